// Stand-in for ShareSDK's ShareSDK (cn.sharesdk.framework), not served by any registry.
package cn.sharesdk.framework;

public class ShareSDK {
    /** WeChat and Moments alike open the system share sheet. */
    public static Platform getPlatform(String name) {
        return new Platform();
    }
}

// Stand-in for MagicIndicator's IPagerNavigator (net.lucode.hackware.magicindicator.abs), not served by any registry.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageSelected(int position);
}

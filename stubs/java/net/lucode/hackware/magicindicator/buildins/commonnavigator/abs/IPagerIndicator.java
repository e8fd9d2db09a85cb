// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator), not served by any registry.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

public interface IPagerIndicator {
    /** The row of title views the indicator is drawn under; it shares their coordinates. */
    void setTitleContainer(ViewGroup titleContainer);

    void onPageSelected(int position);
}

/*
 * Adds two abstract queries to PagerAdapter for cyclic paging: the data index behind a pager
 * position, and the real data count.
 */
package com.selvevio.uicomp.widget.viewpager;

import androidx.viewpager.widget.PagerAdapter;

public abstract class CycleViewPagerAdapter extends PagerAdapter {
    /**
     * 获取指定的position处页面的实际position
     *
     * @param position
     * @return 实际position
     */
    public abstract int getRealPosition(int position);

    /**
     * 数据总数
     *
     * @return
     */
    public abstract int getRealCount();
}

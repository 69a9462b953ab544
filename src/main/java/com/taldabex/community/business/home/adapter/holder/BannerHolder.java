/*
 * Shows a home banner board in a paging banner view: bind passes the board's banner list to the
 * view, pages automatically only when there are two or more banners, and sets a click listener
 * that logs the tapped slot and opens its skip target. Each rebind replaces the list and the
 * listener together.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.view.View;

import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.business.community.bean.board.BannerBoard;
import com.taldabex.community.business.home.banner.ImgPagerLineView;
import com.taldabex.community.business.home.banner.BannerClickListener;
import com.taldabex.community.business.home.bean.board.HomeBannerBoardBean;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;

import java.util.HashMap;
import java.util.Map;

public class BannerHolder extends BaseHomeHolder {

    private final ImgPagerLineView bannerView;
    private Context context;

    public BannerHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        bannerView = itemView.findViewById(R.id.ipv_banner);

    }

    @Override
    public void bind(HomeBoardBaseBean base) {
        // The cast throws ClassCastException if the adapter hands this holder any other board
        // type.
        final HomeBannerBoardBean bannerBoard = (HomeBannerBoardBean) base;

        // A null board, or a null or empty list, returns before any view call, so the banner view
        // keeps whatever it showed before.
        if (bannerBoard == null || bannerBoard.getBannerList() == null || bannerBoard.getBannerList().size() <= 0) {
            return;
        }
        bannerView.setBannerList(bannerBoard.getBannerList());

        // A single banner has nothing to page to, so the indicator is hidden and auto-scroll is
        // not started.
        if (bannerBoard.getBannerList().size() == 1) {
            bannerView.setPageIndicatorVisible(View.GONE);
        } else {
            bannerView.setPageIndicatorVisible(View.VISIBLE);
            bannerView.startAutoScroll();
        }

        bannerView.setBannerClickListener(new BannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                Map<String, String> map = new HashMap<>();
                // Reported as a 1-based slot: a tap on position 0 logs location_id "1".
                map.put("location_id", String.valueOf(position + 1));
                // position indexes the same list that was passed to setBannerList.
                map.put("title", bannerBoard.getBannerList().get(position).getBannerName());
                StatisticsManager.getInstance().logEventDetailed("event_homePage_banner", StatisticsManager.getInstance().stripPrefix("event_homePage_banner"), null, map);
                SkipDispatcher.getInstance().handleQrCode(context, bannerBoard.getBannerList().get(position).getSkipModel());
            }
        });
    }

    /**
     * These pass-throughs let the owner resume or pause scrolling without rebinding.
     */
    public void startAutoScroll() {
        bannerView.startAutoScroll();
    }

    public void stopAutoScroll() {
        bannerView.stopAutoScroll();
    }
}

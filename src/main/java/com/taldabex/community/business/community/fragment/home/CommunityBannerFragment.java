/*
 * Shows the social home banner carousel as a header section that stays hidden until banners are
 * bound. Auto-scroll starts on resume, on binding more than one banner and when the main tab with
 * index 2 is selected. It stops on stop or when another tab is selected. Tab changes arrive
 * through the event bus, which this fragment joins in onQdCreated and leaves in onDestroy. A
 * banner tap opens its skip model and reports the tapped position.
 */
package com.taldabex.community.business.community.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.board.BannerBoard;
import com.taldabex.community.business.home.banner.BannerClickListener;
import com.taldabex.community.business.home.banner.BannerStyle;
import com.taldabex.community.business.home.banner.ImgPagerLineView;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.MainTabChangedEvent;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;
import com.taldabex.community.global.func.statistics.StatisticsManager;
import com.taldabex.community.global.func.statistics.constant.StatisticsConstants;
import com.selvevio.sdk.eventbus.EventBusHelper;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：社交首页 - banner
 */

public class CommunityBannerFragment extends QDBaseFragment {

    private ImgPagerLineView bannerView;
    private RelativeLayout rootLayout;

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_home_head_banner;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; the bus keeps registered subscribers referenced
        // until then.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    protected void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.community_home_head_banner_rootLayout);
        bannerView = (ImgPagerLineView) findViewById(R.id.ipv_banner);
        // Initialises the pager with the community home style before any banners are set on it.
        bannerView.init(getActivity(), BannerStyle.COMMUNITY_HOME);
        setRootVisibility(View.GONE);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

    }

    @Override
    public void onResume() {
        bannerView.startAutoScroll();
        super.onResume();
    }

    @Override
    public void onStop() {
        bannerView.stopAutoScroll();
        super.onStop();
    }

    public void setRootVisibility(int visibility) {
        rootLayout.setVisibility(visibility);
    }

    public void bindBanners(final List<BannerBoard> banners) {
        if (banners != null && banners.size() > 0) {
            setRootVisibility(View.VISIBLE);
            bannerView.setBannerList(banners);
            // With a single banner the page indicator is hidden and auto-scroll is not started
            // here. With two or more, the indicator is shown and scrolling starts.
            if (banners.size() == 1) {
                bannerView.setPageIndicatorVisible(View.GONE);
            } else {
                bannerView.setPageIndicatorVisible(View.VISIBLE);
                bannerView.startAutoScroll();
            }
            // The listener closes over this banners list, so a tap position indexes into the list
            // from the latest bind.
            bannerView.setBannerClickListener(new BannerClickListener() {
                @Override
                public void onBannerClick(int position) {
                    SkipModelManager.getInstance().skip(mContext, banners.get(position).getSkipModel());

                    HashMap params = StatisticsManager.getInstance().createParams();
                    // The position is reported 1-based as a string: tapping the third banner gives
                    // position 2 and sends "3".
                    params.put(StatisticsConstants.StatisticsParamKey.POSITION, (position + 1) + "");
                    StatisticsManager.getInstance().trackEventWithParams(
                            StatisticsConstants.StatisticsEvent.SOCIAL_HOME_BANNER_CLICK,
                            banners.get(position).getSkipModel(), params);
                }
            });
        } else {
            // Null or empty input hides the section only if it is showing; the previous banners
            // stay in the pager.
            if (rootLayout.getVisibility() == View.VISIBLE) {
                setRootVisibility(View.GONE);
            }
        }
    }

    /**
     * Delivered on the main thread, so the pager can be touched directly; scrolling runs only
     * while the selected tab index is 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabChange(MainTabChangedEvent event) {
        if (event.getSelectedTab() == 2) {
            bannerView.startAutoScroll();
        } else {
            bannerView.stopAutoScroll();
        }
    }


    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }
}

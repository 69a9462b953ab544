package com.taldabex.community.business.home.activity;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;

import java.util.ArrayList;
import java.util.List;

public class LauncherActivity extends QDBaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private List<View> pageViews;
    private LinearLayout startButton;
    private TextView skipButton;
    /**
     * Defaults to true; it becomes false if extras exist but lack "isJump", because getBoolean
     * returns false for a missing key.
     */
    private boolean fromJump = true;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.guide);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        pageViews = new ArrayList<View>();

        // The guide pages are fixed at three views. onPageSelected relies on index 2 being the
        // last page.
        ImageView iv1 = new ImageView(this);
        iv1.setBackgroundResource(R.drawable.home_img_guide_one);

        ImageView iv2 = new ImageView(this);
        iv2.setBackgroundResource(R.drawable.home_img_guide_two);

        ImageView iv3 = new ImageView(this);
        iv3.setBackgroundResource(R.drawable.home_img_guide_three);
        pageViews.add(iv1);
        pageViews.add(iv2);
        pageViews.add(iv3);
    }

    @Override
    protected void getData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            fromJump = bundle.getBoolean("isJump");
        }
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        startButton = (LinearLayout) findViewById(R.id.iv_start);
        skipButton = (TextView) findViewById(R.id.guide_skip_img);
        GuidePagerAdapter adapter = new GuidePagerAdapter(pageViews);
        viewPager.setAdapter(adapter);

        Display mDisplay = getWindowManager().getDefaultDisplay();
        float mScreenWidth = mDisplay.getWidth();
        // The button is measured before layout, with unspecified specs, so its natural width is
        // known here.
        startButton.measure(0, 0);
        float mViewWidth = startButton.getMeasuredWidth();

        // This is the swipe fraction at which the horizontally centred start button would be fully
        // revealed. For a 1080px screen and a 360px button: 1 − (1080 − 360) / 2 / 1080 ≈ 0.667.
        final float mTargetOffset = 1 - (mScreenWidth - mViewWidth) / 2 / mScreenWidth;

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The start button shows only on the last page; every other page shows skip
                // instead.
                if(position == 2) {
                    startButton.setVisibility(View.VISIBLE);
                    skipButton.setVisibility(View.GONE);
                }else {
                    startButton.setVisibility(View.GONE);
                    skipButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
                // This applies only while swiping from the second-to-last page toward the last,
                // once past 30% of the swipe.
                if (position == pageViews.size() - 2 && positionOffset > 0.3) {
                    if (positionOffset < mTargetOffset) {
                        startButton.setVisibility(View.GONE);
                    }else {
                        startButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * 页面点击监听
     */
    @Override
    protected void setListener() {
        startButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_start:
                onClickHome();
                break;
            case R.id.guide_skip_img:
                onClickHome();
                break;
        }
    }

    public class GuidePagerAdapter extends PagerAdapter {

        private List<View> views;

        public GuidePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so identity is the match.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The same view instances are reused, so a page must be removed before it can be added
            // again.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view is added at index 0 of the container and also returned as the page's
            // key object.
            container.addView(views.get(position), 0);
            return views.get(position);
        }
    }

    /**
     * Both branches finish the guide. Only fromJump routes onward, to city select/login or to the
     * main tab.
     */
    public void onClickHome() {
        if(fromJump) {
            // When there is no cached user, login is opened and an empty user object is stored.
            if (UserCache.getInstance() == null) {
                PageNavigator.selectCityEnterLogin(this, true);
                UserCache.setUser(new LoginCacheUserBean());
            } else {
                if (!UserCache.getInstance().isLogin()) {
                    PageNavigator.selectCityEnterLogin(this, true);
                } else {
                    PageNavigator.openMainTabFromPush(this, MainActivity.HomeTab);
                }
            }
            this.finish();
        }else {
            this.finish();
        }
    }
}

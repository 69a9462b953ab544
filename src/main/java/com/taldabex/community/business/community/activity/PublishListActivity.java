/*
 * Hosts a post list with four main-type tabs, each backed by its own fragment in a non-swipeable
 * pager, plus a range filter and a sort filter. Both filters and the tab strip appear twice:
 * inline below the app bar and again in a popup under the title, which opens only once the app bar
 * has fully collapsed. Every selection handler stores the choice in the selected* fields and
 * mirrors it into the twin adapter. It then closes the popup with a refreshed title, builds a
 * query for the on-screen fragment and logs an analytics event. initView must build views, tabs,
 * pager, tags and title bar in that order before getData reads the launch tab.
 */
package com.taldabex.community.business.community.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.HotTagAdapter;
import com.taldabex.community.business.community.adapter.ProjectTagAdapter;
import com.taldabex.community.business.community.adapter.PublishTabPagerAdapter;
import com.taldabex.community.business.community.bean.PublishMainTabBean;
import com.taldabex.community.business.community.bean.PublishQueryData;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.enums.PublishEnums;
import com.taldabex.community.business.community.widget.CustomNoScrollViewPager;
import com.taldabex.community.business.community.widget.tab.SlidingTabLayout;
import com.taldabex.community.business.community.widget.tab.contract.TabListener;
import com.taldabex.community.content.view.PublishAllFragment;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.publish.PublishNavigator;
import com.taldabex.community.statistics.constants.TrackingConstants.PageNames;
import com.selvevio.sdk.event.EventBusHelper;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.constant.eventbus.ShowTopMoreLayoutEvent;
import com.taldabex.community.global.func.widget.sectormenu.SectorMenuButton;
import com.selvevio.uicomp.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 话题列表页
 */

public class PublishListActivity extends QDBaseTitleActivity implements AppBarLayout.OnOffsetChangedListener{
    /**
     * Intent extra read by getData as the starting pager index; it must lie within the four tabs
     * built by initMainTabs.
     */
    public static final String TAB_TYPE = "tab_type"; //选中的tab

    //资源图片-向下箭头
    private static final int DOWN_ICON = R.drawable.icon_down_publish;
    //资源图片-向上箭头
    private static final int UP_ICON = R.drawable.icon_up_publish;

    //折叠布局
    private AppBarLayout appBarLayout;
    //标题栏标题
    private TextView titleText;
    //进入标题栏二级菜单
    private PopupWindow popupWindow;
    //title的底部线
    private View bottomLine;
    //autoHide-更新了几条
    private TextView topMoreText;
    //范围筛选器显示隐藏文字
    private TagFlowLayout projectTagLayout;
    //话题类型筛选器显示隐藏文字
    private TagFlowLayout hotTagLayout;
    //首页跳转转盘按钮
    private SectorMenuButton sectorMenuButton;
    //积分广告栏
    private RelativeLayout integralAdvContain;
    //关闭积分广告按钮
    private RelativeLayout integralAdvClearView;
    //悬浮导航
    private SlidingTabLayout mainTabLayout;
    //主类型分页
    private CustomNoScrollViewPager viewPager;

    /**
     * Holds one fragment per main tab in mainTabs order, so a pager index is also a fragment index
     * in sendQueryToFragment.
     */
    private PublishTabPagerAdapter pagerAdapter;


    //话题分类排序
    private String sortValue = "0";
    //话题范围
    private String distanceValue = "0";



    /**
     * Adapters for the inline tag rows; the popup has its own pair below, and each listener pushes
     * its selection into the other one.
     */
    private HotTagAdapter tagAdapter;
    private ProjectTagAdapter distanceTagAdapter;

    /**
     * The inline and popup sort rows use separate TagBean lists because their first tag differs in
     * showRight, while distanceTags is shared by both range adapters.
     */
    private List<TagBean> sortTags = new ArrayList<>();
    private List<TagBean> popupSortTags = new ArrayList<>();
    private List<TagBean> distanceTags = new ArrayList<>();

    /**
     * Stay null until initPopupWindow runs, which is why the inline listeners null-check them.
     */
    private HotTagAdapter popupTagAdapter;
    private ProjectTagAdapter popupDistanceTagAdapter;


    private List<PublishMainTabBean> mainTabs;

    /**
     * Pager index from the launching intent, default 0.
     */
    private int tabType;


    //--------------当前选中对象---------------
    private PublishMainTabBean selectedMainTab;//主类型
    /**
     * Null until the init methods and getData assign them; sendQueryToFragment checks each before
     * use.
     */
    private TagBean selectedSortTag;//分类排序
    private TagBean selectedDistanceTag;//范围筛选



    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.ac_publish_list;
    }

    @Override
    protected void getData() {
      // Relies on initView having run, since it uses viewPager and mainTabs. Setting the pager
      // item does not set selectedMainTab, so it is assigned by hand before the first query goes
      // out.
      tabType = getIntent().getIntExtra(TAB_TYPE, 0);
      //设置选中下标
       viewPager.setCurrentItem(tabType);
       selectedMainTab = mainTabs.get(tabType);
       sendQueryToFragment();
    }

    @Override
    protected void initView() {
        //初始化View
       findId();
       //初始化主类型
       initMainTabs();
       //初始化悬浮
       initViewPager();

       //初始化二级级联
       initTags();
       //初始化标题栏
       initTitleBar();

       // The integral banner appears only when the preference flag equals 1 and the user has not
       // closed it before; the close listener in setListener stores that flag.
       if (AppPreferences.getInstance().getShowIntegral() == 1) {
           if (!AppPreferences.getInstance().isHaveShowPublishAdv()) {
               integralAdvContain.setVisibility(View.VISIBLE);
           }
       }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addOnOffsetChangedListener in setListener, and with register3 in onQdCreated.
        appBarLayout.removeOnOffsetChangedListener(this);
        EventBusHelper.getInstance().unregister3(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only re-sends the current selection; TAB_TYPE in the new intent is not read here.
        sendQueryToFragment();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page timing that onResume starts for the same page name.
        StatisticsManager.getInstance().endPage(PageNames.topicList);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
      // Registers this activity so showTopMore receives ShowTopMoreLayoutEvent; onDestroy
      // unregisters it.
      EventBusHelper.getInstance().register3(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.getInstance().startPageWithoutParams(PageNames.topicList);
    }

    @Override
    protected void setListener() {
        //点击“我的”事件
        getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsManager.getInstance().onEventV32("event_topicList_minePublish");
                PageNavigator.openProjectInteractive(mContext, 0);
            }
        });
        // The inline tab strip drives the shared viewPager; each tap updates the selection, closes
        // the popup if it is open, logs and reloads the current fragment.
        mainTabLayout.setOnTabSelectListener(new TabListener() {
            @Override
            public void onTabSelect(int position) {
                onMainTabSelected(position);
                sendQueryToFragment();
            }

            @Override
            public void onTabReselect(int position) {
                // A select and a reselect both update selectedMainTab and reload.
                onMainTabSelected(position);
                sendQueryToFragment();
            }
        });


        //监听标题点击
       setTitleClick(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The title toggles the popup: the first tap shows it and flips the arrow up, and
               // the next tap dismisses it, which flips the arrow back through the dismiss
               // listener.
               if (popupWindow.isShowing()) {
                   dismissPopup();
               } else {
                   showPopup();
                   StatisticsManager.getInstance().onEventV32("event_topicList_selectPop");
               }
           }
       });

       //关闭积分广告
        integralAdvClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Persisted so initView keeps the banner hidden on later visits.
                 AppPreferences.getInstance().setHaveShowPublishAdv(true);
                 integralAdvContain.setVisibility(View.GONE);
            }
        });

        // Drives onOffsetChanged, which enables the title and its popup only when the bar is fully
        // collapsed.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    /**
     * 显示或隐藏更新了几条
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTopMore(ShowTopMoreLayoutEvent event) {
        // Runs on the main thread, so the Handler posts to the main looper. For example, a count
        // of 5 shows "更新了5条内容" for 2000 ms before the text is hidden again.
        topMoreText.setVisibility(View.VISIBLE);
        topMoreText.setText("更新了" + event.getCount() + "条内容");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                topMoreText.setVisibility(View.GONE);
            }
        },2000);
    }


    /**
     * 初始化主类型
     */
    private void initMainTabs() {
           // Builds the four tabs. mainId equals the list index, and mainType (0, 8, 9, 10) is the
           // value sent in each query.
           mainTabs = new ArrayList<>();

        PublishMainTabBean bean1 = new PublishMainTabBean();
        bean1.setMainId(0);
        bean1.setMainType(0);
        bean1.setTitle("全部");
        mainTabs.add(bean1);

        PublishMainTabBean bean2 = new PublishMainTabBean();
        bean2.setMainId(1);
        bean2.setMainType(8);
        bean2.setTitle("二手易物");
        mainTabs.add(bean2);

        PublishMainTabBean bean4 = new PublishMainTabBean();
        bean4.setMainId(2);
        bean4.setMainType(9);
        bean4.setTitle("知识分享");
        mainTabs.add(bean4);

        PublishMainTabBean bean5 = new PublishMainTabBean();
        bean5.setMainId(3);
        bean5.setMainType(10);
        bean5.setTitle("帮助求助");
        mainTabs.add(bean5);
    }

    /**
     * 初始化悬浮
     */
    private void initViewPager() {
        //禁止滑动
        viewPager.setScrollable(false);
        // Creates one PublishAllFragment per tab in list order, keeping pager index, tab index and
        // fragment index the same.
        pagerAdapter = new PublishTabPagerAdapter(getSupportFragmentManager(), mainTabs);

        // Each fragment is created from its tab bean, so every page is bound to one main type.
        for (int i = 0; i < mainTabs.size(); i++) {
            PublishMainTabBean tabBean = mainTabs.get(i);
            PublishAllFragment allFragment = PublishAllFragment.newInstance(tabBean);
            pagerAdapter.addFragment(allFragment);
        }
        viewPager.setAdapter(pagerAdapter);
        //左右各保留四页的fragment
        viewPager.setOffscreenPageLimit(4);
        mainTabLayout.setViewPager(viewPager);

        //初始选中话题全部
        viewPager.setCurrentItem(0);

    }

    /**
     * 初始化二级级联
     */
    private void initTags() {
        // Must run before initTitleBar, since initPopupWindow builds its range adapter over
        // distanceTags, which is filled here.
        initDistanceList();
        initSortTags();
    }

    /**
     * 加载范围标签
     */
    private void initDistanceList() {
        fillDistanceTags();

        distanceTagAdapter = new ProjectTagAdapter(mContext, distanceTags);
        // Each listener acts only on a selection, not a deselection. It updates
        // selectedDistanceTag and mirrors the index into the popup row. It reloads the list and
        // logs the new range.
        distanceTagAdapter.setOnTagSelectListener(new ProjectTagAdapter.ProjectTagSelectListener() {
            @Override
            public void onTagSelected(TagBean tagBean, int position, boolean isSelected) {
               if (isSelected) {
                   selectedDistanceTag = tagBean; //更新选中项
                   //更新pop里标签列表
                   if (popupDistanceTagAdapter != null) {
                       popupDistanceTagAdapter.setSelectedPosition(position);
                       dismissPopupAndUpdateTitle();
                   }
                   //刷新话题列表
                   sendQueryToFragment();
                   //埋点
                   trackDistanceEvent();
               }
            }
        });
        projectTagLayout.setAdapter(distanceTagAdapter);
        // Starts on index 0, "全国", matching the popup row's default.
        distanceTagAdapter.setSelectedPosition(0);
        selectedDistanceTag = distanceTags.get(0);
    }

    /**
     * 加载话题分类排序标签
     */
    private void initSortTags() {
       // true fills sortTags, the inline list.
       fillSortTags(true);

        tagAdapter = new HotTagAdapter(mContext, sortTags);
        tagAdapter.setOnTagSelectListener(new HotTagAdapter.HotTagSelectListener() {
            @Override
            public void onTagSelected(TagBean tagBean, int position, boolean isSelected) {
                if (isSelected) {
                    selectedSortTag = tagBean;
                    //更新pop里标签列表
                    if (popupTagAdapter != null) {
                        popupTagAdapter.setSelectedPosition(position);
                        dismissPopupAndUpdateTitle();
                    }
                    //刷新话题列表
                    sendQueryToFragment();
                    trackSortEvent();
                }
            }
        });
        // Starts on index 0, "最热", the same default the popup row uses.
        hotTagLayout.setAdapter(tagAdapter);

        tagAdapter.setSelectedPosition(0);

        selectedSortTag = sortTags.get(0);
    }

    /**
     * 填充范围标签数据
     */
    private void fillDistanceTags() {
        // Clearing first keeps the three tags from doubling if this runs again.
        distanceTags.clear();
        TagBean tagBean = new TagBean();
        tagBean.setTagName("全国");
        tagBean.setTagType(PublishEnums.PublishDistenceType.Country.getDestanceType());
        distanceTags.add(tagBean);

        TagBean tagBean2 = new TagBean();
        tagBean2.setTagName("同城");
        tagBean2.setTagType(PublishEnums.PublishDistenceType.City.getDestanceType());
        distanceTags.add(tagBean2);

        TagBean tagBean3 = new TagBean();
        tagBean3.setTagName("小区");
        tagBean3.setTagType(PublishEnums.PublishDistenceType.Project.getDestanceType());
        distanceTags.add(tagBean3);
    }

    /**
     * 填充话题分类排序标签数据
     */
    private void fillSortTags(boolean isMain) {
        // Both branches build the same two tags, "最热" then "最新"; they differ only in the list
        // filled and in showRight on the first tag.
        if (isMain) {
            sortTags.clear();
            TagBean tagBean = new TagBean();
            tagBean.setTagType(PublishEnums.PublishQueryType.HOT.getQueryType());
            tagBean.setTagName("最热");
            tagBean.setShowRight(true);
            sortTags.add(tagBean);

            TagBean tagBean2 = new TagBean();
            tagBean2.setTagName("最新");
            tagBean2.setShowRight(false);
            tagBean2.setTagType(PublishEnums.PublishQueryType.NEW.getQueryType());
            sortTags.add(tagBean2);
        } else {
            popupSortTags.clear();
            TagBean tagBean = new TagBean();
            tagBean.setTagType(PublishEnums.PublishQueryType.HOT.getQueryType());
            tagBean.setTagName("最热");
            tagBean.setShowRight(false);
            popupSortTags.add(tagBean);

            TagBean tagBean2 = new TagBean();
            tagBean2.setTagName("最新");
            tagBean2.setShowRight(false);
            tagBean2.setTagType(PublishEnums.PublishQueryType.NEW.getQueryType());
            popupSortTags.add(tagBean2);
        }

    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // Starts with the plain title and no arrow; onOffsetChanged adds the arrow and the
        // composed title once the bar collapses.
        this.titleText = getTitleTv();
        this.titleText.setText(getString(R.string.publish_list_init_title));
        resetTitleArrow();
        initPopupWindow();
        //右侧按钮-我的
        setRightBtnTxt(getString(R.string.publish_mine));
        setTitleBottomSplit(false);
    }

    /**
     * 设置标题是否可点击
     */
    private void setTitleEnabled(boolean enable) {
        // Disabled title means no arrow; enabled title shows the down arrow that marks a closed
        // popup.
        titleText.setEnabled(enable);
        if (enable) {
            setTitleArrow(true);
        } else {
            resetTitleArrow();
        }

    }

    /**
     * 重置标题栏箭头
     */
    private void resetTitleArrow() {
        titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }



    /**
     * 找到xml中的id
     */
    private void findId() {
        mainTabLayout = findViewById(R.id.tl_main);
        projectTagLayout = findViewById(R.id.tag_project);
        hotTagLayout = findViewById(R.id.tag_hot);

        viewPager = findViewById(R.id.viewPager);

        bottomLine = findViewById(R.id.title_bottom_line);

        appBarLayout = findViewById(R.id.abl_contain);

        sectorMenuButton = findViewById(R.id.smb_button);
        // Sets up the sector menu right after its view is found.
        PublishNavigator.initSectorMenu(mContext, sectorMenuButton);

        topMoreText = findViewById(R.id.tv_top_more);

        integralAdvContain = findViewById(R.id.rl_integral_adv_contain);
        integralAdvClearView = findViewById(R.id.rl_iv_integral_adv_clear);

    }

    /**
     * 标题栏popupWindow
     */
    private void initPopupWindow() {
        // Inflated without a parent because the PopupWindow supplies the container.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_publish_title, null);
        SlidingTabLayout popupMainTabLayout = view.findViewById(R.id.pop_tl_main);
        TagFlowLayout popupProjectTagLayout = view.findViewById(R.id.pop_tag_project);
        TagFlowLayout popupHotTagLayout = view.findViewById(R.id.pop_tag_hot);
        View bottomView = view.findViewById(R.id.pop_view_bottom);

        // Bound to the same viewPager as the inline strip, so both strips switch the same pages.
        popupMainTabLayout.setViewPager(viewPager);
        fillSortTags(false);
        popupTagAdapter = new HotTagAdapter(mContext, popupSortTags);
        popupTagAdapter.setOnTagSelectListener(new HotTagAdapter.HotTagSelectListener() {
            @Override
            public void onTagSelected(TagBean tagBean, int position, boolean isSelected) {
                if (isSelected) {
                    selectedSortTag = tagBean;
                    // Keeps the inline sort row on the same index as the popup row.
                    if (tagAdapter != null) {
                        tagAdapter.setSelectedPosition(position);
                    }
                    // Called before the query, so the title is rewritten while the popup still
                    // counts as showing.
                    dismissPopupAndUpdateTitle();
                   //刷新话题列表
                    sendQueryToFragment();
                    trackSortEvent();
                }
            }
        });
        popupHotTagLayout.setAdapter(popupTagAdapter);
        popupTagAdapter.setSelectedPosition(0);

        // Shares distanceTags with the inline range adapter, so both rows show the same TagBean
        // objects.
        popupDistanceTagAdapter = new ProjectTagAdapter(mContext, distanceTags);
        popupDistanceTagAdapter.setOnTagSelectListener(new ProjectTagAdapter.ProjectTagSelectListener() {
            @Override
            public void onTagSelected(TagBean tagBean, int position, boolean isSelected) {
                if (isSelected) {
                    selectedDistanceTag = tagBean;
                    if (distanceTagAdapter != null) {
                        distanceTagAdapter.setSelectedPosition(position);
                    }
                    dismissPopupAndUpdateTitle();
                    sendQueryToFragment();
                    trackDistanceEvent();
                }
            }
        });
        popupProjectTagLayout.setAdapter(popupDistanceTagAdapter);
        popupDistanceTagAdapter.setSelectedPosition(0);

        popupMainTabLayout.setOnTabSelectListener(new TabListener() {
            @Override
            public void onTabSelect(int position) {
                onMainTabSelected(position);
                sendQueryToFragment(); //刷新列表
            }

            @Override
            public void onTabReselect(int position) {
                onMainTabSelected(position);
                sendQueryToFragment(); //刷新列表
            }
        });
        // The bottom view is the area under the filters; tapping it closes the popup.
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (popupWindow.isShowing()) {
                       dismissPopup();
                }
            }
        });
        // 需要设置一下此参数，点击外边可消失
        popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Setting a background together with outside touch lets a tap outside the window close the
        // popup.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_bg_popupwindos_black_mask));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whatever closed the popup, so the arrow always returns
                // to pointing down.
                setTitleArrow(true);
            }
        });
    }

    /**
     * 显示popupWindow
     */
    private void showPopup() {

        // Below API 24 the popup just drops down under the title split. From 24 on, its height is
        // set to the screen height minus the bottom of bottomLine's visible rectangle. For
        // example, a 1920 px screen with the line ending at 300 px gives a 1620 px popup.
        if (Build.VERSION.SDK_INT < 24) {
            popupWindow.showAsDropDown(getTitleBottomSplit());
        } else {
            Rect rect = new Rect();
            bottomLine.getGlobalVisibleRect(rect);
            int h = bottomLine.getResources().getDisplayMetrics().heightPixels;
            h = h - rect.bottom;
            popupWindow.setHeight(h);
            popupWindow.showAsDropDown(getTitleBottomSplit());
        }
        // false selects the up icon while the popup is open.
        setTitleArrow(false);
    }

    /**
     * 消失popupWindow
     */
    private void dismissPopup() {
        popupWindow.dismiss();
    }

    /**
     * 切换标题向上或向下箭头
     * @param isUp true 显示向下箭头，false 显示向上箭头
     */
    private void setTitleArrow(boolean isUp) {
        // true sets the down icon, shown while the popup is closed; false sets the up icon.
        if (isUp) {
            titleText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.icon_down_publish),
                    null);
        } else {
            titleText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.icon_up_publish),
                    null);
        }
    }

    /**
     * 切换主类型
     */
    private void onMainTabSelected(final int postion) {
         // The position comes straight from the tab strip and indexes mainTabs, whose order
         // matches the pager.
         selectedMainTab = mainTabs.get(postion);
         dismissPopupAndUpdateTitle();
         trackMainTypeEvent();
    }

    private void dismissPopupAndUpdateTitle() {
        // Rewrites the title only when the popup is open at the moment of the call. For example,
        // the text reads "全部 • 全国 • 最热", after which the popup closes.
        if (popupWindow != null && popupWindow.isShowing()) {
            titleText.setText(selectedMainTab.getTitle() + " \u2022 " + selectedDistanceTag.getTagName() + " \u2022 " +
                    selectedSortTag.getTagName());
            popupWindow.dismiss();
        }
    }

    /**
     * 更新标题栏名
     */
    private void updateTitleText() {
        // Same three-part text as dismissPopupAndUpdateTitle, but with no popup check; used when
        // the bar collapses.
        titleText.setText(selectedMainTab.getTitle() + " \u2022 " + selectedDistanceTag.getTagName() + " \u2022 " +
                selectedSortTag.getTagName());
    }

    /**
     * 告诉Fragment查询数据了
     */
    private void sendQueryToFragment () {
        PublishQueryData data = new PublishQueryData();
        // The list type is always the "All" page type; the main tab narrows the list through
        // mainType instead.
        data.setListType(PublishEnums.PublishPageType.All.getPublishPageType()); //设置为全部
        if (selectedSortTag != null) {
            data.setQueryType(selectedSortTag.getTagType());
        }
        if (selectedDistanceTag != null) {
            data.setRangeType(selectedDistanceTag.getTagType());
        }
        // Without a main tab nothing is sent, even if both filter tags are already set.
        if (selectedMainTab != null) {
            data.setMainType(selectedMainTab.getMainType());
            // The target is the fragment on screen, which the tab listeners keep on selectedMainTab.
            Fragment fragment = pagerAdapter.getFragments().get(viewPager.getCurrentItem());//当前展示的Fragment
            if (fragment != null && fragment instanceof PublishAllFragment) {
                //给fragment传值并刷新数据
                ((PublishAllFragment) fragment).setQueryData(data);
            }
        }
    }

    private void trackDistanceEvent() {
        // Logs the range tag name under the key "title".
        Map<String, String> map = new HashMap<>();
        map.put("title", selectedDistanceTag.getTagName());
        StatisticsManager.getInstance().logEventV32WithParams("event_topicList_cityP", map);
    }

    private void trackSortEvent() {
        // Logs the sort tag name under the key "title".
        Map<String, String> map = new HashMap<>();
        map.put("title", selectedSortTag.getTagName());
        StatisticsManager.getInstance().logEventV32WithParams("event_topicList_hotNew", map);
    }

    private void trackMainTypeEvent() {
        // Logs the main tab title under the key "title".
        Map<String, String> map = new HashMap<>();
        map.put("title", selectedMainTab.getTitle());
        StatisticsManager.getInstance().logEventV32WithParams("event_topicList_topType", map);
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        //数值固定位顶部< 0
        int verticalOffsetAbs = Math.abs(verticalOffset);

        // verticalOffset is zero or negative, so its absolute value is compared with the bar
        // height. For example, with a 400 px bar, -400 gives the collapsed branch and -120 the
        // expanded one.
        if (verticalOffsetAbs >= appBarLayout.getHeight()) {
            //折叠水平线显示
            bottomLine.setVisibility(View.VISIBLE);
            setTitleBottomSplit(true);
            setTitleEnabled(true);
            updateTitleText();
        } else {
            // Expanded: hides the line, disables the title without an arrow, and restores the
            // plain title.
            bottomLine.setVisibility(View.GONE);
            setTitleBottomSplit(false);
            setTitleEnabled(false);
            titleText.setText(getString(R.string.publish_list_init_title));
        }

    }
}

/*
 * Binds the welfare board, which has a header with an optional more link, an optional group-buy
 * card and a goods section shown as a grid or a list. The constructor finds every child view. bind
 * then walks the board from top to bottom, setting each part's visibility so a recycled holder
 * does not keep the previous board's state. In the group-buy card, the activity's status chooses
 * between a status text and a running countdown, a display-form code chooses the count text, and
 * the policy list fills a tiered price grid. Clicks on the more link and on the group card log a
 * statistics event before dispatching a skip model.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.cloud.widget.countdownview.CountdownView;
import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeWelfareBoardBean;
import com.taldabex.community.business.home.bean.board.HomeWelfareGoodsBean;
import com.taldabex.community.business.home.bean.board.HomeWelfareGrouponBean;
import com.taldabex.community.business.home.bean.board.HomeWelfarePoliciesBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.home.adapter.WelfareGoodsAdapter;
import com.taldabex.community.home.adapter.WelfarePoliciesAdapter;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.selvevio.sdk.utils.DisplayUtil;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 版块描述：    惠民福利卡版块
 */
public class WelfareBoardHolder extends BaseHomeHolder {

    private Context context;
    private TextView titleText;//标题
    private TextView arrowText;//跳转文字
    private ImageView arrowImage;//右箭头
    private LinearLayout groupLayout;//团购容器
    private RoundedImageView groupImage;//团购商品图片
    private TextView goodsNameText;//商品名称
    private TextView sellStatusText;//销售状态
    private CountdownView countdownView;//倒计时
    private TextView sellCountText;//销售数量
    private TextView tagText;//标签
    private RelativeLayout threePriceLayout;//三价格容器
    private MyGridView shopGrid;//三价格grid
    /**
     * Tier progress view, set on each bind to the completed stage position plus one.
     */
    private WelfareProgressView stageProgress;
    private final View bottomLine;

    private RecyclerView otherStyleRecycler;//单个显示
    private RecyclerView welfareRecycler;//多个显示

    private WelfareGoodsAdapter oneStyleAdapter;//单个显示
    private WelfareGoodsAdapter goodsAdapter;//多个显示

    private RelativeLayout.LayoutParams itemLayoutParams;

    /**
     * Written on each bind and passed to WelfareGoodsAdapter as its style; the separate
     * single-item adapter is always given 2.
     */
    private int layoutStyle;// 状态 1 网格样式 2 列表样式

    public WelfareBoardHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        titleText = itemView.findViewById(R.id.title_name_tv);
        arrowText = itemView.findViewById(R.id.tv_welfare_right_arrow);
        arrowImage = itemView.findViewById(R.id.iv_right_arrow);

        //团购
        groupLayout = itemView.findViewById(R.id.group_goods_rl);
        groupImage = itemView.findViewById(R.id.group_goods_img);
        goodsNameText = itemView.findViewById(R.id.goods_name_tv);
        sellStatusText = itemView.findViewById(R.id.sell_status_tv);

        countdownView = itemView.findViewById(R.id.count_down_time_cv);

        sellCountText = itemView.findViewById(R.id.sell_count_tv);
        tagText = itemView.findViewById(R.id.tag_img);
        threePriceLayout = itemView.findViewById(R.id.three_price);
        shopGrid = itemView.findViewById(R.id.shop_content_grid_view);
        stageProgress = itemView.findViewById(R.id.stage_img1);
        bottomLine = itemView.findViewById(R.id.group_bottom_line);


        //惠民福利部分
        otherStyleRecycler = itemView.findViewById(R.id.other_style_rv);
        welfareRecycler = itemView.findViewById(R.id.welfare_rv);
        int spaceWidth = 10;
        int padding = 12;

        int screwidth = DisplayUtil.getScreenWidth(QDApplicationUtil.getContext());
        int margin = spaceWidth * 3;
        //三个间距
        int borderSpaceWidth = DisplayUtil.dip2px(QDApplicationUtil.getContext(), margin);
        int paddingSpaceWidth = DisplayUtil.dip2px(QDApplicationUtil.getContext(), padding * 2f);
        int itemWidth = (screwidth - borderSpaceWidth - paddingSpaceWidth) / 2;
        int itemHeight = itemWidth * 3 / 4;

        itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
    }

    @Override
    public void bind(HomeBoardBaseBean item) {

        final HomeWelfareBoardBean board = (HomeWelfareBoardBean) item;

        // A null board skips everything, leaving the view as the last bind left it.
        if (board != null) {
            titleText.setText(board.getTitle());

            // The more text and arrow appear only when there is a non-empty skip model; otherwise
            // both are hidden, so a recycled card cannot show a stale link.
            if (!TextUtils.isEmpty(board.getMoreSkipModel())) {
                arrowText.setVisibility(View.VISIBLE);
                arrowImage.setVisibility(View.VISIBLE);
                arrowText.setText(board.getSkipButtonName());
                arrowText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //设置查看更多的点击埋点
                        StatisticsManager.getInstance().logEventWithLabel("event_homePage_weal_more", StatisticsManager.getInstance().stripPrefix("event_homePage_weal_more"));
                        // The event is logged first, then the skip model is dispatched.
                        SkipDispatcher.getInstance().handleQrCode(context, board.getMoreSkipModel());
                    }
                });
            } else {
                arrowText.setVisibility(View.GONE);
                arrowImage.setVisibility(View.GONE);
            }

            //有团购活动
            final HomeWelfareGrouponBean grouponActivity = board.getGrouponActivity();
            if (grouponActivity != null) {
                groupLayout.setVisibility(View.VISIBLE);

                //设置团购图片
                String imgUrl = grouponActivity.getImgUrl();
                ImageLoader.loadDefaultImage(context, imgUrl, groupImage);

                // A null or empty title falls back to the fixed label 阶梯团购.
                if (!TextUtils.isEmpty(grouponActivity.getTitle())) {
                    tagText.setText(grouponActivity.getTitle());
                } else {
                    tagText.setText("阶梯团购");
                }
                goodsNameText.setText(grouponActivity.getName());

                int status = grouponActivity.getStatus();
                // There are three outcomes: the about-to-start status shows fixed text, the
                // started status runs the countdown, and any other status value is shown as ended.
                if (HomeWelfareGrouponBean.GROUPON_TYPE_WILL_START == status) {
                    //即将开始
                    sellStatusText.setVisibility(View.VISIBLE);
                    countdownView.setVisibility(View.GONE);
                    sellStatusText.setText("即将开始");
                } else if (HomeWelfareGrouponBean.GROUPON_TYPE_START == status) {
                    //活动正在进行中
                    sellStatusText.setVisibility(View.GONE);
                    countdownView.setVisibility(View.VISIBLE);
                    // The countdown restarts from the activity's countdown time on every bind, and
                    // the end listener is replaced each time.
                    countdownView.start(grouponActivity.getCountDownTime());
                    countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView view) {
                            // The end callback acts only while the countdown is visible, so a
                            // countdown hidden by a later bind does not overwrite that bind's
                            // status text.
                            if (view.getVisibility() != View.VISIBLE) {
                                return;
                            }
                            sellStatusText.setVisibility(View.VISIBLE);
                            countdownView.setVisibility(View.GONE);
                            sellStatusText.setText("已结束");//活动过期
                        }
                    });
                } else {
                    //活动结束了、售罄了
                    sellStatusText.setVisibility(View.VISIBLE);
                    countdownView.setVisibility(View.GONE);
                    sellStatusText.setText("已结束");
                }


                //设置销售数量文字情况去隐藏或显示
                if (2 == grouponActivity.getAmountDisplayForm()) {
                    // Display form 2 shows the remaining count, 1 shows the bought count, and any
                    // other value hides the count text.
                    sellCountText.setVisibility(View.VISIBLE);
                    sellCountText.setText("剩余：" + grouponActivity.getRemainingCount());
                } else if (1 == grouponActivity.getAmountDisplayForm()) {
                    sellCountText.setVisibility(View.VISIBLE);
                    sellCountText.setText("已售：" + grouponActivity.getBoughtCount());
                } else {
                    sellCountText.setVisibility(View.GONE);
                }

                //团购阶梯图片信息
                List<HomeWelfarePoliciesBean> policies = grouponActivity.getPolicies();
                // The progress view gets the completed stage position plus one while the policy
                // grid gets it unchanged, so completed stage 1 sets progress 2 and selects grid
                // item 1.
                stageProgress.setPosition(grouponActivity.getCompleteStagePosition() + 1);
                // A new adapter is built on each bind, so the policies and the selection always
                // come from the current activity.
                WelfarePoliciesAdapter policiesAdapter = new WelfarePoliciesAdapter(context, policies);
                policiesAdapter.setSelectedPosition(grouponActivity.getCompleteStagePosition());
                shopGrid.setAdapter(policiesAdapter);


                //商品点击事件
                groupLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Built at click time from the captured activity, so the recommend id and
                        // name go out as extra event parameters.
                        Map<String, String> placeInfo = new HashMap<>();
                        placeInfo.put("recommend_id", grouponActivity.getRecommendId());
                        placeInfo.put("title", grouponActivity.getName());

                        //设置点击团购埋点
                        StatisticsManager.getInstance().logEventDetailed("event_homePage_weal_groupBuy",
                                StatisticsManager.getInstance().stripPrefix("event_homePage_weal_groupBuy"),
                                null,
                                placeInfo);

                        SkipDispatcher.getInstance().handleQrCode(context, grouponActivity.getSkipModel());
                    }
                });

            } else {
                //没有团购活动的话，直接隐藏
                groupLayout.setVisibility(View.GONE);
            }


            List<HomeWelfareGoodsBean> welfareGoodsList = board.getWelfareGoodsList();
            // A null or empty goods list hides both recyclers.
            if (welfareGoodsList != null && welfareGoodsList.size() > 0) {
                welfareRecycler.setVisibility(View.VISIBLE);
                // Grid style uses two columns; list style uses a vertical linear layout and hides
                // the single-item recycler.
                if (board.isGridStyle()) {
                    //layoutStyle = 1 展示的是网格样式
                    layoutStyle = 1;
                    welfareRecycler.setLayoutManager(new GridLayoutManager(context, 2));

                    // In this style the first goods gets its own linear recycler, and the grid
                    // shows the rest.
                    if (board.isOneStyle()) {

                        //单个显示---第一个商品单独显示
                        otherStyleRecycler.setVisibility(View.VISIBLE);
                        ArrayList<HomeWelfareGoodsBean> oneGoodsList = new ArrayList<>();
                        // The first goods is taken out of a copy of the board's list, so it shows only
                        // in the single-item recycler and the grid starts from the second. With
                        // one goods in total, the grid gets an empty list.
                        welfareGoodsList = new ArrayList<>(welfareGoodsList);
                        HomeWelfareGoodsBean removeItem = welfareGoodsList.remove(0);
                        oneGoodsList.add(removeItem);

                        otherStyleRecycler.setLayoutManager(new LinearLayoutManager(context));

                        // Style 2 is the value the list style uses, so the separated first goods
                        // renders in list form.
                        oneStyleAdapter = new WelfareGoodsAdapter(context, 2);
                        oneStyleAdapter.setGoods(oneGoodsList);
                        otherStyleRecycler.setAdapter(oneStyleAdapter);

                    } else {
                        otherStyleRecycler.setVisibility(View.GONE);
                    }

                } else {
                    //layoutStyle = 2 展示的是列表样式
                    layoutStyle = 2;
                    otherStyleRecycler.setVisibility(View.GONE);
                    welfareRecycler.setLayoutManager(new LinearLayoutManager(context));
                }

                // A fresh adapter is made per bind with the current style; in the one-style grid
                // it gets the copy that starts from the second goods.
                goodsAdapter = new WelfareGoodsAdapter(context, layoutStyle);
                goodsAdapter.setGoods(welfareGoodsList);
                welfareRecycler.setAdapter(goodsAdapter);
            } else {
                welfareRecycler.setVisibility(View.GONE);
                otherStyleRecycler.setVisibility(View.GONE);
            }
        }
    }
}

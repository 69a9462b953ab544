/*
 * Binds a welfare board: a header with a title and an optional more link, an optional group-buy
 * card, and a goods list shown either as a two-column grid or as a single-column list. The
 * constructor only looks up views and computes an image size. Every adapter and layout manager is
 * created inside bindBoard, so each bind replaces them. The group-buy part reads status, counts, a
 * stage position and policies from HomeWelfareGrouponBean, and passes the position to both the
 * progress view and a new PolicyStageAdapter. The goods part can split the first goods off into a
 * separate one-item list above the grid.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.cloud.widget.countdownview.CountdownView;
import com.taldabex.community.R;
import com.taldabex.community.business.home.adapter.HomeWelfareGoodsAdapter;
import com.taldabex.community.business.home.adapter.PolicyStageAdapter;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeWelfareBoardBean;
import com.taldabex.community.business.home.bean.board.HomeWelfareGoodsBean;
import com.taldabex.community.business.home.bean.board.HomeWelfareGrouponBean;
import com.taldabex.community.business.home.bean.board.HomeWelfarePoliciesBean;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.selvevio.sdk.utils.DensityUtil;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class HomeWelfareViewHolder extends HomeBaseBoardViewHolder {
    /**
     * Context supplied by the creator, used for image loading, adapters and layout managers.
     */
    Context context;
    private TextView title; // 标题
    private TextView rightArrowText; // 右箭头文字
    private ImageView rightArrow; // 右箭头图标
    private LinearLayout grouponLayout; // 团购信息layout
    private RoundedImageView grouponImage; // 团购商品图
    TextView sellStatus; // 出售状态
    CountdownView grouponCountDown; // 团购倒计时
    private TextView grouponSellCount; // 团购已售数量
    private TextView grouponName; // 团购名称
    private TextView grouponTag; // 团购标签
    private RelativeLayout threePriceLayout; // 三价格Layout
    private MyGridView policyGrid; // 策略Grid
    private WelfareProgressView progressView; // 时间轴View
    private final View bottomLine; // 系统福利中“团购信息”和“系统福利”的分界线

    private RecyclerView oneStyleList; // 列表UI
    private RecyclerView welfareList; // 列表UI
    private HomeWelfareGoodsAdapter oneStyleAdapter; // 一栏式样式Adapter
    private HomeWelfareGoodsAdapter goodsAdapter; // 列表式样式Adapter
    private RelativeLayout.LayoutParams imageLayoutParams;
    /**
     * Passed to HomeWelfareGoodsAdapter as a style code, not a column count: the grid branch
     * stores 1 while its GridLayoutManager uses 2 columns, and the list branch stores 2.
     */
    private int spanCount; // 网格样式为 1，列表样式为 2
    public HomeWelfareViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        title = (TextView) itemView.findViewById(R.id.title_name_tv); // 标题
        rightArrowText = (TextView) itemView.findViewById(R.id.tv_welfare_right_arrow);
        rightArrow = (ImageView) itemView.findViewById(R.id.iv_right_arrow);
        grouponLayout = (LinearLayout) itemView.findViewById(R.id.group_goods_rl); // 团购信息layout
        grouponImage = (RoundedImageView) itemView.findViewById(R.id.group_goods_img); // 团购商品图
        grouponName = (TextView) itemView.findViewById(R.id.goods_name_tv); // 团购名称
        sellStatus = (TextView) itemView.findViewById(R.id.sell_status_tv); // 团购状态
        grouponCountDown = (CountdownView) itemView.findViewById(R.id.count_down_time_cv); // 团购倒计时
        grouponSellCount = (TextView) itemView.findViewById(R.id.sell_count_tv); // 已售数量
        grouponTag = (TextView) itemView.findViewById(R.id.tag_img); // 团购标签
        threePriceLayout = (RelativeLayout) itemView.findViewById(R.id.three_price); // 三价布局Layout
        policyGrid = (MyGridView) itemView.findViewById(R.id.shop_content_grid_view); // 策略Grid
        progressView = (WelfareProgressView) itemView.findViewById(R.id.stage_img1); // 时间轴View
        bottomLine = itemView.findViewById(R.id.group_bottom_line);
        oneStyleList = (RecyclerView) itemView.findViewById(R.id.other_style_rv);
        welfareList = (RecyclerView) itemView.findViewById(R.id.welfare_rv);

        // Same sizing as the list holder: (screen width - 30dp - 24dp) / 2, so a 1080px screen at
        // density 3 gives 459px.
        int width = (DensityUtil.getScreenWidth(QDApplicationUtil.getContext()) - DensityUtil.dip2px(QDApplicationUtil.getContext(), 30.0F) - DensityUtil.dip2px
                (QDApplicationUtil.getContext(), 24.0F)) / 2;
        // Integer three-quarter height: 459 becomes 344.
        int height = width * 3 / 4;
        imageLayoutParams = new RelativeLayout.LayoutParams(width, height);
    }

    @Override
    public void bindBoard(HomeBoardBaseBean bean) {
        // The cast runs before the null check. A null bean passes the cast and skips all binding,
        // while a bean of another type throws ClassCastException.
        final HomeWelfareBoardBean boardBean = (HomeWelfareBoardBean) bean;
        if (boardBean != null) {
            title.setText(boardBean.getTitle()); // 设置标题
            // 右箭头区域处理
            if (!TextUtils.isEmpty(boardBean.getMoreSkipModel())) {
                rightArrowText.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
                rightArrowText.setText(boardBean.getSkipButtonName());
                rightArrowText.setOnClickListener(new WelfareSkipClickListener(this, boardBean));
            } else {
                rightArrowText.setVisibility(View.GONE);
                rightArrow.setVisibility(View.GONE);
            }

            /*
             *  是否有团购数据
             */
            HomeWelfareGrouponBean grouponActivity = boardBean.getGrouponActivity();
            // Without group-buy data only the card's visibility changes; its child views keep
            // their last bound values.
            if (grouponActivity != null) {
                grouponLayout.setVisibility(View.VISIBLE);
                // 图片数据
                String imgUrl = grouponActivity.getImgUrl();
                ImageLoader.displayImage(context, imgUrl, grouponImage);
                // 标签
                if (!TextUtils.isEmpty(grouponActivity.getTitle())) {
                    grouponTag.setText(grouponActivity.getTitle());
                } else {
                    // An empty or null title falls back to a fixed default label instead of hiding
                    // the tag.
                    grouponTag.setText("阶梯团购");
                }
                // 标题
                grouponName.setText(grouponActivity.getName());
                // 团购状态
                int status = grouponActivity.getStatus();
                // Any status other than the will-start and started constants is shown as ended.
                if (HomeWelfareGrouponBean.GROUPON_TYPE_WILL_START == status) {
                    // 隐藏倒计时，显示即将开始
                    sellStatus.setVisibility(View.VISIBLE);
                    grouponCountDown.setVisibility(View.GONE);
                    sellStatus.setText("即将开始");
                    // Removes any end listener that an earlier bind in the started state attached
                    // to this countdown.
                    grouponCountDown.setOnCountdownEndListener(null);
                } else if (HomeWelfareGrouponBean.GROUPON_TYPE_START == status) {
                    // 显示倒计时
                    sellStatus.setVisibility(View.GONE);
                    grouponCountDown.setVisibility(View.VISIBLE);
                    // The countdown is started from getCountDownTime() on every bind, and a new
                    // GrouponCountdownEndListener built with this holder is set.
                    grouponCountDown.start(grouponActivity.getCountDownTime());
                    grouponCountDown.setOnCountdownEndListener(new GrouponCountdownEndListener(this));
                } else  {
                    // 显示已结束，隐藏倒计时
                    sellStatus.setVisibility(View.VISIBLE);
                    grouponCountDown.setVisibility(View.GONE);
                    sellStatus.setText("已结束");
                    grouponCountDown.setOnCountdownEndListener(null);
                }
                //剩余、已售数
                if (2 == grouponActivity.getAmountDisplayForm()) {
                    // Display form 2 shows getRemainingCount(), 1 shows getBoughtCount(), and any
                    // other value hides the text.
                    grouponSellCount.setVisibility(View.VISIBLE);
                    grouponSellCount.setText("剩余：" + grouponActivity.getRemainingCount());
                } else if (1 == grouponActivity.getAmountDisplayForm()) {
                    grouponSellCount.setVisibility(View.VISIBLE);
                    grouponSellCount.setText("已售：" + grouponActivity.getBoughtCount());
                } else {
                    grouponSellCount.setVisibility(View.GONE);
                }

                // 填充数据模块BEGIN
                List<HomeWelfarePoliciesBean> policies = grouponActivity.getPolicies();
                // 进度条填充处理
                progressView.setPosition(grouponActivity.getCompleteStagePosition() + 1);
                // 阶梯团购支持策略GridView填充
                PolicyStageAdapter adapter = new PolicyStageAdapter(context, policies);
                // The progress view gets the completed stage position plus one, while the adapter
                // gets it unchanged; a completed position of 0 sets the progress view to 1 and the
                // adapter to 0.
                adapter.setCompleteStagePosition(grouponActivity.getCompleteStagePosition());
                // A new PolicyStageAdapter is built from the policies list on every bind, so the
                // grid does not reuse the previous board's adapter.
                policyGrid.setAdapter(adapter);
                // 填充数据模块END
                grouponLayout.setOnClickListener(new GrouponClickListener(this, grouponActivity));
            } else {
                grouponLayout.setVisibility(View.GONE);
            }

            // 系统福利列表数据
            List<HomeWelfareGoodsBean> welfareGoodsList = boardBean.getWelfareGoodsList();
            // A null or empty goods list hides both the main list and the one-item list.
            if (welfareGoodsList != null && welfareGoodsList.size() > 0) {
                welfareList.setVisibility(View.VISIBLE);
                // 网格或列表样式处理
                if (boardBean.isGridStyle()) {
                    // 网格样式
                    spanCount = 1;
                    // Grid style lays goods out in two columns; spanCount was set to 1 just before
                    // for the adapter.
                    welfareList.setLayoutManager(new GridLayoutManager(context, 2));
                    if (boardBean.isOneStyle()) {
                        // 一栏式：首个商品单独展示
                        oneStyleList.setVisibility(View.VISIBLE);
                        ArrayList<HomeWelfareGoodsBean> list = new ArrayList<>();
                        // The first goods is taken out of a copy of the returned list, so the grid
                        // below starts at the second item. A list of one leaves the grid with no items.
                        welfareGoodsList = new ArrayList<>(welfareGoodsList);
                        // remove(0) would throw only on an empty list, and the size check above
                        // rules that out.
                        list.add(welfareGoodsList.remove(0));
                        oneStyleList.setLayoutManager(new LinearLayoutManager(context));
                        // The lone first goods gets style code 2, the same code the list style
                        // passes to its adapter.
                        oneStyleAdapter = new HomeWelfareGoodsAdapter(context, 2);
                        oneStyleAdapter.setGoods(list);
                        oneStyleList.setAdapter(oneStyleAdapter);
                    } else {
                        oneStyleList.setVisibility(View.GONE);
                    }

                } else {
                    // 列表样式
                    spanCount = 2;
                    // List style always hides the one-item list, so a board rebound from one-style
                    // grid to list no longer shows it.
                    oneStyleList.setVisibility(View.GONE);
                    welfareList.setLayoutManager(new LinearLayoutManager(context));
                }

                // Built after the branches so it sees the chosen spanCount and, in one-style mode,
                // the shortened copy. A 5-item one-style board puts 1 item above and 4 in the
                // grid.
                goodsAdapter = new HomeWelfareGoodsAdapter(context, spanCount);
                goodsAdapter.setGoods(welfareGoodsList);
                welfareList.setAdapter(goodsAdapter);
            } else {
                welfareList.setVisibility(View.GONE);
                oneStyleList.setVisibility(View.GONE);
            }
        }
    }
}

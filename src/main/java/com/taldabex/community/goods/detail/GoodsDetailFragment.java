/*
 * Shows the first page of a goods detail screen: an auto-scrolling image carousel, the name, the
 * price with an optional discount countdown, group-buy and promotion banners, a specification
 * summary, the delivery note, service clauses and the first few comments. The goods bean comes
 * from the "goodsDetail" argument in getData or later from setGoodsDetail. Both paths go through
 * updateView, which runs bindGoodsData only for a non-null bean; bindGoodsData then calls
 * bindActivity, bindComments and the countdown helpers. The bean and one CountDownTimer are shared
 * state, and initView must find the views before any binding runs.
 */
package com.taldabex.community.goods.detail;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.activity.ShopGoodsDetailActivity_v24;
import com.taldabex.community.business.shop.bean.ShopGoodsActivityListBean;
import com.taldabex.community.business.shop.bean.ShopGoodsCommentsBean;
import com.taldabex.community.business.shop.bean.ShopGoodsDetailBean;
import com.taldabex.community.business.shop.bean.ShopGoodsWareCommentsBean;
import com.taldabex.community.business.shop.bean.SkuGrouponInfo;
import com.taldabex.community.business.shop.enums.ShopEnums;
import com.taldabex.community.business.shop.weight.GoodsTabLayout;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.utils.SpanUtils;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.widget.qdsinglelist.QdSingleList;
import com.taldabex.community.shop.adapter.GoodsSloganAdapter;
import com.taldabex.community.shop.adapter.GoodsCommentListAdapter;
import com.taldabex.community.shop.adapter.ImagePagerAdapter;
import com.selvevio.sdk.util.DateFormatter;
import com.selvevio.sdk.util.DensityUtil;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.RefreshableCustScrollView;
import com.selvevio.uicomp.widget.viewpagerIndicator.CirclePageIndicator;

import java.util.List;

public class GoodsDetailFragment extends QDBaseFragment {

    /**
     * 自定义viewpager控制类，自动轮播
     */
    private AutoScrollViewPager imageViewPager;
    private CirclePageIndicator imageIndicator;
    /**
     * Two alternative price rows: setPriceTimeVisible shows exactly one of priceLayout and
     * priceTimeLayout, so they never appear together.
     */
    private RelativeLayout priceLayout;
    private LinearLayout priceTimeLayout;
    private TextView nameText;
    private TextView publishNameText;
    private TextView priceText;
    private TextView originalPriceText;
    private TextView priceTimeText;
    private TextView originalPriceTimeText;
    private TextView sellCountText;
    /**
     * Countdown fields that updateCountdown refreshes on every tick; the hour field also absorbs
     * whole days.
     */
    private TextView hourText, minuteText,secondText;
    private TextView deliveryRemarkText;// 运费说明
    private QdSingleList specView;// 选择规格
    private MyGridView sloganGrid;//服务保障
    private LinearLayout shareLayout;// 分享
    private LinearLayout returnLayout;// 7天无忧退货
    /**
     * 拼团
     */
    private View grouponLayout;
    private View grouponDivider;
    private TextView grouponTimeText;
    /**
     * 活动
     */
    private GoodsTabLayout tabLayout;
    /**
     * 用户评论
     */
    private RefreshableCustScrollView contentScroll;//竖向滚动控制
    private MyListView commentListView;
    private View commentHeaderView;
    private View commentFooterView;
    private TextView commentFooterText;
    private GoodsSloganAdapter clauseAdapter;//服务保障adapter
    /**
     * 商品详情参数
     */
    private ShopGoodsDetailBean goodsDetail;
    /**
     * Only stored here; setListener attaches them, so they take effect only if set before
     * setListener runs.
     */
    private OnClickListener shareClickListener;
    private OnClickListener specClickListener;
    /**
     * At most one live countdown: startCountdown cancels the previous timer before creating a new
     * one, and onDestroy cancels it so ticks stop touching views.
     */
    private CountDownTimer timer;



    /**
     * Fills the embedded comment list only when the bean carries a non-empty comment list; with
     * null or empty comments the list view is left exactly as it was.
     */
    private void bindComments(){
        ShopGoodsWareCommentsBean shopGoodsWareCommentsBean = goodsDetail.getWareComments();
        if(shopGoodsWareCommentsBean != null){
            List<ShopGoodsCommentsBean> comments = shopGoodsWareCommentsBean.getList();
            if(comments != null && comments.size() > 0){
                // The header and footer count checks stop a rebind from adding a second header or
                // footer to the same list.
                if(commentListView.getHeaderViewsCount() == 0) {
                    commentListView.addHeaderView(commentHeaderView);
                }
                GoodsCommentListAdapter adapter = new GoodsCommentListAdapter(mContext, comments,2);
                commentListView.setAdapter(adapter);
                // The footer text uses the total count, e.g. a total of 15 gives "查看全部15条评价>", but
                // the footer is attached only when the total is greater than 2.
                commentFooterText.setText("查看全部"+shopGoodsWareCommentsBean.getTotalCount()+"条评价>");
                if(shopGoodsWareCommentsBean.getTotalCount() > 2 && commentListView.getFooterViewsCount() == 0){
                    commentListView.addFooterView(commentFooterView);
                }
            }
        }
    }

    /**
     * Passing true shows the countdown price row and hides the plain row; false does the reverse.
     */
    private void setPriceTimeVisible(boolean visible){
        priceTimeLayout.setVisibility(visible?View.VISIBLE:View.GONE);
        priceLayout.setVisibility(visible?View.GONE:View.VISIBLE);
    }

    /**
     * Pushes every field of goodsDetail into the views; it expects goodsDetail to be non-null,
     * which updateView checks.
     */
    private void bindGoodsData(){
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(mContext,goodsDetail.getGoodsImg());
        if(imageViewPager != null){
            imageViewPager.setAdapter(imagePagerAdapter);
            // Page changes are slowed by a factor of 3, advance every 5000 ms, wrap around and
            // pause while touched; the first automatic advance is scheduled 5000 ms out.
            imageViewPager.setScrollDurationFactor(3.0);
            imageViewPager.setInterval(5000);  // 自动轮播的间隔时间
            imageViewPager.setCycle(true);
            imageViewPager.setBorderAnimation(true);
            imageViewPager.setStopScrollWhenTouch(true);// 设置滑动的时候停止自动轮播
            imageViewPager.startAutoScroll(5000);
        }
        // The page dots appear only when there are at least two images.
        if(goodsDetail.getGoodsImg().size() > 1) {
            imageIndicator.setVisibility(View.VISIBLE);
        }else{
            imageIndicator.setVisibility(View.GONE);
        }
        imageIndicator.setViewPager(imageViewPager);
        imageIndicator.setPageColor(getResources().getColor(R.color.c2));
        imageIndicator.setFillColor(getResources().getColor(R.color.c1));
        imageIndicator.setCentered(true);
        // With a non-empty marking name, the name is prefixed by a tag span built by SpanUtils;
        // otherwise the plain goods name is shown.
        if(goodsDetail.getMarkingName() != null && !goodsDetail.getMarkingName().equals("")) {
            nameText.setText(SpanUtils.createTagSpan(getActivity(),goodsDetail.getMarkingName(),goodsDetail.getGoodsName()));
        }else {
            nameText.setText(goodsDetail.getGoodsName());
        }
        bindActivity();
        sellCountText.setText("已售"+goodsDetail.getCountWareSellNum());
        final SkuGrouponInfo groupon = goodsDetail.getGroupon();
        // The group-buy banner stays hidden when there is no groupon info or its status is 1 or 4.
        // Any other status shows it and makes a tap open the groupon's skip model through
        // SkipDispatcher.
        if (groupon == null
                || groupon.status == 1
                || groupon.status == 4) {
            grouponLayout.setVisibility(View.GONE);
        }else {
            grouponLayout.setVisibility(View.VISIBLE);
            // An empty tip keeps whatever text the banner already had.
            if(!TextUtils.isEmpty(groupon.tipInfo)) {
                grouponTimeText.setText(groupon.tipInfo);
            }
            grouponDivider.setVisibility(tabLayout.getVisibility());
            grouponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipDispatcher.getInstance().handleQrCode(getActivity(), groupon.skipModel);
                }
            });
        }
        // The group-buy banner and the promotion tabs are exclusive. A visible banner hides the
        // tabs; without the banner, the tabs get the promotion list, or are hidden when that list
        // is null or empty.
        if (grouponLayout.getVisibility() == View.VISIBLE) {
            tabLayout.setVisibility(View.GONE);
        } else {
            if(goodsDetail.getGoodsPromotionList() != null && goodsDetail.getGoodsPromotionList().size() > 0){
                tabLayout.setData(goodsDetail.getGoodsPromotionList());
            }else{
                tabLayout.setVisibility(View.GONE);
            }
        }
        // When a promotion price exists, it becomes the shown price and the regular price moves to
        // the struck-through slot; otherwise price is shown over originalPrice. Example: price 99
        // and promotion 79 give "¥79" with "¥99" struck through.
        String currentPrice = goodsDetail.getPrice();
        String preSalesPrice = goodsDetail.getOriginalPrice();
        if(!TextUtils.isEmpty(goodsDetail.getPromotionPrice())) {
            currentPrice = goodsDetail.getPromotionPrice();
            preSalesPrice = goodsDetail.getPrice();
        }
        priceText.setText("¥" + currentPrice);
        // Both the plain row and the countdown row receive the same text, so switching rows later
        // needs no rebinding.
        priceTimeText.setText("¥" + currentPrice);
        if(preSalesPrice != null) {
            originalPriceText.setVisibility(View.VISIBLE);
            originalPriceTimeText.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString("¥"+preSalesPrice);
            // The span ends at length+1 so it also covers the leading ¥; for "99.00" it runs from
            // 0 to 6 over "¥99.00".
            spannableString.setSpan(new StrikethroughSpan(), 0, preSalesPrice.length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            originalPriceText.setText(spannableString);
            originalPriceTimeText.setText(spannableString);
        }else {
            originalPriceText.setVisibility(View.GONE);
            originalPriceTimeText.setVisibility(View.GONE);
        }
        //价格倒计时
        if(goodsDetail.getDiscountTimeLeft() <= 259200000 && goodsDetail.getDiscountTimeLeft() > 0){
            setPriceTimeVisible(true);
            updateCountdown(goodsDetail.getDiscountTimeLeft());
            startCountdown();
        }else{
            // Outside that window, any timer from an earlier bind is cancelled, because each of
            // its ticks would call updateCountdown and make the countdown row visible again.
            if(timer != null) {
                timer.cancel();
            }
            setPriceTimeVisible(false);
        }
        // The spec row needs spe, speInfo and specRel all non-empty; any null or empty one hides
        // it.
        if(goodsDetail.getSpe() == null || goodsDetail.getSpe().length == 0
                || goodsDetail.getSpeInfo() == null || goodsDetail.getSpeInfo().length == 0
                || goodsDetail.getSpecRel() == null || goodsDetail.getSpecRel().size() == 0) {
            specView.setVisibility(View.GONE);
        }else{
            specView.setVisibility(View.VISIBLE);
            StringBuffer spece = new StringBuffer();
            // Joins the speInfo entries with "/", e.g. {"Red","XL"} gives "规格:Red/XL".
            for(int i = 0; i < goodsDetail.getSpeInfo().length; i++){
                if(i > 0){
                    spece.append("/");
                }
                spece.append(goodsDetail.getSpeInfo()[i]);
            }
            specView.showDescWithColor("规格:"+spece.toString(), getResources().getColor(R.color.c4));
        }
        deliveryRemarkText.setText(goodsDetail.getDeliveryRemark());
        bindComments();
        // A fresh adapter on each bind replaces the previous clause list.
        clauseAdapter = new GoodsSloganAdapter(getActivity(), goodsDetail.getClauseConfigList());
        sloganGrid.setAdapter(clauseAdapter);
        // The share entry shows only when the bean's flag equals the YES value of
        // ShopEnums.GoodsSupportShare.
        if(goodsDetail.getIsSupportShare().equals(ShopEnums.GoodsSupportShare.YES.getIsSupport())){
            shareLayout.setVisibility(View.VISIBLE);
        }else{
            shareLayout.setVisibility(View.GONE);
        }
        // The return-policy entry shows when getIsSdnrtr() is 0 and hides for any other value.
        if(goodsDetail.getIsSdnrtr() == 0){
            returnLayout.setVisibility(View.VISIBLE);
        }else{
            returnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Draws one countdown frame from a millisecond value; null or 0 switches back to the plain
     * price row, which is how onFinish ends the countdown. The hour field shows getDays*24 plus
     * getHours, so days are never shown separately.
     */
    private void updateCountdown(Long time){
        if(time != null && time != 0) {
            setPriceTimeVisible(true);
            Long days =  DateFormatter.getDays(time);
            Long totalHour = DateFormatter.getHours(time) + days * 24;
            hourText.setText("" + totalHour);
            minuteText.setText("" + DateFormatter.getMinutes(time));
            secondText.setText("" + DateFormatter.getSeconds(time));
        }else{
            setPriceTimeVisible(false);
        }
    }

    /**
     * Fills the line under the name. With a non-empty activity list, only the first activity is
     * used: its description is followed by " 点击前往>", and tapping opens that activity's skip model.
     * With no activities, the goods description is shown.
     */
    private void bindActivity() {
        if(goodsDetail.getGoodsActivityList() != null && goodsDetail.getGoodsActivityList().size() >0) {
            final ShopGoodsActivityListBean shopGoodsActivityListBean = goodsDetail.getGoodsActivityList().get(0);
            String productName = shopGoodsActivityListBean.getActivityDesc() + " 点击前往>";
            // 样式
            SpannableString spannableString = new SpannableString(productName);
            // The suffix " 点击前往>" is six characters, so length-5 splits before its last five. The
            // description and the space get the first colour; the final five characters get the
            // second colour plus an underline.
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_F35050)), 0,
                    spannableString.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_34b5fc)), spannableString.length() - 5,
                    spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), spannableString.length() - 5, spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            publishNameText.setText(spannableString);
            publishNameText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipDispatcher.getInstance().handleQrCode(mContext, shopGoodsActivityListBean.getSkipModel());
                }
            });
        }else {
            publishNameText.setText(goodsDetail.getGoodsDesc());
        }
    }

    /**
     * Counts down from the bean's getDiscountTimeLeft in one-second steps, not from any value
     * passed to updateCountdown. The previous timer is cancelled first so two timers never write
     * the same fields.
     */
    private void startCountdown(){
        if(timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(goodsDetail.getDiscountTimeLeft(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateCountdown(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Passing 0 makes updateCountdown hide the countdown row.
                updateCountdown(0l);
            }
        };
        timer.start();
    }

    /**
     * Sizes the carousel to the full screen width with a 700:750 height, e.g. a width of 1080 px
     * gives 1080*700/750 = 1008 px in integer division.
     */
    private void init(){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.getScreenWidth(mContext),DensityUtil.getScreenWidth(mContext)*700/750);
        imageViewPager.setLayoutParams(params);
    }

    /**
     * Exposes the carousel so the host can control it directly.
     */
    public AutoScrollViewPager getImageViewPager() {
        return imageViewPager;
    }

    /**
     * Replaces the bean and rebinds at once, so call it only after initView has found the views.
     */
    public void setGoodsDetail(ShopGoodsDetailBean goodsDetail) {
        this.goodsDetail = goodsDetail;
        updateView();
    }

    public void setShareClickListener(OnClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public void setSpecClickListener(OnClickListener specClickListener) {
        this.specClickListener = specClickListener;
    }

    /**
     * Restarts scrolling without the explicit 5000 ms delay that bindGoodsData passes.
     */
    public void startAutoScroll(){
        imageViewPager.startAutoScroll();
    }
    public void stopAutoScroll(){
        imageViewPager.stopAutoScroll();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected int getQdContentView() {
        return R.layout.shop_fragment_goods_detail_first;
    }

    @Override
    protected void initView() {
        contentScroll = (RefreshableCustScrollView) findViewById(R.id.goods_content_layout);
        imageViewPager = (AutoScrollViewPager) findViewById(R.id.goods_img_view_pager);
        imageIndicator = (CirclePageIndicator) findViewById(R.id.goods_img_view_pager_indicator);
        nameText = (TextView) findViewById(R.id.goods_name);
        publishNameText = (TextView) findViewById(R.id.goods_pubnish_name);
        priceText = (TextView) findViewById(R.id.goods_price);
        originalPriceText = (TextView) findViewById(R.id.goods_original_price);
        shareLayout = (LinearLayout) findViewById(R.id.goods_share_layout);
        priceLayout = (RelativeLayout) findViewById(R.id.goods_price_layout);
        priceTimeLayout = (LinearLayout) findViewById(R.id.goods_price_time_layout);
        priceTimeText = (TextView) findViewById(R.id.goods_price_time);
        originalPriceTimeText = (TextView) findViewById(R.id.goods_original_price_time);
        tabLayout = (GoodsTabLayout) findViewById(R.id.goods_shop_tablayout);
        sellCountText = (TextView) findViewById(R.id.goods_ware_sell_count);
        hourText = (TextView) findViewById(R.id.discount_time_left_hour);
        minuteText = (TextView) findViewById(R.id.discount_time_left_mimute);
        secondText = (TextView) findViewById(R.id.discount_time_left_second);
        deliveryRemarkText = (TextView) findViewById(R.id.goods_deliveryRemark);
        specView = (QdSingleList) findViewById(R.id.goods_specification);
        commentListView = (MyListView) findViewById(R.id.goods_comment_listView);
        sloganGrid = (MyGridView) findViewById(R.id.goods_detail_slogan);
        returnLayout = (LinearLayout) findViewById(R.id.goods_detail_7day_return);
        // Inflated without a parent; bindComments attaches them to the comment list only when
        // comments exist.
        commentHeaderView = LayoutInflater.from(mContext).inflate(R.layout.shop_fragment_goods_detail_first_commentheader,null);
        commentFooterView = LayoutInflater.from(mContext).inflate(R.layout.shop_fragment_goods_detail_first_commentfooter,null);
        commentFooterText = (TextView)commentFooterView.findViewById(R.id.shop_goods_footer_text);
        /**
         * 拼团
         */
        grouponLayout = findViewById(R.id.goods_rl_group);
        grouponDivider = findViewById(R.id.goods_d_line);
        grouponTimeText = (TextView) findViewById(R.id.goods_tv_d_group);
        // Runs after the pager lookup because it sets the pager's layout params.
        init();
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops pending ticks from writing to views after the fragment is
        // destroyed.
        if(timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding the fragment stops the carousel and showing it restarts it, in line with onResume
        // and onStop.
        if(hidden){
            imageViewPager.stopAutoScroll();
        }else{
            imageViewPager.startAutoScroll();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        imageViewPager.startAutoScroll();
        super.onResume();
    }

    @Override
    public void onStop() {
        imageViewPager.stopAutoScroll();
        super.onStop();
    }

    @Override
    protected void setListener() {
        // Attaches whatever listeners were set beforehand; a null listener leaves the view with no
        // click handler.
        shareLayout.setOnClickListener(shareClickListener);
        specView.setOnClickListener(specClickListener);
        // A footer tap casts the host activity to ShopGoodsDetailActivity_v24 and moves its pager
        // to index 2, so this fragment needs that host.
        commentFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShopGoodsDetailActivity_v24)getActivity()).mViewPager.setCurrentItem(2);
            }
        });
        // The return-policy entry opens scrawlUrl from ApiUrls in a web page.
        returnLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openWeb(mContext, ApiUrls.LegouApi.LegouGoodsApi.scrawlUrl);
            }
        });
    }

    @Override
    protected void getData() {
        // Arguments are optional; without them goodsDetail keeps its current value, and updateView
        // skips binding if it is still null.
        if(getArguments() != null){
            goodsDetail = (ShopGoodsDetailBean) getArguments().getSerializable("goodsDetail");
        }
        updateView();
    }

    @Override
    protected void updateView() {
        if(goodsDetail != null) {
            bindGoodsData();
        }
    }

}

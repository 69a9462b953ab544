/*
 * Shows the first page of a goods detail screen: an auto-scrolling image carousel, name, activity
 * line, price with an optional discount countdown, group-buy entry, promotion tabs, specification
 * row, comments, guarantee grid, share and return-policy rows. Goods data arrives either from the
 * "goodsDetail" argument in getData or later through setGoodsDetail; both go through updateView,
 * which calls bindGoods only when data is present. initView must run first because bindGoods and
 * the lifecycle callbacks use the views it looks up. Click listeners for share and specification
 * come from the host and are attached in setListener, so they must be set before that runs.
 */
package com.taldabex.community.business.shop.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.taldabex.community.R;
import com.taldabex.community.app.share.constants.ShareConstants.ShareSupport;
import com.taldabex.community.utils.SpanUtils;
import com.taldabex.community.business.shop.adpter.ShopGoodsClauseAdapter;
import com.taldabex.community.business.shop.adpter.ShopGoodsCommentAdapter;
import com.taldabex.community.business.shop.adpter.ShopGoodsImgPagerAdpter;
import com.taldabex.community.business.shop.bean.SkuGrouponInfo;
import com.taldabex.community.business.shop.bean.ShopGoodsActivityListBean;
import com.taldabex.community.business.shop.bean.ShopGoodsCommentsBean;
import com.taldabex.community.business.shop.bean.ShopGoodsDetailBean;
import com.taldabex.community.business.shop.bean.ShopGoodsWareCommentsBean;
import com.taldabex.community.business.shop.weight.GoodsTabLayout;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.widget.qdsinglelist.QdSingleList;
import com.selvevio.sdk.utils.DateUtils;
import com.selvevio.sdk.utils.DensityUtil;
import com.selvevio.uicomp.widget.noscrollview.MyGridView;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.RefreshableCustScrollView;
import com.selvevio.uicomp.widget.viewpagerIndicator.CirclePageIndicator;

import java.util.List;

/**
 * 商品详情页－第一页
 */
public class ShopGoodsDetailFirstFragment extends QDBaseFragment {

	private RefreshableCustScrollView contentScrollView;// 内容容器

	/**
	 * Carousel sized in init and bound in bindGoods; its auto scroll is started and stopped by the
	 * lifecycle callbacks and by the public start/stop methods.
	 */
	private AutoScrollViewPager imagePager;
	private CirclePageIndicator imageIndicator;

	private ShopGoodsDetailBean goodsDetail;// 商品数据类

	private TextView goodsName;// 商品名称
	private TextView activityText;
	private TextView goodsPrice;// 实际售价
	private TextView originalPrice;//原价
	private TextView discountPrice;//倒计时价格
	private TextView discountOriginalPrice;
	private TextView wareSellCount;// 销售数量
	private LinearLayout shareLayout;// 分享
	private RelativeLayout priceLayout;//正常显示价格
	/**
	 * Exactly one of priceLayout and priceTimeLayout is visible at a time; setPriceTimeVisible
	 * switches them together.
	 */
	private LinearLayout priceTimeLayout;//带倒计时的价格  包括discountPrice和discountOriginalPrice

	private TextView timeLeftHour;// 倒计时
	private TextView timeLeftMinute;
	private TextView timeLeftSecond;

	private GoodsTabLayout tabLayout;

	private ShopGoodsClauseAdapter clauseAdapter;

	private QdSingleList specification;// 规格

	private TextView deliveryRemark;// 配送备注
	private MyListView commentList;// 商品评论
	private MyGridView sloganGrid;// 商品保障
	private View commentHeader;
	private View commentFooter;
	private TextView commentFooterText;
	private LinearLayout returnLayout;//7天无理由退货布局

	/**
	 * Both listeners are supplied by the host fragment and only read in setListener, so changing
	 * them afterwards does not reach the views.
	 */
	private View.OnClickListener shareClickListener;
	private View.OnClickListener specClickListener;

	private View grouponLayout;
	private View grouponLine;
	private TextView grouponTipText;

	/**
	 * Integer math on the screen width, for example 1080 px wide gives 1080*700/750 = 1008 px
	 * high; the pager is given RelativeLayout params, so its parent in the layout has to be a
	 * RelativeLayout.
	 */
	private void init() {
		// 轮播图宽度为屏幕宽度，高宽比 700:750
		imagePager
				.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.getScreenWidth(mContext), DensityUtil.getScreenWidth(mContext)*700/750));
	}
	
	/**
	 * Passing true shows the countdown price block and hides the plain price block; false does the
	 * reverse.
	 */
	private void setPriceTimeVisible(boolean b){
		priceTimeLayout.setVisibility(b?View.VISIBLE:View.GONE);
		priceLayout.setVisibility(b?View.GONE:View.VISIBLE);
	}

	/**
	 * Fills the comment list only when the goods carry at least one comment; with a null or empty
	 * list it returns early and leaves whatever the list showed before.
	 */
	private void loadComments() {
		ShopGoodsWareCommentsBean wareComments = goodsDetail.getWareComments();
		if (wareComments == null)
			return;
		List<ShopGoodsCommentsBean> lists = wareComments.getList();
		if (lists == null || lists.size() <= 0)
			return;

		// The header and footer are added at most once, so rebinding after setGoodsDetail does not
		// stack duplicates; once added they stay for later binds.
		if (commentList.getHeaderViewsCount() == 0) {
			commentList.addHeaderView(commentHeader);
		}
		ShopGoodsCommentAdapter adapter = new ShopGoodsCommentAdapter(
				mContext, lists, lists.size());
		commentList.setAdapter(adapter);
		// The footer label is a fixed text around the total comment count, set even when the
		// footer itself is not attached.
		commentFooterText.setText("\u67e5\u770b\u5168\u90e8" + wareComments.getTotalCount() + "\u6761\u8bc4\u4ef7>");
		// The footer link is only attached when the total exceeds two, for example a total of 3
		// adds it while a total of 2 does not.
		if (wareComments.getTotalCount() > 2 && commentList.getFooterViewsCount() == 0) {
			commentList.addFooterView(commentFooter);
		}
	}

	/**
	 * 绑定商品数据
	 */
	private void bindGoods() {
		// 轮播图
		ShopGoodsImgPagerAdpter imgAdapter = new ShopGoodsImgPagerAdpter(mContext,
				goodsDetail.getGoodsImg());
		// The carousel advances every 5000 ms, loops, stops while touched and first starts after a
		// 5000 ms delay.
		if (imagePager != null) {
			imagePager.setAdapter(imgAdapter);
			// 设置滚动速度
			imagePager.setScrollDurationFactor(3);
			imagePager.setInterval(5000);
			// 设置为可以循环
			imagePager.setCycle(true);
			// 设置为边界动画
			imagePager.setBorderAnimation(true);
			// 触摸时停止滚动
			imagePager.setStopScrollWhenTouch(true);
			imagePager.startAutoScroll(5000);
		}

		// Page dots only make sense with more than one image, so one or zero images hide the
		// indicator.
		if (goodsDetail.getGoodsImg().size() > 1) {
			imageIndicator.setVisibility(View.VISIBLE);
		} else {
			imageIndicator.setVisibility(View.GONE);
		}
		imageIndicator.setViewPager(imagePager);
		imageIndicator.setPageColor(getResources().getColor(R.color.c2));
		imageIndicator.setFillColor(getResources().getColor(R.color.c1));
		imageIndicator.setCentered(true);

		// A non-empty marking name is combined with the goods name by SpanUtils; otherwise the
		// plain name is shown.
		if (goodsDetail.getMarkingName() != null && !goodsDetail.getMarkingName().equals("")) {
			// 标签名称
			SpannableString markingStr = SpanUtils.formatMarkingName(getActivity(),
					goodsDetail.getMarkingName(), goodsDetail.getGoodsName());
			goodsName.setText(markingStr);
		} else {
			goodsName.setText(goodsDetail.getGoodsName());
		}
		
		bindActivity();
		wareSellCount.setText("\u5df2\u552e" + goodsDetail.getCountWareSellNum());

		// 拼团入口
		SkuGrouponInfo groupon = goodsDetail.getGroupon();
		// The group-buy entry shows for any status other than 1 and 4; when tipInfo is empty the
		// tip view keeps its previous or layout text.
		if(groupon!=null && groupon.status != 1 && groupon.status != 4){
			grouponLayout.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(groupon.tipInfo)){
				grouponTipText.setText(groupon.tipInfo);
			}
			// Copies the tab row visibility as it is before this bind, which is read before the
			// lines below possibly hide the tabs.
			grouponLine.setVisibility(tabLayout.getVisibility());
			grouponLayout.setOnClickListener(new GrouponClickListener(this, groupon));
		}else{
			grouponLayout.setVisibility(View.GONE);
		}
		// The promotion tabs and the group-buy entry never show together: tabs appear only when
		// the entry is hidden and the promotion list is non-empty.
		if(grouponLayout.getVisibility() == View.VISIBLE){
			tabLayout.setVisibility(View.GONE);
		}else{
			if (goodsDetail.getGoodsPromotionList() != null && goodsDetail.getGoodsPromotionList().size() > 0) {
				tabLayout.setVisibility(View.VISIBLE);
				tabLayout.setData(goodsDetail.getGoodsPromotionList());
			} else{
				tabLayout.setVisibility(View.GONE);
			}
		}
		
		
		/**
		 * 显示实际售价  原价
		 */
		String price =goodsDetail.getPrice();
		String origPrice = goodsDetail.getOriginalPrice();
		// With a promotion price, that price becomes the selling price and the regular price
		// becomes the struck-out original; without one, price and originalPrice are shown as
		// given.
		if(!TextUtils.isEmpty(goodsDetail.getPromotionPrice())){
			price = goodsDetail.getPromotionPrice();
			origPrice = goodsDetail.getPrice();
		}
		goodsPrice.setText("\u00a5"+ price);
		this.discountPrice.setText("\u00a5"+price);
		if (origPrice != null) {
			originalPrice.setVisibility(View.VISIBLE);
			discountOriginalPrice.setVisibility(View.VISIBLE);
			// The struck-out text is the one-character currency prefix plus the price, so the span
			// runs from 0 to length+1, for example "59.90" gives a 6-character string spanned
			// 0..6.
			SpannableString spanStr = new SpannableString("\u00a5"+origPrice);
			// 删除线
			spanStr.setSpan(new StrikethroughSpan(), 0,
					origPrice.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			originalPrice.setText(spanStr);
			discountOriginalPrice.setText(spanStr);
		} else {
			originalPrice.setVisibility(View.GONE);
			discountOriginalPrice.setVisibility(View.GONE);
		}
		// The countdown block only appears when the discount ends within three days,
		// 3*24*60*60*1000 = 259,200,000 ms, and has not already ended.
		if(goodsDetail.getDiscountTimeLeft()<= 3*24*60*60*1000 && goodsDetail.getDiscountTimeLeft()>0){
			setPriceTimeVisible(true);
			showCountdown(goodsDetail.getDiscountTimeLeft());
			startCountdown();
		}else{
			setPriceTimeVisible(false);
		}
		/**
		 * 多规格
		 */
		if (null != goodsDetail.getSpe() && goodsDetail.getSpe().length  != 0
				&& null != goodsDetail.getSpeInfo() && goodsDetail.getSpeInfo().length != 0
				&& null != goodsDetail.getSpecRel() && goodsDetail.getSpecRel().size() != 0) {
			specification.setVisibility(View.VISIBLE);
			// Joins the specification values with "/", for example {"Red","L"} becomes "Red/L",
			// and shows them after a fixed label; the row shows only when spe, speInfo and specRel
			// are all non-empty.
			StringBuffer buffer = new StringBuffer();
			for(int i=0;i<goodsDetail.getSpeInfo().length;i++){
				if(i>0)
					buffer.append("/");
				buffer.append(goodsDetail.getSpeInfo()[i]);
			}
			specification.setContentText("\u89c4\u683c:"+buffer.toString());
			specification.setContentTextColor(getResources().getColor(R.color.c4));
		} else {
			specification.setVisibility(View.GONE);
		}

		deliveryRemark.setText(goodsDetail.getDeliveryRemark());

		loadComments();

		clauseAdapter = new ShopGoodsClauseAdapter(getActivity(),
				goodsDetail.getClauseConfigList());
		sloganGrid.setAdapter(clauseAdapter);
		// Share row visibility follows whether the goods flag matches ShareSupport.YES.
		if(goodsDetail.getIsSupportShare().equals(ShareSupport.YES.getIsSupport())){
			shareLayout.setVisibility(View.VISIBLE);
		}else{
			shareLayout.setVisibility(View.GONE);
		}

		//是否支持7天无理由退货
		if(goodsDetail.getIsSdnrtr()==0){
			// The return-policy row is shown only when getIsSdnrtr() is 0.
			returnLayout.setVisibility(View.VISIBLE);
		}else{
			returnLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Uses only the first activity of the list; without activities the line shows the goods
	 * description instead and keeps no click listener from this call.
	 */
	private void bindActivity(){
		if (goodsDetail.getGoodsActivityList() != null && goodsDetail.getGoodsActivityList().size() > 0) {
			final ShopGoodsActivityListBean detail = goodsDetail.getGoodsActivityList().get(0);
			String activityStr = detail.getActivityDesc()+" \u70b9\u51fb\u524d\u5f80>";
			SpannableString spannable = new SpannableString(activityStr);
			// The appended suffix is six characters: a space, four characters and ">"; the last
			// five get the link colour and underline while the space keeps the description colour,
			// for example a 4-character description gives a 10-character string split at 5.
			spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_F35050)), 
					0, spannable.length()-5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_34b5fc)), 
					spannable.length()-5, spannable.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannable.setSpan(new UnderlineSpan(), spannable.length()-5, spannable.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			activityText.setText(spannable);
			
			activityText.setOnClickListener(new ActivityClickListener(this, detail));
		}else{
			activityText.setText(goodsDetail.getGoodsDesc());
		}
	}
	
	/**
	 * Starts a timer over the remaining discount time with a 1000 ms tick.
	 */
	private void startCountdown(){
		new DiscountCountDownTimer(this, goodsDetail.getDiscountTimeLeft(), 1000L).start();
	}
	
	/**
	 * A null or zero remaining time hides the countdown block and shows the normal price block.
	 */
	private void showCountdown(Long DateStr) {
		if(DateStr != null && DateStr != 0){
			setPriceTimeVisible(true);
			
			Long day = DateUtils.getDays(DateStr);
			// Days are folded into the hour field, so if DateUtils reports 1 day and 3 hours the
			// field shows 27.
			Long hour = day*24;
			Long lefthour = hour + DateUtils.getHours(DateStr);
			Long minute = DateUtils.getMinutes(DateStr);
			Long second = DateUtils.getSeconds(DateStr);
			timeLeftHour.setText(lefthour + "");
			timeLeftMinute.setText(minute + "");
			timeLeftSecond.setText(second + "");
		}else{
			setPriceTimeVisible(false);
		}
	}

	@Override
	protected int getQdContentView() {
		return R.layout.shop_fragment_goods_detail_first;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
	}

	/**
	 * Reads the goods from the "goodsDetail" argument placed by the host; missing arguments leave
	 * goodsDetail as it was and updateView then skips binding if it is still null.
	 */
	@Override
	protected void getData() {
		if (getArguments() != null) {
			this.goodsDetail = (ShopGoodsDetailBean) getArguments()
					.getSerializable("goodsDetail");
		}
		updateView();
	}

	@Override
	protected void initView() {
		/* 内容容器 */
		contentScrollView = (RefreshableCustScrollView) findViewById(R.id.goods_content_layout);

		/* 轮播图 */
		imagePager = (AutoScrollViewPager) findViewById(R.id.goods_img_view_pager);
		/* 商品名、销售数量、实际售价和原价、分享 */

		imageIndicator = (CirclePageIndicator) findViewById(R.id.goods_img_view_pager_indicator);
		goodsName = (TextView) findViewById(R.id.goods_name);
		activityText = (TextView) findViewById(R.id.goods_pubnish_name);
		goodsPrice = (TextView) findViewById(R.id.goods_price);
		originalPrice = (TextView) findViewById(R.id.goods_original_price);
		shareLayout = (LinearLayout) findViewById(R.id.goods_share_layout);
		priceLayout = (RelativeLayout) findViewById(R.id.goods_price_layout);
		priceTimeLayout = (LinearLayout) findViewById(R.id.goods_price_time_layout);
		this.discountPrice = (TextView) findViewById(R.id.goods_price_time);
		this.discountOriginalPrice = (TextView) findViewById(R.id.goods_original_price_time);
		tabLayout = (GoodsTabLayout) findViewById(R.id.goods_shop_tablayout);
		this.wareSellCount = (TextView) findViewById(R.id.goods_ware_sell_count);
		this.timeLeftHour = (TextView) findViewById(R.id.discount_time_left_hour);
		this.timeLeftMinute = (TextView) findViewById(R.id.discount_time_left_mimute);
		this.timeLeftSecond = (TextView) findViewById(R.id.discount_time_left_second);
		deliveryRemark = (TextView) findViewById(R.id.goods_deliveryRemark);
		specification = (QdSingleList) findViewById(R.id.goods_specification);
		commentList = (MyListView) findViewById(R.id.goods_comment_listView);
		sloganGrid = (MyGridView) findViewById(R.id.goods_detail_slogan);
		returnLayout = (LinearLayout) findViewById(R.id.goods_detail_7day_return);
		// Comment header and footer are inflated without a parent because they are attached to the
		// list later in loadComments.
		commentHeader = LayoutInflater.from(mContext).inflate(
				R.layout.shop_fragment_goods_detail_first_commentheader, null);
		commentFooter = LayoutInflater.from(mContext).inflate(
				R.layout.shop_fragment_goods_detail_first_commentfooter, null);
		commentFooterText = (TextView) commentFooter
				.findViewById(R.id.shop_goods_footer_text);
		grouponLayout = findViewById(R.id.goods_rl_group);
		grouponLine = findViewById(R.id.goods_d_line);
		grouponTipText = (TextView) findViewById(R.id.goods_tv_d_group);
		/* 轮播图尺寸 */
		init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Hidden fragments stop the carousel and shown ones restart it, matching onResume and onStop.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (hidden) {
			imagePager.stopAutoScroll();
		} else {
			imagePager.startAutoScroll();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		imagePager.startAutoScroll();
		super.onResume();
	}

	@Override
	public void onStop() {
		imagePager.stopAutoScroll();
		super.onStop();
	}

	public AutoScrollViewPager getImagePager() {
		return imagePager;
	}

	/**
	 * The footer and return-policy listeners are created here; share and specification use
	 * whatever the host set beforehand.
	 */
	@Override
	protected void setListener() {
		shareLayout.setOnClickListener(shareClickListener);
		specification.setOnClickListener(specClickListener);
		commentFooter.setOnClickListener(new CommentFooterClickListener(this));
		returnLayout.setOnClickListener(new ReturnPolicyClickListener(this));
	}

	public void startAutoScroll() {
		imagePager.startAutoScroll();
	}

	public void stopAutoScroll() {
		imagePager.stopAutoScroll();
	}

	/**
	 * Binding is skipped until goods data exists.
	 */
	@Override
	protected void updateView() {
		if (goodsDetail != null) {
			bindGoods();
		}

	}

	public void setSpecClickListener(View.OnClickListener listener) {
		this.specClickListener = listener;
	}

	public void setShareClickListener(View.OnClickListener listener) {
		this.shareClickListener = listener;
	}

	/**
	 * Replaces the goods and rebinds every section; the host uses this when the shown goods
	 * change.
	 */
	public void setGoodsDetail(ShopGoodsDetailBean detail) {
		this.goodsDetail = detail;
		updateView();
	}

}

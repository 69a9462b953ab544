/*
 * Shows one product across three swipeable tabs (product info, description, evaluations) and
 * records analytics for the page. getData takes the goods id from the intent and asks
 * ShopActionPresenter to load it. The presenter answers through setGoodsDetailData, which stores
 * the bean and cart count and calls updateView. The first updateView builds
 * GoodsDetailPagerAdapter and binds it to the pager and tab strip, and later calls push fresh data
 * into the same three fragments. Tab changes, pause, resume and stop report events to
 * StatisticsReporter or StatisticsManager.
 */
package com.taldabex.community.business.shop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopGoodsDetailBean;
import com.taldabex.community.business.shop.presenter.GoodsDetailView;
import com.taldabex.community.business.shop.presenter.ShopActionPresenter;
import com.taldabex.community.business.shop.weight.ShopViewPager;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.func.statistics.bean.NewStaticHashMap;
import com.taldabex.community.global.func.widget.slidingtab.SlidingTabLayout;
import com.taldabex.community.goods.detail.GoodsDescriptionFragment;
import com.taldabex.community.goods.detail.GoodsDetailFragment2;
import com.taldabex.community.goods.detail.GoodsEvaluationFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情页
 *
 */
public class ShopGoodsDetailActivity_v24 extends QDBaseActivity implements View.OnClickListener,GoodsDetailView {
	/**
	 * 传递商品详情的key
	 */
	public static final String GoodsDetail = "goodsDetail";
	/**
	 * 传递购物车商品数量的key
	 */
	public static final String GoodsCartCount = "goodsCartCount";
	/**
	 * 统计事件参数
	 */
	private HashMap<String, String> eventParams;
	/**
	 * Filled in onQdCreate from getExtraParams and used in onStop to send the stay-time event,
	 * with a null check before use.
	 */
	private HashMap<String, String> statsParams;
	/**
	 * Parameters for the page start event sent in onResume; getData adds the product id under
	 * productId.
	 */
	private NewStaticHashMap statsMap;
	private TextView titleView;
	/**
	 * Cart item count as last delivered by the presenter, passed to the pager fragments along with
	 * the detail bean.
	 */
	public Integer cartCount = 0;
	public ShopActionPresenter goodsDetailPresenter = new ShopActionPresenter();
	public ShopViewPager mViewPager;
	public RelativeLayout titleLayout;
	public RelativeLayout messageBtnLayout;
	// 标签页(名称、描述、评价)
	public SlidingTabLayout mSlidingTabLayout;
	/**
	 * Index of the selected tab, updated by the page-change listener; onClick uses it to choose
	 * between returning to tab 0 and closing.
	 */
	private int currentPage;

	// 商品详情
	private ShopGoodsDetailBean goodsDetail;

	/**
	 * Tab labels built in onQdCreate. Their length of 3 drives getCount, and their order must
	 * match the positions in getItem and trackPageEvent.
	 */
	private String[] goodsTitles;// TAB

	private GoodsDetailPagerAdapter pagerAdapter;
	private String goodsId;

	private Fragment currentFragment;

	private TextView backButton;
	public Window window;

	/**
	 * The three tab fragments are fields created along with the adapter, so getItem hands back
	 * these same instances each time it is asked.
	 */
	private class GoodsDetailPagerAdapter extends FragmentStatePagerAdapter {
		private GoodsDetailFragment2 infoFragment = new GoodsDetailFragment2();
		private GoodsDescriptionFragment descriptionFragment = new GoodsDescriptionFragment();
		private GoodsEvaluationFragment commentFragment = new GoodsEvaluationFragment();

		public GoodsDetailPagerAdapter(FragmentManager fm, ShopGoodsDetailBean goodsDetailBean,int cartCount) {
			super(fm);
			// One Bundle carrying the bean and cart count becomes the arguments of all three
			// fragments, so they all start from the same data.
			Bundle bundle = new Bundle();
			bundle.putSerializable(GoodsDetail, goodsDetailBean);
			bundle.putInt(GoodsCartCount, cartCount);
			infoFragment.setArguments(bundle);
			descriptionFragment.setArguments(bundle);
			commentFragment.setArguments(bundle);
		}

		/**
		 * Only the info fragment receives the flag; the description and evaluation fragments are
		 * not touched.
		 */
		public void setFragmentsVisible(boolean visible) {
			infoFragment.setPanelShown(visible);
		}

		/**
		 * Used for every load after the first: the existing fragments get the new bean, and only
		 * the info fragment also gets the cart count.
		 */
		public void updateFragments(ShopGoodsDetailBean goodsDetail,int cartCount) {
			infoFragment.refreshGoods(goodsDetail,cartCount);
			descriptionFragment.setGoodsDetail(goodsDetail);
			commentFragment.setGoodsDetail(goodsDetail);
		}

		@Override
		public int getCount() {
			return goodsTitles.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Position 0 also reports the product-tab click event with the SKU id. Positions
			// outside 0 to 2 return whatever currentFragment was last set to.
			switch (position) {
			case 0:
				currentFragment = infoFragment;
				eventParams.put(StatisticsConstants.ParamKeys.SKU_ID, goodsId);
				StatisticsReporter.getInstance()
				.onEvent(StatisticsConstants.PageCodes.PAGE_CODE_016_02_01,
						StatisticsConstants.EventIds.EVENT_PRODUCTDETAIL_PRODUCT_TAB_CLICK,
						eventParams);
				break;
			case 1:
				currentFragment = descriptionFragment;
				break;
			case 2:
				currentFragment = commentFragment;
				break;
			}
			
			return currentFragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return goodsTitles[position];
		}
	}

	/**
	 * Tracking parameters reused across tab events; each call overwrites productId and industryId.
	 */
	Map<String, String> commonParams = new HashMap<String, String>();

	/**
	 * 跟踪记录点击事件
	 * @param position
	 */
	private void trackPageEvent(int position) {
		commonParams.put(TrackingConstants.ParamKeys.productId, goodsId);
		commonParams.put(TrackingConstants.ParamKeys.industryId, TrackingConstants.StatCodes.statCodeNg);
		eventParams.put(StatisticsConstants.ParamKeys.SKU_ID, goodsId);
		// Each tab sends one event to StatisticsReporter and one to StatisticsManager. The default
		// branch shares tab 0's events, so any position above 2 is reported as the product tab.
		switch (position) {
		case 0:
		default:
			StatisticsReporter
					.getInstance()
					.onEvent(
							StatisticsConstants.PageCodes.PAGE_CODE_016_02_01,
							StatisticsConstants.EventIds.EVENT_PRODUCTDETAIL_PRODUCT_TAB_CLICK,
							eventParams);

			StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.productDetailProductTabClick, TrackingConstants.PageIds.productPage0201, commonParams);
			break;
		case 1:
			StatisticsReporter
					.getInstance()
					.onEvent(
							StatisticsConstants.PageCodes.PAGE_CODE_016_02_02,
							StatisticsConstants.EventIds.EVENT_PRODUCTDETAIL_DETAIL_TAB_CLICK,
							eventParams);
			StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.productDetailDetailTabClick, TrackingConstants.PageIds.productPage0202, commonParams);
			break;
		case 2:
			StatisticsReporter
					.getInstance()
					.onEvent(
							StatisticsConstants.PageCodes.PAGE_CODE_016_02_03,
							StatisticsConstants.EventIds.EVENT_PRODUCTDETAIL_COMMENT_TAB_CLICK,
							eventParams);
			StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.productDetailCommentTabClick, TrackingConstants.PageIds.productPage0203, commonParams);
			break;
		}
	}

	@Override
	public void dissmissLoadingDialog() {
		hideLoading();
	}

	@Override
	protected void getData() {
		// The id comes from the intent extra goods_id and is recorded in statsMap before the
		// detail request goes out.
		goodsId = getIntent().getStringExtra("goods_id");
		statsMap.put(TrackingConstants.ParamKeys.productId, goodsId);
		goodsDetailPresenter.loadGoodsDetail(goodsId,this);
	}

	/**
	 * Shows the plain title in place of the tab strip and turns off swiping, so the pager stays on
	 * its current page.
	 */
	public void hideTabTitle() {
		titleView.setVisibility(View.VISIBLE);
		mSlidingTabLayout.setVisibility(View.GONE);
		mViewPager.setScrollble(false);
	}

	@Override
	protected void initView() {

		messageBtnLayout = (RelativeLayout) findViewById(R.id.message_btn_layout);
		backButton = (TextView) findViewById(R.id.tv_back);
		titleLayout = (RelativeLayout) findViewById(R.id.goods_detail_layout_header);
		titleView = (TextView) findViewById(R.id.goods_title);

		mViewPager = (ShopViewPager) findViewById(R.id.goods_detail_viewpager);
		// With three tabs, a limit of 2 keeps every page alive from any position, so switching
		// tabs does not recreate fragments.
		mViewPager.setOffscreenPageLimit(2);
		mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.goods_detail_tablayout);
		mSlidingTabLayout.setDividerColors(getResources().getColor(
				android.R.color.transparent));
		mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(
				R.color.c1));
		mSlidingTabLayout.setUnSelectedColor(getResources().getColor(R.color.c3));
		mSlidingTabLayout.setSelectedColor(getResources().getColor(R.color.c1));
		// The listener records the selected index and sends that tab's click events.
		mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currentPage = position;
				trackPageEvent(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}
	@Override
	public void onClick(View v) {
		// Back from the description or evaluation tab returns to the info tab; only on tab 0 does
		// it close the page.
		if (currentPage != 0) {
			mViewPager.setCurrentItem(0);
		} else {
			finish();
		}
	}

	@Override
    protected void onPause() {
		super.onPause();
		// Ends the productPage tracking period that onResume starts.
		StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.productPage);
	  }

	@Override
	protected void onQdCreate(Bundle savedInstanceState) {
		setContentView(R.layout.shop_activity_goods_detail_v24);
		goodsTitles = new String[] { getString(R.string.goods_detail_name),
				getString(R.string.goods_detail_description),
				getString(R.string.goods_detail_comment) };
		window=getWindow();
		eventParams = StatisticsReporter.getInstance().getExtraParams();
		statsParams=StatisticsReporter.getInstance().getExtraParams();
		statsMap = new NewStaticHashMap();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads whenever the page resumes with a known id, so details and cart count are fresh
		// after coming back from another screen.
		if (!TextUtils.isEmpty(goodsId)) {
			goodsDetailPresenter.loadGoodsDetail(goodsId,this);
		}
		StatisticsManager.getInstance().startPageWithParams(TrackingConstants.PageNames.productPage, statsMap);
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Reports how long the page was shown, sending the stayTime value as a string.
		if (statsParams != null) {
				statsParams.put(StatisticsConstants.ParamKeys.STAY_TIME, stayTime+"");
				StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_016_01_01,
						StatisticsConstants.EventIds.EVENT_PRODUCTDETAIL_STAY, statsParams);
		}
	}

	@Override
	public void setGoodsDetailData(ShopGoodsDetailBean resultData,int cartCount) {
		goodsDetail = resultData;
		this.cartCount = cartCount;
		updateView();
	}
	@Override
	protected void setListener() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void showLoadingDialog() {
		showLoading();
	}

	public void showTabTitle() {
		titleView.setVisibility(View.GONE);
		mSlidingTabLayout.setVisibility(View.VISIBLE);

		mViewPager.setScrollble(true);
	}

	@Override
	public void showToast(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void updateView() {
		super.updateView();

		// The first arrival of data creates the adapter, attaches it to the pager and then binds
		// the tab strip to that pager.
		if (pagerAdapter == null) {
			// 第一次进入需要初始化
			pagerAdapter = new GoodsDetailPagerAdapter(getSupportFragmentManager(), goodsDetail,cartCount);
			mViewPager.setAdapter(pagerAdapter);
			mSlidingTabLayout.setViewPager(mViewPager);
		} else {
			// Later arrivals refresh the existing fragments in place and set the info panel
			// visible again.
			pagerAdapter.updateFragments(goodsDetail,cartCount);
			pagerAdapter.setFragmentsVisible(true);
		}
	}
}

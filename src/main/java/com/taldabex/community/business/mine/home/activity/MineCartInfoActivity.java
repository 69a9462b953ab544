/*
 * Shows the shopping cart as two lists, valid goods with check boxes and expired goods, with a
 * bottom bar for the total, promotion, select-all and checkout. MineCartPersentner does all
 * loading and changes. This activity forwards taps to it and applies what it sends back through
 * the IMineCartUiListener callbacks, which refill the lists and toggle the views. getData reloads
 * the cart on each onResume, on pull-to-refresh and on a RESULT_OK from the confirm-order screen,
 * and the clear-cart broadcast reloads it through the presenter. Every delete goes through one
 * shared dialog fragment that is told which list and which position to delete.
 */
package com.taldabex.community.business.mine.home.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.adapter.MineCartListInvalidAdpter;
import com.taldabex.community.business.mine.home.adapter.MineCartListViewAdpter;
import com.taldabex.community.business.mine.home.bean.MineGoodsCartBean;
import com.taldabex.community.business.mine.home.fragment.MineCardDeleteDialogFragment;
import com.taldabex.community.business.mine.home.presenter.IMineCartUiListener;
import com.taldabex.community.business.mine.home.presenter.MineCartPersentner;
import com.taldabex.community.business.shop.bean.ShopConfirmOrderRequest;
import com.taldabex.community.business.shop.bean.ShopPreOrderBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 *  功能：购物车
 */
public class MineCartInfoActivity extends QDBaseTitleActivity implements
		PullToRefreshBase.OnRefreshListener<ScrollView>,View.OnClickListener,
		MineCardDeleteDialogFragment.OnDeleteDialogListener,IMineCartUiListener {


	//有效的商品列表、失效的商品列表
	List<MineGoodsCartBean> goodsEffectiveCartList =  new ArrayList<>();
	/**
	 * These lists and the check and tab lists below are handed to the adapters in initView and are
	 * only refilled in place with clear and addAll, so the objects given to the adapters stay in
	 * use.
	 */
	List<MineGoodsCartBean> goodsInvalidListData =  new ArrayList<>();

	private TextView cartSelectAllCheckbox;
	private TextView cartTotalDes;
	private Button buyNowBtn;
	/**
	 * setSelectedBtn draws the icon from this value and then flips it, so after drawing it holds
	 * the opposite of what is shown, and that is the value a select-all tap sends to the
	 * presenter.
	 */
	private boolean isSelectedAll;//全选状态  true  ： 未选中
	private Dialog dialog;

	private MineCartListViewAdpter cartEffectiveAdpter;
	private MineCartListInvalidAdpter cartInvalidAdapter;//失效商品列表
	/**
	 * Request code used when opening the confirm-order screen; onActivityResult reloads the cart
	 * on RESULT_OK with it.
	 */
	private static final int RequestCode = 11;

	private RefreshableScrollView refreshableScrollView;
	//有效商品列表
	private MyListView cartListEffective;
	private MyListView cartListInvalid;
	//列表为空的ui
	private View emptyView;
	private Button effectiveEmptyButton;
	//失效列表的头部
	private View invalidHeader;
	//底部ui
	private View payContainerTopLine;
	private RelativeLayout payContainer;
	private View promotionContainerTopLine;
	private RelativeLayout promotionContainer;
	private TextView promotionTxt;
	private TextView promotionLabel;
	//当前有效的商品是否选中的状态
	private List<Boolean> effectiveChecedList = new ArrayList<>();
	//有效商品删除选择的状态
	private List<Boolean> effectiveTabList = new ArrayList<>();
	//入口、业务层
	private MineCartPersentner persentner;
	//删除弹框
	private MineCardDeleteDialogFragment deleteDialogFragment;
	//购物车数据刷新的广播接收器
    private CartRefreshReceiver cartRefreshReceiver;

	@Override
	protected String getTitleText() {
		return getString(R.string.mine_cart);
	}

	@Override
	protected int getQdContentView() {
		return R.layout.mine_activity_my_cart_info;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {

		persentner = new MineCartPersentner(this, this);
		setRightBtnDrawable(R.drawable.common_icon_del);
		setRightBtnTxt("删除");

        //初始化刷新广播
        cartRefreshReceiver = new CartRefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        //清空购物车
        intentFilter.addAction("com.taldabex.community.broadcast.CLEAR_BUY_GOODS");
        // Registered here and unregistered in onDestroy, so broadcasts are handled from creation
        // until destruction, including while the screen is paused.
        mContext.registerReceiver(cartRefreshReceiver,intentFilter);

	}

	@Override
	protected void initView() {
		refreshableScrollView = (RefreshableScrollView) findViewById(R.id.cart_scroll);

		cartListEffective = (MyListView) findViewById(R.id.cart_list);
		cartEffectiveAdpter = new MineCartListViewAdpter(this, getSupportFragmentManager(), goodsEffectiveCartList,
				effectiveChecedList, effectiveTabList, new onSelectedChangeListener());
		cartListEffective.setAdapter(cartEffectiveAdpter);
		//购物车为空时的ui
		emptyView = findViewById(R.id.card_list_effective_empty);
		effectiveEmptyButton = (Button) emptyView.findViewById(R.id.my_cart_empty_button);

		//失效商品列表
		cartListInvalid = (MyListView) findViewById(R.id.cart_list_invalid);
		//listview 的header
		invalidHeader = LayoutInflater.from(mContext).inflate(R.layout.mine_adapter_cart_invalid_header, null);
		// Starts hidden until the presenter calls invalideListHeaderVisible; as a list header it
		// also shifts every row position in this list by one.
		invalidHeader.setVisibility(View.GONE);
		cartListInvalid.addHeaderView(invalidHeader);

		cartInvalidAdapter = new MineCartListInvalidAdpter(mContext, goodsInvalidListData);
		cartListInvalid.setAdapter(cartInvalidAdapter);

		promotionContainerTopLine = findViewById(R.id.promotion_container_top_line);
		promotionContainer = (RelativeLayout) findViewById(R.id.promotion_container);
		promotionLabel = (TextView) findViewById(R.id.promotion_label);
		promotionTxt = (TextView) findViewById(R.id.promotion_txt);

		payContainerTopLine = findViewById(R.id.pay_container_top_line);
		payContainer = (RelativeLayout) findViewById(R.id.pay_container);
		cartSelectAllCheckbox = (TextView) findViewById(R.id.cart_select_all_checkbox);
		cartTotalDes = (TextView) findViewById(R.id.cart_total_des);
		buyNowBtn = (Button) findViewById(R.id.buy_now_btn);
		deleteDialogFragment = MineCardDeleteDialogFragment.newInstance();

	}

	@Override
	protected void setListener() {
		setRightBtnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteDialogFragment.setDeleteAllCheck(MineCartInfoActivity.this);
				deleteDialogFragment.show(getSupportFragmentManager(), "deleteDialog");
			}
		});
		// Long press on an expired item: the header takes position 0, so the first item arrives as
		// 1 and reaches the dialog as index 0, with list code 1, while the valid list uses code 2
		// in onSelectedDelete.
		cartListInvalid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
				//减去失效列表的头部
				deleteDialogFragment.setDeletePosition(1, position - 1, MineCartInfoActivity.this);
				deleteDialogFragment.show(getSupportFragmentManager(), "deleteDialog");
				return true;
			}
		});
		refreshableScrollView.setOnRefreshListener(this);
		effectiveEmptyButton.setOnClickListener(this);
		cartSelectAllCheckbox.setOnClickListener(this);
		buyNowBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.my_cart_empty_button:
				PageHelper.start2ShopMainActivity(mContext);
				finish();
				break;
			case R.id.cart_select_all_checkbox:
				// Sends the flipped field: when every item is checked the field is false, so the
				// tap asks the presenter for false.
				persentner.setEffectvieAllCheck(isSelectedAll);
				break;
			case R.id.buy_now_btn:
				persentner.commitOrder();
				break;
		}
	}
	/**
	 * Draws the selected icon when isSelectedAll is true, then flips it, so callers must first set
	 * the field to the state to show, as setAllCheckStatus and onResume do.
	 */
	private void setSelectedBtn(){
		if (isSelectedAll){
			cartSelectAllCheckbox.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shop_checkbox_cart_selected), null, null, null);
		} else {
			cartSelectAllCheckbox.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shop_checkbox_cart_unselected), null, null, null);
		}
		isSelectedAll = !isSelectedAll;
	}


	/**
	 * 获取购物车数据
	 */
	@Override
	protected void getData() {

		if(UserInfoUtil.isLogin()){
			persentner.getUserCartData();
		} else {
			// Without a login nothing is loaded, so only the pull-to-refresh spinner is stopped.
			onRefreshComplete();
		}

	}
	@Override
	public void onDeleteInvalid(int position) {
		persentner.deleteInvalidData(position);
	}

	@Override
	public void onDeleteEffective(int position) {
		persentner.deleteEffectiveData(position);
	}

	@Override
	public void onDeleteChecked() {
		persentner.deleteCheckedEffectiveData();
	}

	@Override
	public void setInvalidListData(List<MineGoodsCartBean> invalidListData) {
		goodsInvalidListData.clear();
		goodsInvalidListData.addAll(invalidListData);
		cartInvalidAdapter.notifyDataSetChanged();
	}

	@Override
	public void setEffectiveListData(List<MineGoodsCartBean> effectiveListData) {
		goodsEffectiveCartList.clear();
		goodsEffectiveCartList.addAll(effectiveListData);
		cartEffectiveAdpter.notifyDataSetChanged();

		emptyViewVisible();
	}

	/**
	 * Looks only at the valid list, so a cart that holds only expired goods still shows the empty
	 * view.
	 */
	private void emptyViewVisible(){
		if(goodsEffectiveCartList.size() > 0){
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void invalideListHeaderVisible(@Visible int visible) {
		invalidHeader.setVisibility(visible);
	}

	@Override
	public void setEffectvieCheckStatus(List<Boolean> effectvieCheckStatus) {
		effectiveChecedList.clear();
		effectiveChecedList.addAll(effectvieCheckStatus);
		cartEffectiveAdpter.notifyDataSetChanged();

		// Each change of checks asks the presenter for fresh promotion info, then updates the buy
		// and delete buttons and the select-all icon from the same list.
		persentner.getCartPromotionInfo();

		setBuyButtonEnable(effectvieCheckStatus);
		setAllCheckStatus(effectvieCheckStatus);
	}

	@Override
	public void setInitEffectvieData(List<MineGoodsCartBean> effectiveListData, List<Boolean> effectvieCheckStatus, List<Boolean> effectiveTabStatusList) {
		goodsEffectiveCartList.clear();
		goodsEffectiveCartList.addAll(effectiveListData);

		effectiveChecedList.clear();
		effectiveChecedList.addAll(effectvieCheckStatus);

		effectiveTabList.clear();
		effectiveTabList.addAll(effectiveTabStatusList);
		cartEffectiveAdpter.notifyDataSetChanged();

		emptyViewVisible();
		setBuyButtonEnable(effectvieCheckStatus);
		setAllCheckStatus(effectvieCheckStatus);
		persentner.getCartPromotionInfo();
	}
	/**
	 * Buy and delete are enabled when at least one entry is true; an empty list leaves both
	 * disabled.
	 */
	private void setBuyButtonEnable(List<Boolean> effectvieCheckStatus){
		boolean enable = false;
		//判断当前是否有商品选中
		for(int i = 0 ; i< effectvieCheckStatus.size() ; i ++){
			if(effectvieCheckStatus.get(i)){
				enable = true;
			}
		}
		buyNowBtn.setEnabled(enable);
		//删除按钮是否可用
		getRightBtn().setEnabled(enable);
	}
	/**
	 * Counts as all checked unless some entry is false, so an empty list shows the selected icon.
	 */
	private void setAllCheckStatus(List<Boolean> effectvieCheckStatus){

		boolean enable = true;
		for(int i = 0 ; i< effectvieCheckStatus.size() ; i ++){
			//如果有一个没有选中，则全选按钮为false；
			if(!effectvieCheckStatus.get(i)){
				enable = false;
			}
		}
		isSelectedAll = enable;
		setSelectedBtn();

	}
	@Override
	public void setCartGoodsCount(int goodsCount) {
		// With 3 goods the title reads 我的购物车(3).
		updateTitleTxt("我的购物车(" + goodsCount + ")");
	}

	@Override
	public void onRefreshComplete() {
		refreshableScrollView.onRefreshComplete();
	}
	@Override
	public void setShouldPay(String shouldPay) {
		// Label and amount get separate font colours; an amount of 12.50 shows as 合计: ¥12.50.
		cartTotalDes.setText(Html.fromHtml("<font color=#292f3d>合计: </font><font color=#ff6f21>¥" + shouldPay + "</font>"));
	}
	@Override
	public void setShouldPayVisible(@Visible int visible) {
		payContainer.setVisibility(visible);
		payContainerTopLine.setVisibility(visible);
	}
	@Override
	public void setPromotionVisible(@Visible int visible) {
		promotionContainerTopLine.setVisibility(visible);
		promotionContainer.setVisibility(visible);
	}
	@Override
	public void setDeleteAllVisible(@Visible int visible) {
		getRightBtn().setVisibility(visible);
	}

	@Override
	public void setPromotionData(String promotionData) {
		promotionTxt.setText(promotionData);
	}
	@Override
	public void onConfirmOrderSuccess(ShopConfirmOrderRequest request, ShopPreOrderBean shopPreOrderBean) {
		// Opened for a result with RequestCode, so a RESULT_OK from the order screen brings the
		// cart back through onActivityResult.
		PageNavigator.openConfirmOrder(mContext, request, shopPreOrderBean, RequestCode);
	}

	@Override
	public void showLoadingDialog() {
		showLoading();
	}
	@Override
	public void dismissLoadingDialog() {
		hideLoading();
	}
	@Override
	public void showToast(String message) {
		Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The spinner stops when onRefreshComplete is called.
		refreshView.setRefreshing();
		getData();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode){
				case RequestCode:
					getData();
					break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		getData();
		// Draws the selected icon and leaves the field false until setAllCheckStatus redraws it
		// from real check states.
		isSelectedAll = true;
		setSelectedBtn();
	}
	public interface SelectedChangedListener {
		void onSelectedChange(int positin,boolean isCheck);
		void onSelectedDelete(int position);
		void onUpdateGoodsCount(String carId,int goodsCount,int positin);
	}
	@Override
	public void onPause() {
		super.onPause();
	}

    @Override
    protected void onDestroy() {

        // The presenter is released first, then the receiver is removed, and super.onDestroy runs
        // last.
        if(persentner !=null){
            persentner.onDestroy();
        }
        //销毁广播
        try{
            mContext.unregisterReceiver(cartRefreshReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }

        super.onDestroy();
    }
    /**
     * 购物车刷新广播接收器
     */
    private class CartRefreshReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the clear-cart action is handled; it calls the presenter directly, without the
            // login check that getData makes.
            switch (intent.getAction()){
                //清空购物车
                case "com.taldabex.community.broadcast.CLEAR_BUY_GOODS" :
                    persentner.getUserCartData();
                    break;
            }

        }
    }


	/**
	 * Given to the valid-goods adapter in initView: check and count changes go to the presenter
	 * with the row position, and delete taps open the shared dialog with list code 2.
	 */
	public  class onSelectedChangeListener implements SelectedChangedListener{
		@Override
		public void onSelectedChange(int position,boolean isCheck) {
			persentner.setEffectvieDataCheck(position,isCheck);
		}

		@Override
		public void onSelectedDelete(int position) {
			deleteDialogFragment.setDeletePosition(2, position, MineCartInfoActivity.this);
			deleteDialogFragment.show(getSupportFragmentManager(), "deleteDialog");
		}

		@Override
		public void onUpdateGoodsCount(String carId,int goodsCount , int positin) {
			persentner.updateEffectiveGoodsCount(carId,goodsCount,positin);
		}
	}
}

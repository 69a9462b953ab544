/*
 * Holds the cart screen's state and sends its network calls, then reports the results to the
 * CartContract view. loadCartData fills cartGroups and invalidItems from the server and then calls
 * refreshCartView. Quantity changes, deletions, promotion lookups, order confirmation and
 * settlement each reuse one request object: the method resets its fields and sends it. Callbacks
 * check isViewAttached before using the view, since a response can arrive after the view detaches.
 * Subclasses decide how local state is edited and summarized, through refreshCartView,
 * replaceCartItem, removeEffectiveSkus, removeInvalidSkus and getCheckedSkus.
 */
package com.taldabex.community.cart.presenter;

import android.text.TextUtils;

import com.taldabex.community.business.mine.cart.bean.BusinessCartBean;
import com.taldabex.community.business.mine.cart.bean.CartGroup;
import com.taldabex.community.business.mine.cart.bean.GetCartResponseData;
import com.taldabex.community.business.mine.cart.bean.SettlingChargeBean;
import com.taldabex.community.business.mine.cart.enums.CartEnums;
import com.taldabex.community.business.shop.bean.ShopConfirmOrderRequest;
import com.taldabex.community.business.shop.bean.ShopPreOrderBaseBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBean;
import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.taldabex.community.cart.contract.CartContract;
import com.taldabex.community.cart.request.DeleteCartRequest;
import com.taldabex.community.cart.request.GetCartRequest;
import com.taldabex.community.cart.request.IncrementCartNumRequest;
import com.taldabex.community.cart.request.PromotionInfoRequest;
import com.taldabex.community.cart.request.SettlingChargeRequest;
import com.taldabex.community.mine.request.shoporder.ShopPreOrderModel;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCartPresenter extends BasePresenter<CartContract.CartView> implements CartContract.CartPresenter {


	/**
	 * Groups of still-buyable items shown in the main list. The list is rebuilt on each successful
	 * load and edited in place by subclasses, so positions passed back from the view index into
	 * it.
	 */
	protected List<CartGroup> cartGroups = new ArrayList<>();
	/**
	 * Items the server reports as no longer valid. They are kept apart from cartGroups and cleared
	 * together with them on each load.
	 */
	List<BusinessCartBean> invalidItems = new ArrayList<>();

	/**
	 * One instance per endpoint, reused for every call. Each method resets the fields just before
	 * sending, so two overlapping calls of the same kind share one object.
	 */
	private GetCartRequest getCartRequest = new GetCartRequest();
	private PromotionInfoRequest promotionRequest = new PromotionInfoRequest();
	private ShopPreOrderModel confirmOrderRequest = new ShopPreOrderModel();
	private SettlingChargeRequest settlingChargeRequest = new SettlingChargeRequest();
	private IncrementCartNumRequest incrementCartNumRequest = new IncrementCartNumRequest();
	private DeleteCartRequest deleteCartRequest = new DeleteCartRequest();

	/**
	 * Passes each reused request to the base presenter's addModel, once, at construction.
	 */
	public BaseCartPresenter(CartContract.CartView mIView) {
		super(mIView);
		addModel(getCartRequest);
		addModel(promotionRequest);
		addModel(confirmOrderRequest);
		addModel(settlingChargeRequest);
		addModel(incrementCartNumRequest);
		addModel(deleteCartRequest);
	}



	/**
	 * Sends the new quantity for one item. Only after the server accepts it is the bean updated
	 * and handed to the subclass for groupPosition/childPosition. A rejected or failed call leaves
	 * local state unchanged.
	 */
	@Override
	public void updateGoodsCount(final BusinessCartBean bean, final int count, final int groupPosition, final int childPosition) {

		if (bean == null) {
			return;
		}

		incrementCartNumRequest.resetIncrmentCartNum(bean.getSkuId(), count);
		incrementCartNumRequest.Settings().setCustomError(true);
		incrementCartNumRequest.request(new QDHttpParserCallback<BaseBean>() {
			@Override
			public void onSuccess(QDResponse<BaseBean> response) {
				if (!isViewAttached()) {
					return;
				}

				if (response.isSuccess()) {
					bean.setBuyNum(count);
					replaceCartItem(bean, groupPosition, childPosition);
				}
			}
		});
	}



	/**
	 * Fetches the whole cart and rebuilds local state. The MRX group comes first and starts
	 * checked. The general group starts checked only when there is no MRX group. So with both
	 * present only the MRX items are preselected, and with only general items all of them are.
	 */
	@Override
	public void loadCartData() {
		getCartRequest.Settings().setCustomError(true);
		getCartRequest.request(new QDHttpParserCallback<GetCartResponseData>() {
			@Override
			public void onSuccess(QDResponse<GetCartResponseData> response) {
				if (!isViewAttached()) {
					return;
				}

				GetCartResponseData data = response.getData();
				// A failed or empty response shows the empty view and keeps the previous groups,
				// because clearing only happens further down.
				if (!response.isSuccess() || data == null) {
					mIView.showEmptyView();
					return;
				}

				List<BusinessCartBean> marxList = response.getData().getMrxList(); //每日鲜商品列表
				List<BusinessCartBean> effectiveList = response.getData().getEffectiveList(); //有效商品列表
				List<BusinessCartBean> inValidList = response.getData().getInvalidList(); // 失效商品列表

				// Both collections are cleared before refilling, so items from an earlier load
				// never survive.
				cartGroups.clear();
				invalidItems.clear();
				boolean flag = false;
				if (marxList != null && marxList.size() > 0) {
					BusinessCartBean.initListCheck(marxList, true);
					cartGroups.add(new CartGroup(true, CartEnums.OrderType.MRX, "每日鲜商品", marxList));
					flag = true;
				}

				if (effectiveList != null && effectiveList.size() > 0) {
					BusinessCartBean.initListCheck(effectiveList, !flag);
					cartGroups.add(new CartGroup(!flag, CartEnums.OrderType.GENERAL, "其他商品", effectiveList));
				}

				// When neither list has items, setCartData is skipped. refreshCartView below then
				// finds no groups and shows the empty view.
				if (cartGroups.size() > 0) {
					mIView.setCartData(cartGroups);

				}
				if (inValidList != null) {
					invalidItems.addAll(inValidList);
				}

				if (invalidItems.size() > 0) {
					mIView.setInvalidData(invalidItems);
				}

				// Runs even when there are no groups, so the counts, select-all state and pay bar
				// always match the new data.
				refreshCartView();
			}

			@Override
			public void onBefore(BaseRequest request) {
				super.onBefore(request);
				if (isViewAttached()) {
					mIView.setRefreshing();
				}
			}

			@Override
			public void onAfter(QDResponse response, Exception e) {
				super.onAfter(response, e);
				if (isViewAttached()) {
					mIView.setRefreshComplete();
				}
			}

			// A network error shows the empty view but does not clear cartGroups, so earlier data
			// stays in memory.
			@Override
			public void onError(QDResponseError responseError, String msg) {
				super.onError(responseError, msg);
				if (isViewAttached()) {
					mIView.showEmptyView();
				}

			}
		});
	}

	/**
	 * Deletes SKUs on the server, then removes them locally from either the valid groups or the
	 * invalid list, chosen by deleteType. A null or empty list sends nothing.
	 */
	@Override
	public void deleteGoods(final List<String> skuIds, final CartEnums.DeleteType deleteType) {
		if (skuIds == null || skuIds.size() <= 0) {
			return;
		}
		deleteCartRequest.resetDeleteCart(skuIds);
		deleteCartRequest.request(new QDHttpParserCallback<BaseBean>() {
			@Override
			public void onBefore(BaseRequest request) {
				super.onBefore(request);
				if (isViewAttached()) {
					mIView.showLoading();
				}
			}

			@Override
			public void onAfter(QDResponse response, Exception e) {
				super.onAfter(response, e);
				if (isViewAttached()) {
					mIView.hideLoading();
				}
			}

			@Override
			public void onSuccess(QDResponse<BaseBean> response) {
				if (!isViewAttached()) {
					return;
				}

				if (response.isSuccess()) {
					// Local removal only happens when the server reports success. skuIds is the
					// same list that was sent in the request.
					switch (deleteType) {
						case EFFECTIVE:
							removeEffectiveSkus(skuIds);
							break;
						case INVALID:
							removeInvalidSkus(skuIds);
							break;
					}
				}
			}
		});
	}

	/**
	 * The subclass removes each id from cartGroups and refreshes the view.
	 */
	abstract void removeEffectiveSkus(List<String> skuIds);

	abstract void removeInvalidSkus(List<String> skuIds);

	/**
	 * Asks the server to confirm an order for the given SKUs. When the user is not logged in,
	 * nothing is sent and nothing is shown.
	 */
	@Override
	public void submitOrder(CartEnums.OrderType orderType, List<ShopSkuBean> cartSkus) {
		if (!UserCache.isLoggedIn()) {
			return;
		}

		confirmOrderRequest.Settings().setCustomError(true);
		confirmOrderRequest.resetConfirmOrder(cartSkus, null, 0, orderType.getShowType());
		// Builds a separate ShopConfirmOrderRequest with the same SKUs, the same show type and a
		// coupon flag of 0. On success it is handed to the view together with the server's data.
		final ShopConfirmOrderRequest request = new ShopConfirmOrderRequest();
		request.setSkus(cartSkus);
		request.setIsUserChooseCoupon(0);
		request.setShowType(orderType.getShowType());
		confirmOrderRequest.request(new QDHttpParserCallback<ShopPreOrderBean>() {
			@Override
			public void onBefore(BaseRequest request) {
				super.onBefore(request);
				if (isViewAttached()) {
					mIView.showLoading();
				}
			}

			@Override
			public void onAfter(QDResponse response, Exception e) {
				super.onAfter(response, e);
				if (isViewAttached()) {
					mIView.hideLoading();
				}
			}

			@Override
			public void onError(QDResponseError responseError, String msg) {
				if (!isViewAttached()) {
					return;
				}

				mIView.showToast(msg);
			}

			@Override
			public void onSuccess(QDResponse<ShopPreOrderBean> response) {
				if (!isViewAttached()) {
					return;
				}

				if (response.isSuccess()) {
					mIView.onConfirmOrderSuccess(request, response.getData());
				} else {
					mIView.showToast(response.getMsg());
				}
			}
		});
	}

	/**
	 * Refreshes the pay bar rather than the invalid list. With any item checked, it enables
	 * pay/delete and requests the promotion and total for the checked SKUs. With none checked, it
	 * disables them and shows 0.00 without a network call.
	 */
	@Override
	public void loadInvalidGoods() {
		if (!UserCache.isLoggedIn()) {
			return;
		}

		if (isAnyChecked()) {
			mIView.onPayOrDelEnable(true);
			requestPromotionInfo(getCheckedSkus());
		} else {

			if (!isViewAttached()) {
				return;
			}

			mIView.onPayOrDelEnable(false);
			mIView.setShouldPay("0.00");
		}
	}

	/**
	 * Fetches the total due and the first promotion name for the checked SKUs.
	 */
	private void requestPromotionInfo(List<ShopSkuBean> cartSkus) {
		promotionRequest.resetPromotionInfoForCart(cartSkus);
		promotionRequest.Settings().setCustomError(true);
		promotionRequest.request(new QDHttpParserCallback<ShopPreOrderBaseBean>() {
			@Override
			public void onBefore(BaseRequest request) {
				super.onBefore(request);
				if (isViewAttached()) {
					mIView.showLoading();
				}
			}

			@Override
			public void onAfter(QDResponse response, Exception e) {
				super.onAfter(response, e);
				if (isViewAttached()) {
					mIView.hideLoading();
				}
			}

			@Override
			public void onError(QDResponseError responseError, String msg) {
				// An empty message returns early and leaves the previous promotion text in place.
				// Otherwise the text is cleared after the toast.
				if (TextUtils.isEmpty(msg) || !isViewAttached()) {
					return;
				}

				mIView.showToast(msg);
				mIView.setPromotionData(null);
			}

			@Override
			public void onSuccess(QDResponse<ShopPreOrderBaseBean> response) {
				if (!isViewAttached()) {
					return;
				}

				if (response.isSuccess()) {
					ShopPreOrderBaseBean data = response.getData();
					if (data == null) {
						return;
					}
					// A missing total disables pay/delete even though items are checked.
					String shouldPay = data.getShouldPay();
					if (!TextUtils.isEmpty(shouldPay)) {
						mIView.setShouldPay(shouldPay);
						mIView.onPayOrDelEnable(true);
					} else {
						mIView.onPayOrDelEnable(false);
					}

					// Only the first order promotion is shown. A null list, an empty list or a
					// null first entry clears the text.
					if (data.getOrderPromotiones() != null && data.getOrderPromotiones().size() > 0 && data.getOrderPromotiones().get(0) != null) {
						mIView.setPromotionData(data.getOrderPromotiones().get(0).getPromotionName());
					} else {
						mIView.setPromotionData(null);
					}
				} else {
					mIView.showToast(response.getMsg());
				}
			}
		});
	}

	/**
	 * True when the subclass reports at least one checked SKU. The whole checked list is rebuilt
	 * on each call.
	 */
	private boolean isAnyChecked() {
		List<ShopSkuBean> checkedSkus = getCheckedSkus();
		return checkedSkus.size() > 0;
	}

	/**
	 * Asks the server how the given SKUs split into settlements, then passes the result and the
	 * same SKUs to the view.
	 */
	@Override
	public void loadSettlement(final List<ShopSkuBean> cartSkus) {
		settlingChargeRequest.Settings().setCustomError(true);
		settlingChargeRequest.resetGetGoodsSettlingCharge(cartSkus);
		settlingChargeRequest.request(new QDHttpParserCallback<List<SettlingChargeBean>>() {

			@Override
			public void onBefore(BaseRequest request) {
				super.onBefore(request);
				mIView.showLoading();
			}

			@Override
			public void onAfter(QDResponse response, Exception e) {
				super.onAfter(response, e);
				if (isViewAttached()) {
					mIView.hideLoading();
				}
			}

			@Override
			public void onError(QDResponseError responseError, String msg) {
				if (!isViewAttached()) {
					return;
				}

				mIView.showToast(msg);
			}

			@Override
			public void onSuccess(QDResponse<List<SettlingChargeBean>> response) {
				if (!isViewAttached()) {
					return;
				}
				if (response.isSuccess()) {
					mIView.setSettlementData(response.getData(), cartSkus);

				} else {
					mIView.showToast(response.getMsg());
				}
			}
		});
	}

	/**
	 * Recomputes the view's summary from cartGroups and invalidItems. It is called after every
	 * load.
	 */
	abstract void refreshCartView();

	/**
	 * Puts the updated bean at the given indexes. These must still be valid in cartGroups when the
	 * quantity response arrives.
	 */
	abstract void replaceCartItem(BusinessCartBean bean, int groudPosition, int childPosition);

	/**
	 * Returns the checked items as ShopSkuBean objects, used for the promotion lookup and for
	 * checkout.
	 */
	public abstract List<ShopSkuBean> getCheckedSkus();
}

/*
 * Implements the cart's local editing on top of BaseCartPresenter. It walks cartGroups to find
 * checked items, removes deleted SKUs, drops groups left empty, and recomputes the counts and the
 * pay bar. After each change the view is told to redraw, and loadInvalidGoods re-requests the
 * total for whatever is still checked. goToSettlement chooses between direct order confirmation
 * and a settlement split, depending on whether the checked SKUs share one charge type.
 */
package com.taldabex.community.cart.presenter;

import android.view.View;

import com.taldabex.community.business.mine.cart.bean.BusinessCartBean;
import com.taldabex.community.business.mine.cart.bean.CartBean;
import com.taldabex.community.business.mine.cart.bean.CartGroup;
import com.taldabex.community.business.mine.cart.enums.CartEnums;
import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.taldabex.community.cart.contract.CartContract;

import java.util.ArrayList;
import java.util.List;

public class CartPresenter extends BaseCartPresenter {
	public CartPresenter(CartContract.CartView mIView) {
		super(mIView);
	}

	/**
	 * Collects the empty groups first and removes them afterwards, so the list is not shrunk while
	 * it is being indexed.
	 */
	private void removeEmptyGroups() {
		List<CartGroup> removeGroups = new ArrayList<CartGroup>();
		for (int i = 0; i < cartGroups.size(); i++) {
			CartGroup cartGroup = cartGroups.get(i);
			if (cartGroup.getGoodsList().size() <= 0) {
				removeGroups.add(cartGroup);
			}
		}
		cartGroups.removeAll(removeGroups);
	}

	/**
	 * True when every group is checked, including when there are no groups at all. Item-level
	 * checks are not consulted.
	 */
	private boolean isAllChecked() {
		for (int i = 0; i < cartGroups.size(); i++) {
			CartGroup cartGroup = cartGroups.get(i);
			if (!cartGroup.isChecked()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Compares each checked SKU's charge type with the first one's; zero or one checked SKU counts
	 * as the same type. Example: types 1,1,1 give true; types 1,2 give false.
	 */
	private boolean isSameChargeType() {
		List<ShopSkuBean> cheackSkus = getCheckedSkus();
		if (cheackSkus.size() > 1) {
			for (int i = 0; i < cheackSkus.size(); i++) {
				int t1 = cheackSkus.get(0).getChargeType();
				int ti = cheackSkus.get(i).getChargeType();
				if (t1 != ti) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Sets the group flag and the flag of every item in the group. Does nothing when the view is
	 * detached.
	 */
	private void setGroupChecked(CartGroup group, boolean isChecked) {
		if (!isViewAttached()) {
			return;
		}

		if (group == null) {
			return;
		}
		group.setChecked(isChecked);
		List<BusinessCartBean> goodsList = group.getGoodsList();
		for (int i = 0; i < goodsList.size(); i++) {
			BusinessCartBean bean = goodsList.get(i);
			bean.setCheck(isChecked);
		}
		mIView.notifyEffectiveDataSet();

	}

	/**
	 * Shows the delete confirmation for the checked SKU ids. With none checked, nothing happens.
	 */
	@Override
	public void loadPreOrder() {
		List<String> skuIds = getCheckedSkuIds();

		if (skuIds.size() > 0) {
			mIView.showDeleteDialog(skuIds);
		}

	}

	private List<String> getCheckedSkuIds() {
		List<String> skuIds = new ArrayList<>();

		for (int i = 0; i < cartGroups.size(); i++) {
			CartGroup group = cartGroups.get(i);
			for (int j = 0; j < group.getGoodsList().size(); j++) {
				BusinessCartBean bean = group.getGoodsList().get(j);
				if (bean.isCheck()) {
					skuIds.add(bean.getSkuId());
				}
			}
		}
		return skuIds;
	}

	/**
	 * True when any group is the MRX group, whether or not it has checked items.
	 */
	private boolean hasMrxGoods2() {
		for (int i = 0; i < cartGroups.size(); i++) {
			CartGroup group = cartGroups.get(i);

			if (group.getOrderType() == CartEnums.OrderType.MRX) {
				return true;
			}
		}
		return false;
	}

	/**
	 * For each id, removes the first matching item found across the groups and stops searching
	 * further groups. If a SKU appears twice, only its first occurrence is removed.
	 */
	@Override
	void removeEffectiveSkus(List<String> skuIds) {
		if (!isViewAttached()) {
			return;
		}

		if (skuIds == null) {
			return;
		}

		for (int i = 0; i < skuIds.size(); i++) {
			boolean flag = false;
			for (int j = 0; j < cartGroups.size(); j++) {
				CartGroup cartGroup = cartGroups.get(j);
				List<BusinessCartBean> goodsList = cartGroup.getGoodsList();
				for (int k = 0; k < goodsList.size(); k++) {
					CartBean bean = goodsList.get(k);
					if (bean.getSkuId().equals(skuIds.get(i))) {
						// The loop breaks immediately after the removal, so the shifted indexes
						// are never read.
						goodsList.remove(bean);
						flag = true;
						break;
					}
				}
				if (flag) {
					break;
				}
			}
		}
		// Empty groups are dropped first, so refreshCartView counts correctly and shows the empty
		// view when no groups remain.
		removeEmptyGroups();
		refreshCartView();
		mIView.notifyEffectiveDataSet();

	}

	@Override
	void removeInvalidSkus(List<String> skuIds) {
		if (!isViewAttached()) {
			return;
		}

		if (skuIds == null) {
			return;
		}

		// Only the first invalid item matching each id is removed.
		for (int i = 0; i < skuIds.size(); i++) {
			for (int j = 0; j < invalidItems.size(); j++) {
				CartBean bean = invalidItems.get(j);
				if (bean.getSkuId().equals(skuIds.get(i))) {
					invalidItems.remove(bean);
					break;
				}
			}
		}
		mIView.notifyInvalidDataSet();
		mIView.setCartGoodsCount(countGoods());
	}

	/**
	 * Total of the invalid items plus the items in every group.
	 */
	private int countGoods() {
		int count = invalidItems.size();
		for (int i = 0; i < cartGroups.size(); i++) {
			CartGroup group = cartGroups.get(i);
			count = count + group.getGoodsList().size();
		}
		return count;
	}

	@Override
	public List<ShopSkuBean> getCheckedSkus() {
		List<ShopSkuBean>  skus=new ArrayList<>();

		for (int i = 0; i < cartGroups.size(); i++) {
			CartGroup group = cartGroups.get(i);
			for (int j = 0; j < group.getGoodsList().size(); j++) {
				BusinessCartBean bean = group.getGoodsList().get(j);
				if (bean.isCheck()) {
					skus.add(new ShopSkuBean(group.getOrderType().getShowType(),bean.getSkuId(),bean.getBuyNum()));
				}
			}
		}
		return skus;
	}

	/**
	 * Updates MRX presence, the item count and the select-all state. It then either shows the
	 * pay/delete controls and refreshes the total, or hides them and shows the empty view when no
	 * groups remain.
	 */
	@Override
	public void refreshCartView() {
		//刷新有效商品
		mIView.hasMrxGoods(hasMrxGoods2());
		mIView.setCartGoodsCount(countGoods());
		mIView.setShouldPayCheck(isAllChecked());
		if (cartGroups.size() > 0) {
			mIView.setShouldPayVisible(View.VISIBLE);
			mIView.setDeleteAllVisible(View.VISIBLE);
			mIView.hideEmptyView();

			// 刷新promotion
			loadInvalidGoods();

		} else {
			mIView.setShouldPayVisible(View.GONE);
			mIView.setDeleteAllVisible(View.GONE);
			mIView.showEmptyView();
		}

	}

	@Override
	void replaceCartItem(BusinessCartBean bean, int groudPosition, int childPosition) {
		if (!isViewAttached()) {
			return;
		}

		if (bean == null) {
			return;
		}
		// childPosition indexes into the group's goodsList. The item there is replaced, not
		// inserted.
		int index = childPosition;
		cartGroups.get(groudPosition).getGoodsList().set(index, bean);
		mIView.notifyEffectiveDataSet();
		loadInvalidGoods();
	}


	/**
	 * Example: checked SKUs with charge types 1,1 call submitOrder with the order type for 1.
	 * Types 1,2 call loadSettlement so the server splits them. Nothing checked does nothing.
	 */
	public void goToSettlement() {

		List<ShopSkuBean> checkedSkus = getCheckedSkus();

		if (isSameChargeType()) {

			if (checkedSkus.size() > 0) {
				CartEnums.OrderType orderType = CartEnums.OrderType.valueToEnum(getCheckedSkus().get(0).getChargeType()); // 订单类型
				submitOrder(orderType, checkedSkus);
			}
		} else {

			loadSettlement(checkedSkus);
		}


	}

	/**
	 * Checks or unchecks every group and item, then refreshes the pay bar once at the end.
	 */
	public void setAllChecked(boolean isChecked) {
		for (int i = 0; i < cartGroups.size(); i++) {
			CartGroup cartGroup = cartGroups.get(i);
			setGroupChecked(cartGroup, isChecked);
		}
		loadInvalidGoods();
	}
}

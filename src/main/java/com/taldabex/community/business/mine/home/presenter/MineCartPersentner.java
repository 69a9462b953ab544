/*
 * Keeps a shopping-cart screen's state and turns user actions into model calls, pushing the
 * results to an IMineCartUiListener. It loads the cart into a list of effective items and a list
 * of invalid items. Two Boolean lists, for selection and for a tab mark, are aligned with the
 * effective list. Selection, deletion, quantity changes, promotion pricing and order confirmation
 * all read or change these shared lists. As a result, getUserCartData must run first so that the
 * lists are filled before the other actions use them.
 */
package com.taldabex.community.business.mine.home.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.taldabex.community.business.mine.home.bean.MineGoodsAllCartBean;
import com.taldabex.community.business.mine.home.bean.MineGoodsCartBean;
import com.taldabex.community.business.mine.home.model.MineCartModel;
import com.taldabex.community.business.shop.bean.ShopConfirmOrderRequest;
import com.taldabex.community.business.shop.bean.ShopPreOrderBaseBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBean;
import com.taldabex.community.business.shop.bean.ShopPromotionBean;
import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.taldabex.community.global.business.pay.model.INetDataCallBack;
import com.taldabex.community.global.func.analysis.ThirdAnalysisManager;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class MineCartPersentner {
    /**
     * Used only to show the purchase-limit Toast, so goodsSurplusEnable works even when no
     * listener is set.
     */
    private Context context;
    private MineCartModel model;
    /**
     * Shared instance made on the first getInstance call; later calls return it whatever context
     * they pass.
     */
    private static MineCartPersentner instance;
    /**
     * Receives every UI update; methods that need it return without doing anything while it is
     * null.
     */
    private IMineCartUiListener iMineCartUiListener;

    /**
     * Each index of this list and of the two Boolean lists below describes the same effective
     * item, so any insert or remove must touch all three at the same position.
     */
    private List<MineGoodsCartBean> invalidList = new ArrayList<>();
    private List<MineGoodsCartBean> effectiveList = new ArrayList<>();
    /**
     * Selection flag per effective item; true means the item is included in pricing, deletion and
     * ordering.
     */
    private List<Boolean> effectiveStatusList = new ArrayList<>();
    /**
     * Per-item mark, reset to false on every reload and carried along when items are removed or
     * restored.
     */
    private List<Boolean> effectiveTabList = new ArrayList<>();

    /**
     * Presenter without a listener, as built by getInstance; the cart, delete, update and order
     * methods skip their work on it.
     */
    public MineCartPersentner(Context context) {
        this.context = context;
        model = new MineCartModel();
    }

    /**
     * Presenter with a listener, needed by every method that reports back to the screen.
     */
    public MineCartPersentner(Context context, IMineCartUiListener iMineCartUiListener) {
        this.context = context;
        model = new MineCartModel();
        this.iMineCartUiListener = iMineCartUiListener;
    }

    /**
     * Lazy, unsynchronized creation; the first caller's context is kept for the instance's
     * lifetime.
     */
    public static MineCartPersentner getInstance(Context context) {
        if (null == instance) {
            instance = new MineCartPersentner(context);
        }
        return instance;
    }

    /**
     * 判断剩余可购买数量
     *
     * @param buyNum     购买数量
     * @param buyMax     最大可以购买数量，-1 表示不限购
     * @param mPlusView    加号按钮
     */
    public void goodsSurplusEnable(Integer buyNum, Integer buyMax, Button mPlusView) {
        // A limit of -1 leaves the button untouched; both Integers are unboxed, so neither may be
        // null.
        if (-1 != buyMax) {
            // Equality still allows the plus button: buyNum 2 with buyMax 2 enables it, while
            // buyNum 3 with buyMax 2 disables it and shows the limit toast.
            if (buyNum <= buyMax) {
                mPlusView.setEnabled(true);
            } else {
                mPlusView.setEnabled(false);
                Toast.makeText(context, "本商品当前限购" + buyMax + "件", Toast.LENGTH_SHORT)
                     .show();
            }
        }
    }

    /********************************************     加载购物车数据     ********************************************/
    public void getUserCartData() {
        // Nothing is requested for a logged-out user or when no listener is set, and the current
        // lists stay as they were.
        if (UserInfoUtil.isLogin() && null != iMineCartUiListener) {
            model.getUserCartData(new INetDataCallBack<MineGoodsAllCartBean>() {
                @Override
                public void onStartCallBack() {
                    iMineCartUiListener.showLoadingDialog();
                }

                @Override
                public void onSuccessCallBack(MineGoodsAllCartBean allCartBean) {
                    iMineCartUiListener.dismissLoadingDialog();
                    // Total shown on the cart badge; for example, 3 effective items plus 2 invalid
                    // items gives 5.
                    int cartGoodsCount = 0;
                    // Both lists are replaced by the server's lists, and a missing list is taken as
                    // empty. The count below adds only the non-empty ones.
                    invalidList = allCartBean.getInvalidList();//失效
                    effectiveList = allCartBean.getEffectiveList();//有效
                    if (null == invalidList) {
                        invalidList = new ArrayList<>();
                    }
                    if (null == effectiveList) {
                        effectiveList = new ArrayList<>();
                    }

                    //有效
                    if (null != effectiveList && effectiveList.size() > 0) {
                        iMineCartUiListener.setDeleteAllVisible(View.VISIBLE);
                        cartGoodsCount += effectiveList.size();
                        // Runs in both branches so the selection and tab lists are rebuilt to
                        // match the new effective list, even when it is empty.
                        initEffectvieDataCheck(effectiveList);
                    } else {
                        iMineCartUiListener.setDeleteAllVisible(View.GONE);
                        initEffectvieDataCheck(effectiveList);
                    }

                    //失效
                    if (null != invalidList && invalidList.size() > 0) {
                        iMineCartUiListener.setInvalidListData(invalidList);
                        cartGoodsCount += invalidList.size();
                        iMineCartUiListener.invalideListHeaderVisible(View.VISIBLE);
                    } else {
                        iMineCartUiListener.invalideListHeaderVisible(View.GONE);
                    }

                    // The count is sent before onRefreshComplete so the view's refresh ends with
                    // the new total.
                    iMineCartUiListener.setCartGoodsCount(cartGoodsCount);
                    iMineCartUiListener.onRefreshComplete();
                }

                @Override
                public void onFailCallBack(String errorInfo) {
                    iMineCartUiListener.dismissLoadingDialog();
                    // Empty or null error text hides nothing but the loading dialog.
                    if (!TextUtils.isEmpty(errorInfo)) {
                        iMineCartUiListener.showToast(errorInfo);
                    }
                }
            });
        }
    }

    // 有效商品列表初始化选择状态，默认全部选中
    private void initEffectvieDataCheck(List<MineGoodsCartBean> effectiveList) {
        // Clearing first keeps the flags the same length as the list; every item starts selected.
        effectiveStatusList.clear();
        for (int i = 0; i < effectiveList.size(); i++) {
            effectiveStatusList.add(true);
        }
        // Rebuilding the tab list also sends all three lists to the view, so this method is the
        // single point that redraws the effective list on load.
        initEffectvieTabCheck(effectiveList);
    }

    //初始化有效商品标记状态并刷新列表
    private void initEffectvieTabCheck(List<MineGoodsCartBean> effectiveList) {
        // Every item starts with its mark set to false.
        effectiveTabList.clear();
        for (int i = 0; i < effectiveList.size(); i++) {
            effectiveTabList.add(false);
        }
        // The lists are passed as they are, so the view and this presenter hold the same list
        // objects.
        iMineCartUiListener.setInitEffectvieData(effectiveList, effectiveStatusList, effectiveTabList);
    }

    /**
     * 有效商品全选和全不选
     *
     * @param seeAllCheckboxbflag true:全选，false：全不选
     */
    public void setEffectvieAllCheck(boolean seeAllCheckboxbflag) {
        // Applies one flag to every item; on an empty cart the loop does nothing and an empty
        // status list is still sent.
        for (int i = 0; i < effectiveStatusList.size(); i++) {
            effectiveStatusList.set(i, seeAllCheckboxbflag);
        }
        iMineCartUiListener.setEffectvieCheckStatus(effectiveStatusList);
    }

    /**
     * 有效商品单选列表的变化状态
     * @param position 变换的列表位置
     * @param isCheck    是否被选中
     */
    public void setEffectvieDataCheck(int position, boolean isCheck) {
        // The position must be a valid index into the status list, or set throws.
        effectiveStatusList.set(position, isCheck);
        iMineCartUiListener.setEffectvieCheckStatus(effectiveStatusList);
    }

    //购物车选中商品的促销信息
    public void getCartPromotionInfo() {
        // Builds the request from the selected effective items in list order.
        List<ShopSkuBean> skus = new ArrayList<>();
        for (int i = 0; i < effectiveStatusList.size(); i++) {
            // If the flags and items differ in length, no item is picked, and the request goes out
            // with an empty sku list.
            if (effectiveStatusList.get(i) && effectiveStatusList.size() == effectiveList.size()) {
                ShopSkuBean shopSkuBean = new ShopSkuBean();
                shopSkuBean.setSkuId(effectiveList.get(i)
                                                  .getSkuId());
                shopSkuBean.setBuyNum(effectiveList.get(i)
                                                   .getBuyNum());
                skus.add(shopSkuBean);
            }
        }
        // Sent even when nothing is selected, so the shown price and promotion update to the
        // server's answer for an empty selection.
        getCartPromotionInfoData(skus);
    }

    private void getCartPromotionInfoData(List<ShopSkuBean> skus) {
        // Same guard as the cart load: logged-out users or a missing listener get no request.
        if (UserInfoUtil.isLogin() && null != iMineCartUiListener) {
            model.getCartPromotionInfo(skus, new INetDataCallBack<ShopPreOrderBaseBean>() {
                @Override
                public void onStartCallBack() {
                    iMineCartUiListener.showLoadingDialog();
                }

                @Override
                public void onSuccessCallBack(ShopPreOrderBaseBean shopPreOrderBaseBean) {
                    iMineCartUiListener.dismissLoadingDialog();
                    //应付金额
                    String shouldPay = shopPreOrderBaseBean.getShouldPay();
                    // The amount text is passed to the view as received; visibility is decided
                    // separately from its numeric value.
                    if (!TextUtils.isEmpty(shouldPay)) {
                        iMineCartUiListener.setShouldPay(shouldPay);
                        // Visible only for a numeric amount of zero or more while the cart has
                        // effective items; for example, "0" with 2 items shows it, and "12.5" with
                        // no items hides it.
                        if (Double.valueOf(shouldPay) >= 0 && effectiveList.size() > 0) {
                            iMineCartUiListener.setShouldPayVisible(View.VISIBLE);
                        } else {
                            iMineCartUiListener.setShouldPayVisible(View.GONE);
                        }
                    } else {
                        iMineCartUiListener.setShouldPayVisible(View.GONE);
                    }

                    //优惠
                    if (null != shopPreOrderBaseBean.getOrderPromotiones() && shopPreOrderBaseBean.getOrderPromotiones()
                                                                                                   .size() > 0) {
                        // Only the first promotion's name is shown; later entries in the list are
                        // ignored.
                        if (!TextUtils.isEmpty(
                                shopPreOrderBaseBean.getOrderPromotiones()
                                                    .get(0)
                                                    .getPromotionName())) {
                            iMineCartUiListener.setPromotionVisible(View.VISIBLE);
                            iMineCartUiListener.setPromotionData(
                                    shopPreOrderBaseBean.getOrderPromotiones()
                                                        .get(0)
                                                        .getPromotionName());
                        } else {
                            iMineCartUiListener.setPromotionVisible(View.GONE);
                        }
                    } else {
                        iMineCartUiListener.setPromotionVisible(View.GONE);
                    }
                }

                @Override
                public void onFailCallBack(String errorInfo) {
                    iMineCartUiListener.dismissLoadingDialog();
                    // Unlike the cart load, an empty string here still reaches showToast; only
                    // null is skipped.
                    if (null != errorInfo) {
                        iMineCartUiListener.showToast(errorInfo);
                    }
                }
            });
        }
    }

    /********************************************     选择删除     ********************************************/
    public void deleteCheckedEffectiveData() {
        if (null != iMineCartUiListener) {
            // Collects the sku ids of the selected items; the lists change only after the server
            // confirms the delete.
            List<String> skuIds = new ArrayList<>();
            for (int i = 0; i < effectiveStatusList.size(); i++) {//有效商品选中情况
                // The length check keeps indexes into effectiveList in range; if it fails, an
                // empty id list is sent.
                if (effectiveStatusList.get(i) && effectiveStatusList.size() == effectiveList.size()) {
                    skuIds.add(effectiveList.get(i)
                                            .getSkuId());
                }
            }
            // On success, OnDeleteListener removes the matching items from all three lists; on
            // failure, it only shows the error.
            model.delUserCartData(skuIds, new OnDeleteListener(skuIds, DeleteType.EFFECTIVE));
        }
    }

    public void deleteInvalidData(int position) {
        if (null != iMineCartUiListener) {
            // The position must index invalidList; the row leaves the list only in the success
            // callback.
            MineGoodsCartBean invalidGoodsBean = invalidList.get(position);
            List<String> skuIds = new ArrayList<>();
            skuIds.add(invalidGoodsBean.getSkuId());
            // The single id is matched against invalidList on success, so rows whose sku id
            // matches are dropped together.
            model.delUserCartData(skuIds, new OnDeleteListener(skuIds, DeleteType.INVALID));

        }
    }

    public void deleteEffectiveData(int position) {
        if (null != iMineCartUiListener) {
            // The item is removed locally before the request, so the row disappears at once.
            MineGoodsCartBean invalidGoodsBean = effectiveList.get(position);
            // remove(Object) returns false when no element equals the item, and in that case no
            // request is sent and the flags are left alone.
            boolean remove = effectiveList.remove(invalidGoodsBean);//是否已从列表移除
            if (remove) {
                // The removed flag and mark are kept so a failed request can put them back at the
                // same index.
                final Boolean status = effectiveStatusList.remove(position);
                final Boolean tab = effectiveTabList.remove(position);
                List<String> skuIds = new ArrayList<>();
                skuIds.add(invalidGoodsBean.getSkuId());
                // On success the item is already gone from effectiveList, so the inherited handler
                // finds nothing more to remove and only updates delete-all visibility, the list
                // and the count.
                model.delUserCartData(skuIds, new OnDeleteListener(skuIds, DeleteType.EFFECTIVE) {
                    @Override
                    public void onFailCallBack(String error) {
                        // Restores the item, flag and mark together at the original position so
                        // the three lists stay aligned.
                        effectiveList.add(position, invalidGoodsBean);
                        effectiveStatusList.add(position, status);
                        effectiveTabList.add(position, tab);
                        iMineCartUiListener.setDeleteAllVisible(View.VISIBLE);
                        iMineCartUiListener.setInitEffectvieData(effectiveList, effectiveStatusList, effectiveTabList);
                        iMineCartUiListener.setCartGoodsCount(effectiveList.size() + invalidList.size());
                        // The inherited handler then shows the error toast after the row is back.
                        super.onFailCallBack(error);
                    }
                });
            }
        }
    }

    /**
     * Shared result handler for delete requests; it keeps the requested ids and which list they
     * came from, and its response payload is ignored.
     */
    private class OnDeleteListener implements INetDataCallBack {
        private List<String> skuIds;
        private DeleteType deleteType;

        public OnDeleteListener(List<String> skuIds, DeleteType deleteType) {
            this.skuIds = skuIds;
            this.deleteType = deleteType;
        }

        /**
         * No loading dialog is shown for deletes.
         */
        @Override
        public void onStartCallBack() {

        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccessCallBack(Object data) {
            // Each delete targets only one list; after either case, the badge count is recomputed
            // from both lists.
            switch (deleteType) {
                case INVALID:
                    // Removes invalid rows whose sku id is among the deleted ids, then sends the
                    // list to the view.
                    for (int i = 0; i < invalidList.size(); i++) {
                        String invalidSkuId = invalidList.get(i)
                                                         .getSkuId();
                        for (int j = 0; j < skuIds.size(); j++) {
                            String skuId = skuIds.get(j);
                            if (invalidSkuId.equals(skuId)) {
                                invalidList.remove(i);
                            }
                        }
                    }
                    iMineCartUiListener.setInvalidListData(invalidList);
                    break;

                case EFFECTIVE:
                    // For each deleted id, entries with that sku id are removed from all three
                    // lists at the same index j to keep them aligned.
                    for (int i = 0; i < skuIds.size(); i++) {
                        String skuId = skuIds.get(i);
                        for (int j = 0; j < effectiveList.size(); j++) {
                            String effectiveSkuId = effectiveList.get(j)
                                                                 .getSkuId();
                            if (effectiveSkuId.equals(skuId)) {
                                effectiveTabList.remove(j);
                                effectiveStatusList.remove(j);
                                effectiveList.remove(effectiveList.get(j));
                            }
                        }
                    }
                    // Delete-all is hidden once no effective items remain.
                    if (null != effectiveList && effectiveList.size() > 0) {
                        iMineCartUiListener.setDeleteAllVisible(View.VISIBLE);
                    } else {
                        iMineCartUiListener.setDeleteAllVisible(View.GONE);
                    }
                    iMineCartUiListener.setInitEffectvieData(effectiveList, effectiveStatusList, effectiveTabList);
                    break;
            }
            // For example, 4 effective items and 1 invalid item left give a count of 5.
            iMineCartUiListener.setCartGoodsCount(effectiveList.size() + invalidList.size());
        }

        @Override
        public void onFailCallBack(String error) {
            // The error is shown as given, including when it is null or empty.
            iMineCartUiListener.showToast(error);
        }
    }

    /**
     * Chooses which list OnDeleteListener searches when a delete succeeds.
     */
    public enum DeleteType {
        INVALID,    //失效
        EFFECTIVE   //有效
    }

    /********************************************     更改购物车商品数量     ********************************************/
    public void updateEffectiveGoodsCount(String skuId, Integer skuNum, int position) {
        if (null != iMineCartUiListener) {
            // Only effectiveList is changed, and only after the server accepts the new quantity.
            model.updateCartGoodsNum(skuId, skuNum, new INetDataCallBack<Object>() {
                @Override
                public void onStartCallBack() {

                }

                @Override
                public void onSuccessCallBack(Object data) {
                    // The position must still index the same item when the response arrives; the
                    // new quantity is written into the bean the view displays.
                    effectiveList.get(position)
                                 .setBuyNum(skuNum);
                    iMineCartUiListener.setEffectiveListData(effectiveList);
                    // Promotions are re-priced after a change because the selected quantities feed
                    // the request.
                    getCartPromotionInfo();
                }

                @Override
                public void onFailCallBack(String errorInfo) {
                    if (!TextUtils.isEmpty(errorInfo)) {
                        iMineCartUiListener.showToast(errorInfo);
                    }
                    // The list is re-sent unchanged, so the view redraws from the stored quantity
                    // rather than the one the user entered.
                    iMineCartUiListener.setEffectiveListData(effectiveList);
                    getCartPromotionInfo();
                }
            });
        }
    }

    /********************************************     提交订单     ********************************************/
    public void commitOrder() {
        if (null != iMineCartUiListener) {
            // Final so the success callback can put the same sku list into the confirm-order
            // request.
            final List<ShopSkuBean> skus = new ArrayList<>();
            for (int i = 0; i < effectiveStatusList.size(); i++) {
                // Only selected items are ordered, and none are when the flags and items differ in
                // length.
                if (effectiveStatusList.get(i) && effectiveStatusList.size() == effectiveList.size()) {
                    ShopSkuBean shopSkuBean = new ShopSkuBean();
                    shopSkuBean.setSkuId(effectiveList.get(i)
                                                      .getSkuId());
                    shopSkuBean.setBuyNum(effectiveList.get(i)
                                                       .getBuyNum());
                    skus.add(shopSkuBean);
                }
            }

            // The analytics event fires before the request, whatever its outcome.
            confirmOrderForUmeng();
            model.confirmOrder(skus, new INetDataCallBack<ShopPreOrderBean>() {
                @Override
                public void onStartCallBack() {
                    iMineCartUiListener.showLoadingDialog();
                }

                @Override
                public void onSuccessCallBack(ShopPreOrderBean shopPreOrderBean) {
                    iMineCartUiListener.dismissLoadingDialog();
                    // The confirm page prices the order again with these skus when an address is chosen.
                    ShopConfirmOrderRequest request = new ShopConfirmOrderRequest();
                    request.setSkus(skus);
                    iMineCartUiListener.onConfirmOrderSuccess(request, shopPreOrderBean);

                }

                @Override
                public void onFailCallBack(String errorInfo) {
                    iMineCartUiListener.dismissLoadingDialog();
                    // The error goes to showToast even when it is null or empty.
                    iMineCartUiListener.showToast(errorInfo);
                }
            });

        }
    }

    private void confirmOrderForUmeng() {
        // Joins the selected goods names with "-"; for example, selected items "A" and "B" give
        // "A-B", and no selection gives an empty string.
        StringBuffer goodsNameBuffer = new StringBuffer();
        // When the lengths differ, no names are collected and the event still fires with an empty
        // value.
        if (null != effectiveStatusList && effectiveStatusList.size() == effectiveList.size()) {
            for (int i = 0; i < effectiveStatusList.size(); i++) {
                if (effectiveStatusList.get(i)) {
                    if (goodsNameBuffer.length() == 0) {
                        goodsNameBuffer.append(effectiveList.get(i).getGoodsName());
                    } else {
                        // The separator goes only between names, so the text never starts with
                        // "-".
                        goodsNameBuffer.append("-").append(effectiveList.get(i).getGoodsName());
                    }
                }
            }
        }
        // Reports the buy click to ThirdAnalysisManager under a fixed event id, with the joined
        // names as the value.
        ThirdAnalysisManager.getInstance()
                            .onEvent("event_shopping_cart_buyClick",
                                     "商品信息", goodsNameBuffer.toString());
    }


    /********************************************     页面销毁     ********************************************/
    public void onDestroy() {
        // Forwards teardown to the model; the lists and the listener are left as they are.
        if (null != model) {
            model.onDestroy();
        }
    }

}

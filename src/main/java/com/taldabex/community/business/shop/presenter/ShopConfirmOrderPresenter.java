/*
 * Holds the order-confirmation screen's state, built from a pre-order bean: order totals, the
 * logistics and property goods groups, the chosen receiver, the property pickup address, the
 * selected coupon IDs and the result of submitting. The constructor runs initData, which pushes
 * goods lists, addresses, coupons and prices to the view. Later the view reports user choices
 * through updateCoupons, updateLogisticsAddress and updatePropertyAddress, which overwrite that
 * state and refresh the matching parts. makeOrder checks the state with isOrderOK, then sends the
 * flattened SKUs, coupon IDs and address IDs to the model and routes the view to payment or to the
 * order result.
 */
package com.taldabex.community.business.shop.presenter;

import android.text.TextUtils;

import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.business.mine.home.bean.MineGoodsCartBean;
import com.taldabex.community.business.mine.home.bean.MineProjectAddressBean;
import com.taldabex.community.business.shop.bean.ShopMakeOrderBean;
import com.taldabex.community.business.shop.bean.ShopPaddressBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBaseBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderGroupBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderProviderBean;
import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.taldabex.community.business.shop.contract.ShopConfirmOrderContract;
import com.taldabex.community.business.shop.model.ShopConfirmOrderModel;
import com.taldabex.community.global.func.analysis.ThirdAnalysisManager;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ShopConfirmOrderPresenter extends BasePresenter<ShopConfirmOrderContract.IView> implements ShopConfirmOrderContract.IPresenter {

	private ShopPreOrderBaseBean orderInfo; // order总信息【包括总的优惠券金额、总邮费】

	private ShopPreOrderGroupBean logisticsGoods; // 物流商实体【list、address】

	private ShopPreOrderGroupBean propertyGoods; // 物业商实体【list、conatiner】

	private MineAddresseeBean usefulLogisticsAddress; //收件人地址信息

	private MineAddresseeBean zxsAddress; // 中信商地址信息

	private String propertyAddressId; // 物业自提点地址ID

	private ShopMakeOrderBean makeOrderBean; // 提交订单结果

	/**
	 * Starts as an empty list in initData and is replaced wholesale by updateCoupons; it stays
	 * null if the constructor received a null bean.
	 */
	private List<String> coupons; // 优惠券ID列表

	/**
	 * Set only by couponDialogShown; while false, isOrderOK blocks submission to offer coupons,
	 * and once true the prompt no longer blocks, so it interrupts at most once.
	 */
	private boolean isCouponDialogShown; // 优惠券对话框有没有展示过

    /**
     * Taken from the project contact in initZxsAddress only when the property group has containZxs
     * == 1; otherwise null is passed to makeOrder.
     */
    private String zxsAddressId;

	/**
	 * This class only ever assigns 0 to this field.
	 */
	private int zxsAddressType = 0;

	private ShopConfirmOrderModel shopConfirmOrderModel;

    /**
     * 构造方法
     * @param shopPreOrderBean
     */
	public ShopConfirmOrderPresenter(ShopPreOrderBean shopPreOrderBean, ShopConfirmOrderContract.IView iView) {
        super(iView);
        shopConfirmOrderModel = new ShopConfirmOrderModel();
		// initData talks to the view right away; anything sent while the view is not attached is
		// skipped and not replayed later.
		initData(shopPreOrderBean);
	}

    /**
     * 是否有物流组商品
     * @return {@link Boolean boolean}
     */
	private boolean hasLogisticsGoods() {
		return logisticsGoods != null;
	}
    /**
     * 是否有物业组商品
     * @return {@link Boolean boolean}
     */
	private boolean hasPropertyGoods() {
		return propertyGoods != null;
	}

    /**
     * 有没有中信商品
     * @return boolean
     */
	private boolean hasZxsGoods() {
		// These goods live inside the property group, and the flag must equal exactly 1.
		return propertyGoods != null && propertyGoods.getContainZxs() == 1;
	}

    /**
     * 是否需要展示优惠券跳转框
     * @return {@link Boolean boolean}
     */
	private boolean isNeedShowCouponDialog() {
		Float totalPrice;
		try {
			// A null or non-numeric total, or a null orderInfo, lands in the catch and counts as
			// 0. For example "0.00" gives 0 and no prompt, while "5.5" with no coupons chosen
			// gives true.
			totalPrice = Float.parseFloat(orderInfo.getTotalCouponsPrice());
		} catch (Exception e) {
			totalPrice = 0f;
		}
		// coupons is read outside the try, so it must be non-null here.
		return coupons.size() == 0 && totalPrice > 0;
	}

    /**
     * order 实例化
     * @param shopPreOrderBean 订单信息实体
     */
	private void initData(ShopPreOrderBean shopPreOrderBean) {

		// With a null bean every field stays null (coupons included) and nothing is pushed to the
		// view.
		if (shopPreOrderBean != null) {
			// 订单基本信息
			orderInfo = shopPreOrderBean.getEntity();
			// 获得物流商数据
			logisticsGoods = shopPreOrderBean.getLogisticsDis();
			// 设置物流商商品列表
			setLogisticsList();
			// 获得物业商数据
			propertyGoods = shopPreOrderBean.getPropertySelf();
			// 设置物业商商品列表
			setPropertyList();

			coupons = new ArrayList<String>();
            // 只有默认收货地址才作为收件人地址
			if (orderInfo != null && orderInfo.getDeliveryAddress() != null && orderInfo.getDeliveryAddress().isDefaultAddress())
				usefulLogisticsAddress = orderInfo.getDeliveryAddress();

			// A non-default delivery address leaves usefulLogisticsAddress null, so the
			// empty-address state is shown and isOrderOK blocks until the user picks a receiver.
			initLogisticsAddress(usefulLogisticsAddress);
			initZxsAddress();

			isCouponDialogShown = false;

			// Seeding the pickup ID from the project contact lets submission pass the pickup check
			// when the pre-order already named one.
			if (orderInfo != null && orderInfo.getProjectConcat() != null)
				propertyAddressId = orderInfo.getProjectConcat().getId();

			initPropertyAddress(orderInfo != null ? orderInfo.getProjectConcat() : null);

			setCouponView();

			setPriceView();
		}
	}

    /**
     * 更新优惠券
     * @param orderBaseBean 变化涉及到价格变化，订单信息也需要变化 
     * @param couponInfo 优惠券列表
     */
	@Override
	public void updateCoupons(ShopPreOrderBaseBean orderBaseBean, List<String> couponInfo) {
		// The incoming bean replaces orderInfo, so the current receiver is copied onto it;
		// selectAddress later decides between choosing and creating an address from orderInfo's
		// delivery address.
		orderInfo = orderBaseBean;
		orderInfo.setDeliveryAddress(usefulLogisticsAddress);
		coupons = couponInfo;

		setCouponView();
		setPriceView();
	}

    /**
     * 更新配送地址列表
     *
     * @param mineAddresseeBean  收件人实体
     */
	@Override
	public void updateLogisticsAddress(MineAddresseeBean mineAddresseeBean) {
		usefulLogisticsAddress = mineAddresseeBean;
		// orderInfo must already be non-null here, which holds only if initData received a
		// non-null bean.
		orderInfo.setDeliveryAddress(mineAddresseeBean);
        // With logistics goods the receiver is shown as a delivery address with full text;
        // otherwise only name and mobile are shown as project contacts. Unlike the init path, no
        // default-flag check is made here.
        if (hasLogisticsGoods()) {
            if (mineAddresseeBean != null) {
                String name = mineAddresseeBean.getName();

                String mobile = mineAddresseeBean.getMobile();

                String address = UserInfoUtil.getUserShoppingAddress(mineAddresseeBean);
                if (isViewAttached()) {

                    mIView.showLogisticsAddress(name, mobile, address);
                }

            } else {
                if (isViewAttached()) {
                    mIView.showEmptyLogisticsAddress();
                }
            }
        } else {
            if (mineAddresseeBean != null) {
                String name = mineAddresseeBean.getName();

                String mobile = mineAddresseeBean.getMobile();

                if (isViewAttached()) {
                    mIView.showProjectContacts(name, mobile);
                }

            } else {
                if (isViewAttached()) {
                    mIView.showEmptyProjectContacts();
                }
            }
        }
    }

    /**
     * 初始化收货地址
     * @param mineAddresseeBean 收件人实体
     */
	private void initLogisticsAddress(MineAddresseeBean mineAddresseeBean) {
		if (isViewAttached()) {
			mIView.setLogisticsAddressStyle(hasLogisticsGoods());
		}
		if (hasLogisticsGoods()) {
			if (mineAddresseeBean != null) {
				String name = mineAddresseeBean.getName();

				String mobile = mineAddresseeBean.getMobile();

				String address = UserInfoUtil.getUserShoppingAddress(mineAddresseeBean);
				if (isViewAttached()) {

					mIView.showLogisticsAddress(name, mobile, address);
				}

			} else {
				if (isViewAttached()) {
					mIView.showEmptyLogisticsAddress();
				}
			}
		} else {
			if (mineAddresseeBean != null) {
				String name = mineAddresseeBean.getName();

				String mobile = mineAddresseeBean.getMobile();

				// On first display without logistics goods, a contact whose default flag is not
				// "1" is shown as empty; a null flag would throw here.
				if (mineAddresseeBean.getDefaultFlag().equals("1")) {
					if (isViewAttached()) {
						mIView.showProjectContacts(name, mobile);
					}
				} else {
					if (isViewAttached()) {
						mIView.showEmptyProjectContacts();
					}
				}
			} else {
				if (isViewAttached()) {
					mIView.showEmptyProjectContacts();
				}
			}
		}
	}

    /**
     * 初始化自提点地址
     * @param mineProjectAddressBean 项目地址实体
     */
	private void initPropertyAddress(MineProjectAddressBean mineProjectAddressBean) {
		if (isViewAttached()) {
			// The pickup section's style follows whether property goods exist, but the address
			// text is set either way.
			mIView.setProjectAddressStyle(hasPropertyGoods());
		}
		if (mineProjectAddressBean != null) {
			if (isViewAttached()) {

				mIView.setProjectAddress(mineProjectAddressBean.getAddress());
			}
		} else {
			if (isViewAttached()) {

				mIView.setProjectAddress(null);
			}
		}
	}

    /**
     * 更新物业地址
     * @param paddress 物业地址实体
     */
	@Override
	public void updatePropertyAddress(ShopPaddressBean paddress) {
		// A null paddress only clears the displayed address; the previous propertyAddressId is
		// left as it was.
		if (paddress != null) {
			propertyAddressId = paddress.getId();
			if (isViewAttached()) {
				mIView.setProjectAddress(paddress.getAddress());
			}
		} else {
			if (isViewAttached()) {
				mIView.setProjectAddress(null);
			}
		}
	}

    /**
     * 设置优惠券
     */
	private void setCouponView() {
		if (isViewAttached()) {
			mIView.fillCouponsInfo(orderInfo, coupons);
		}
	}

    /**
     * 设置订单费用信息
     */
	private void setPriceView() {
		if (isViewAttached()) {
			mIView.fillPriceInfo(orderInfo);
		}
	}

    /**
     * 设置物流商品列表
     */
	private void setLogisticsList() {
		if (hasLogisticsGoods() && isViewAttached()) {
			mIView.setLogisticsList(logisticsGoods.getList());
		}
	}

    /**
     * 设置物业商商品列表
     */
	private void setPropertyList() {
		if (hasPropertyGoods() && isViewAttached()) {
			mIView.setPropertyList(propertyGoods.getList());
		}
	}

    /**
     * 初始化中信商地址
     */
	private void initZxsAddress() {
		// If the project contact is absent, zxsAddressId stays null and zxsAddressType keeps its
		// initial 0.
		if (hasZxsGoods()) {
            if (orderInfo.getProjectConcat() != null) {
                zxsAddressId = orderInfo.getProjectConcat().getId();
                zxsAddressType = 0;
            }
		}
	}

	@Override
	public void couponDialogShown() {
		isCouponDialogShown = true; // 将询问优惠券对话框标志设为true
	}

    /**
     * 是否都填满了
     * @return boolean
     */
	private boolean isOrderOK() {
		// Checks run in order (receiver, pickup address, coupon prompt), and the first failure
		// shows its message and stops. Example: no coupons chosen, total coupon price "10" and no
		// prompt yet gives showQdCouponDialog and false; after couponDialogShown the next attempt
		// passes. The receiver check applies even without logistics goods.
		if (usefulLogisticsAddress == null) { // 检查收件人地址是否填写
			if (isViewAttached()) {
				mIView.showToast("请选择收货人信息");
			}
			return false;
		}

		if (hasPropertyGoods() && TextUtils.isEmpty(propertyAddressId)) { // 检查自提地址是否填写
			if (isViewAttached()) {
				mIView.showToast("请选择物业自提地址");
			}
			return false;
		}

		if (isNeedShowCouponDialog() && !isCouponDialogShown) { // 检查是否需要展示询问优惠券对话框
			if (isViewAttached()) {
				mIView.showQdCouponDialog();
			}
			return false;
		}
		return true;
	}
    /**提交订单
     * @param invoiceTitle   发票表头
     */
	@Override
	public void makeOrder(String invoiceTitle, int isAnonymity, String orderRemark) {
		// The analytics event is sent before validation, so every tap is recorded, including
		// blocked ones.
		createOrderForUmeng();
		if (!isOrderOK()) {
			return; // 订单没填好就返回
		}
		// usefulLogisticsAddress is known to be non-null here because isOrderOK rejected a null
		// receiver.
		shopConfirmOrderModel.makeOrder(usefulLogisticsAddress.getId(), invoiceTitle, propertyAddressId, getSkus(), coupons, isAnonymity,zxsAddressId,zxsAddressType, orderRemark, new ShopConfirmOrderModel.MakeOrderListener<ShopMakeOrderBean>() {
			@Override
			public void onSuccessCallBack(ShopMakeOrderBean result) {
				if (isViewAttached()) {
					mIView.hideLoading();
				}
				makeOrderBean = result;
				// The stored result is reused by payDirectly and onPayCancel, so it is kept in a
				// field rather than only used locally.
				if (isNeedPay(makeOrderBean)) {
					if (isViewAttached()) {
						mIView.pageToPay(makeOrderBean.getOrderCode(), makeOrderBean.getShouldPay());
					}
				} else {
					if (isViewAttached()) {
						mIView.pageToOrderResult(makeOrderBean.getOrderCode());
					}
				}
				// 清除购物车
				mIView.sendClearCartBroadcast();
			}

			@Override
			public void onStartCallBack() {
				if (isViewAttached()) {
					mIView.showLoading();
				}
			}

			@Override
			public void onFailCallBack(String message) {
				if (isViewAttached()) {
					mIView.showToast(message);
					mIView.hideLoading();
				}
			}
		});
	}

	/**
	 * A null bean or null status means no payment; a status of exactly "105" means no payment; any
	 * other status means payment.
	 */
	private boolean isNeedPay(ShopMakeOrderBean makeOrderBean) {
		return makeOrderBean != null && makeOrderBean.getPaymentStatus() != null && !makeOrderBean.getPaymentStatus().equals("105");
	}

	@Override
	public void payDirectly() {
		// Does nothing before a successful submission, since makeOrderBean is still null.
		if (isNeedPay(makeOrderBean) && isViewAttached()) {
			mIView.pageToPay(makeOrderBean.getOrderCode(), makeOrderBean.getShouldPay());
		}
	}

	@Override
	public void onPayCancel() {
		if (makeOrderBean != null && isViewAttached()) {
			mIView.pageToOrderDetail(makeOrderBean.getOrderCode());
		}
	}

	@Override
	public void selectCoupon() {
		// The exclusion check relies on orderInfo's flag; orderInfo must be non-null here.
		if (orderInfo.isCanUseCoupon()) {
			if (isViewAttached()) {
				mIView.pageToSelectQdCoupon(orderInfo, getSkus(), coupons);
			}
		} else {
			if (isViewAttached()) {
				mIView.showToast("订单中包含与千丁券互斥的促销商品，不能同时使用千丁券");
			}
		}
	}

	@Override
	public void selectAddress() {
		// The selection screen gets the receiver's ID, or "" when none was chosen, while the
		// branch itself depends on orderInfo's delivery address.
		String addressId = "";
		if (orderInfo.getDeliveryAddress() != null) {
			if (usefulLogisticsAddress != null) {
				addressId = usefulLogisticsAddress.getId();
			}
			if (isViewAttached()) {
				mIView.pageToSelectAddress(addressId);
			}
		} else {
			if (isViewAttached()) {
				mIView.pageToCreateAddress();
			}
		}
	}

	@Override
	public void selectPaddress() {
		if (isViewAttached()) {
			mIView.pageToSelectPaddress(propertyAddressId);
		}
	}

	/**
	 * Flattens providers into cart items, logistics group first and then property group, making
	 * one ShopSkuBean per cart item; the same SKU appearing twice is not merged.
	 */
	private ArrayList<ShopSkuBean> getSkus() {
		ArrayList<ShopSkuBean> skus = new ArrayList<ShopSkuBean>();
		if (logisticsGoods != null) {
			for (ShopPreOrderProviderBean providerBean : logisticsGoods.getList()) {
				for (MineGoodsCartBean cartBean : providerBean.getGoodInfoBeanList()) {
					ShopSkuBean skuBean = new ShopSkuBean();
					skuBean.setSkuId(cartBean.getSkuId());
					skuBean.setBuyNum(cartBean.getBuyNum());
					skus.add(skuBean);
				}
			}
		}
		if (propertyGoods != null) {
			for (ShopPreOrderProviderBean providerBean : propertyGoods.getList()) {
				for (MineGoodsCartBean cartBean : providerBean.getGoodInfoBeanList()) {
					ShopSkuBean skuBean = new ShopSkuBean();
					skuBean.setSkuId(cartBean.getSkuId());
					skuBean.setBuyNum(cartBean.getBuyNum());
					skus.add(skuBean);
				}
			}
		}
		return skus;
	}

	/**
	 * 友盟数据统计
	 */
	private void createOrderForUmeng() {
		// Goods names are joined with "-" and no trailing separator: names A, B and C give
		// "A-B-C", and an empty order gives "".
		StringBuffer stringBuffer = new StringBuffer();
		List<MineGoodsCartBean> cartBeans = getCarts();
		for (int i = 0; i < cartBeans.size(); i++) {
			stringBuffer.append(cartBeans.get(i).getGoodsName());
			if (cartBeans.size() - 1 != i) {
				stringBuffer.append("-");
			}
		}
		ThirdAnalysisManager.getInstance().onEvent("event_shopping_checkOrder_payClick", "商品信息", stringBuffer.toString());
	}

	/**
	 * Walks the groups in the same order as getSkus, so the names in the event line up with the
	 * submitted SKUs.
	 */
	private ArrayList<MineGoodsCartBean> getCarts() {
		ArrayList<MineGoodsCartBean> cartBeans = new ArrayList<MineGoodsCartBean>();

		if (logisticsGoods != null) {
			for (ShopPreOrderProviderBean providerBean : logisticsGoods.getList()) {
				for (MineGoodsCartBean cartBean : providerBean.getGoodInfoBeanList()) {
					cartBeans.add(cartBean);
				}
			}
		}

		if (propertyGoods != null) {
			for (ShopPreOrderProviderBean providerBean : propertyGoods.getList()) {
				for (MineGoodsCartBean cartBean : providerBean.getGoodInfoBeanList()) {
					cartBeans.add(cartBean);
				}
			}
		}
		return cartBeans;
	}

}

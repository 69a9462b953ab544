/*
 * Wraps UserOrderService requests for the checkout stand and turns each raw response into a result
 * on an INetDataCallBack. Every method follows the same path: the service's start event is
 * forwarded unchanged, and a transport failure becomes onFailCallBack with a fixed message. A
 * successful response is parsed with an anonymous QDBaseParser subclass, and isSuccess then picks
 * between onSuccessCallBack and onFailCallBack with the parser's error message. A JSONException is
 * printed and also reported as a fixed-message failure. The only shared state is the single
 * UserOrderService built in the constructor.
 */
package com.taldabex.community.global.pay.model;

import android.content.Context;

import com.taldabex.community.business.mine.home.webrequest.UserOrderService;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.pay.bean.CheckStandListBean;
import com.taldabex.community.global.pay.bean.PayArgumentBean;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.json.JSONException;

/**
 * 请求网络MODEL
 * 
 * 
 */
public class PayCheckeStandModel {
	/**
	 * Created once from the Context given to the constructor and reused by all four requests.
	 */
	private UserOrderService urlService;

	public PayCheckeStandModel(Context mContext) {
		urlService = new UserOrderService(mContext);
	}

	/**
	 * 获取钱包支付信息 --从后台请求 非密码到请求入口
	 * 
	 * @param orderCode
	 * @param callback
	 */
	public void getPayWalletNotPwd(String orderCode,
			final INetDataCallBack<String> callback) {
		// Sends the logged-in member id from UserInfoUtil and no password. Success carries an
		// empty string, so callers learn only whether the server accepted the request.
		urlService.getPayWallet(orderCode, UserInfoUtil.getMemberId(),
				new BaseHttpRequestCallBack() {

					@Override
					public void onFailureCallBack(HttpException error, String msg) {
						// Both the HttpException and the server msg are dropped; callers always
						// get the same network-error text.
						callback.onFailCallBack("网络错误,请重试");
					}

					@Override
					public void onSuccessCallBack(String url) {
						// The response text, passed in under the name url, is parsed only so that
						// isSuccess and getErrMsg can be read; no bean is taken from it.
						QDBaseParser<BaseBean> parser = new QDBaseParser<BaseBean>(
								BaseBean.class) {
						};
						try {
							parser.parseJson(url);
							if (parser.isSuccess())
								callback.onSuccessCallBack("");
							else
								callback.onFailCallBack(parser.getErrMsg());
						} catch (JSONException e) {
							e.printStackTrace();
							callback.onFailCallBack("网络错误,请重试");
						}
					}

					@Override
					public void onStartCallBack() {
						callback.onStartCallBack();
					}

				});
	}
	/**
	 * 获取钱包支付信息--从后台请求 密码到请求入口
	 * 
	 * @param orderCode
	 * @param payPwd
	 * @param memeberId
	 * @param callback
	 */
	public void getPayWalletPwd(String orderCode, String payPwd,
			String memeberId, final INetDataCallBack<String> callback) {
		// Unlike the no-password variant, the member id comes from the caller rather than
		// UserInfoUtil. A JSONException here reports a payment-failed message instead of a
		// network-error one.
		urlService.getPayWallet(orderCode, payPwd, memeberId,
				new BaseHttpRequestCallBack() {

					@Override
					public void onFailureCallBack(HttpException error, String msg) {
						callback.onFailCallBack("网络错误,请重试");
					}

					@Override
					public void onSuccessCallBack(String url) {
						QDBaseParser<BaseBean> parser = new QDBaseParser<BaseBean>(
								BaseBean.class) {
						};
						try {
							parser.parseJson(url);
							if (parser.isSuccess())
								callback.onSuccessCallBack("");
							else
								callback.onFailCallBack(parser.getErrMsg());
						} catch (JSONException e) {
							e.printStackTrace();
							callback.onFailCallBack("支付失败,请重试");
						}
					}

					@Override
					public void onStartCallBack() {
						callback.onStartCallBack();
					}

				});
	}

	/**
	 * 获取结算台订单类型信息
	 * 
	 * @param payBusinessType
	 * @param orderCode
	 * @param callback
	 */
	public void getPayListForNet(String payBusinessType,
			String orderCode,
			final INetDataCallBack<CheckStandListBean> callback) {
		// Sends the member id from UserInfoUtil, the business type and the order code. The parsed
		// CheckStandListBean goes to the caller, which can then use getonLineList to build the
		// ordered method list.
		urlService.getOrderType(UserInfoUtil.getMemberId(), payBusinessType,
				orderCode, new BaseHttpRequestCallBack() {

					@Override
					public void onFailureCallBack(HttpException error, String msg) {
						callback.onFailCallBack("获取数据失败");
					}

					@Override
					public void onSuccessCallBack(String url) {
						QDBaseParser<CheckStandListBean> baseParser = new QDBaseParser<CheckStandListBean>(
								CheckStandListBean.class) {
						};
						try {
							// The bean is built first and forwarded only if isSuccess holds;
							// otherwise it is discarded and the server's error message is passed
							// instead.
							CheckStandListBean listCheckStandBean = baseParser
									.parseJsonObject(url);
							if (baseParser.isSuccess())
								callback.onSuccessCallBack(listCheckStandBean);
							else
								callback.onFailCallBack(baseParser.getErrMsg());
						} catch (JSONException e) {
							e.printStackTrace();

							callback.onFailCallBack("获取数据失败");
						}
					}

					@Override
					public void onStartCallBack() {
						callback.onStartCallBack();
					}

				});
	}

	/**
	 * 获取支付所需信息
	 * 
	 * @param paymentType
	 * @param orderCode
	 * @param payMothordCode
	 * @param callback
	 */
	public void getPayArgument(String paymentType, String orderCode,
			String payMothordCode,
			final INetDataCallBack<PayArgumentBean> callback) {
		// The service receives paymentType, orderCode, member id, payMothordCode, with the member
		// id inserted before the method code. Keep this order when changing either signature.
		urlService.getPayArgument(paymentType, orderCode,
				UserInfoUtil.getMemberId(), payMothordCode,
				new BaseHttpRequestCallBack() {

					@Override
					public void onFailureCallBack(HttpException error, String msg) {
						callback.onFailCallBack("获取数据失败，请重试");
					}

					@Override
					public void onSuccessCallBack(String url) {
						QDBaseParser<PayArgumentBean> baseParser = new QDBaseParser<PayArgumentBean>(
								PayArgumentBean.class) {
						};
						try {
							// Same parse-then-check pattern as the order-type request. The
							// PayArgumentBean reaches the caller only when the server reports
							// success, and a parse error gives the same message as a transport
							// failure.
							PayArgumentBean payArgument = baseParser
									.parseJsonObject(url);
							if (baseParser.isSuccess())
								callback.onSuccessCallBack(payArgument);
							else
								callback.onFailCallBack(baseParser.getErrMsg());
						} catch (JSONException e) {
							e.printStackTrace();

							callback.onFailCallBack("获取数据失败，请重试");

						}
					}

					@Override
					public void onStartCallBack() {
						callback.onStartCallBack();
					}
				});
	}

}

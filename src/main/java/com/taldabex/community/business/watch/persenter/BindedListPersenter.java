/*
 * Loads the bound-watch list, loads one watch's detail and unbinds a watch, each through the
 * shared WatchService, and pushes the results to a listener. The constructor decides which
 * listener is set. The list call uses the list listener and skips callbacks when it is null. The
 * detail and unbind calls use the detail listener without a null check, so they need an instance
 * built with it. A successful list load also writes the raw JSON into WatchCacheUtils, so the next
 * cache read reparses it.
 */
package com.taldabex.community.business.watch.persenter;

import android.util.Log;

import com.taldabex.community.business.watch.bean.WatchDetailInfoBean;
import com.taldabex.community.business.watch.bean.WatchListBean;
import com.taldabex.community.business.watch.cache.WatchCacheUtils;
import com.taldabex.community.business.watch.listener.IBindedListListener;
import com.taldabex.community.business.watch.listener.IBindedWatchDetaiListener;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

import org.json.JSONException;

public class BindedListPersenter implements IBindedListPersenter {
	private IBindedListListener iqdBindedListListener;
	private IBindedWatchDetaiListener iBindedWatchDetaiListener;
	/**
	 * Message sent with code -1 when a reply cannot be parsed.
	 */
	private static final String JSONERROR = "获取数据错误,请检查您的网络";

	/**
	 * Leaves both listeners null, so getBindedListData makes no callbacks; the detail and unbind
	 * calls need the detail listener.
	 */
	public BindedListPersenter() {
	}

	public BindedListPersenter(IBindedListListener iqdBindedListListener) {
		this.iqdBindedListListener = iqdBindedListListener;
	}

	public BindedListPersenter(IBindedWatchDetaiListener iBindedWatchDetaiListener) {
		this.iBindedWatchDetaiListener = iBindedWatchDetaiListener;
	}

	@Override
	public void getBindedListData() {
		watchService.getWatchList(new BaseHttpRequestCallBack() {

			// Left empty, so the list listener never gets showLoading or dismissLoading from this
			// request.
			@Override
			public void onStartCallBack() {
			}

			@Override
			public void onSuccessCallBack(String result) {
				QDBaseParser<WatchListBean> baseParser = new QDBaseParser<WatchListBean>(
						WatchListBean.class) {
				};
				try {
					List<WatchListBean> watchListBean = baseParser
							.parseJsonArray(result);
					if (baseParser.isSuccess()) {
						// Saved before the listener runs, so a cache read made from inside
						// setWatchListData already finds the stale flag set and reparses this
						// reply.
						WatchCacheUtils.instance.saveWatchInfo(result);
						if (iqdBindedListListener != null) {
							iqdBindedListListener.setWatchListData(watchListBean);
						}
					} else {
						if (iqdBindedListListener != null) {
							// Server error codes arrive as strings; a non-numeric one makes
							// Integer.valueOf throw, and the catch below turns that into code -1.
							iqdBindedListListener.onError(
									Integer.valueOf(baseParser.getErrCode()),
									baseParser.getErrMsg());
						}
					}
				} catch (JSONException e) {
					if (iqdBindedListListener != null) {
						iqdBindedListListener.onError(-1, JSONERROR);
					}
				} catch (Exception e) {
					if (iqdBindedListListener != null) {
						iqdBindedListListener.onError(-1, JSONERROR);
					}
				}
			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				if (iqdBindedListListener != null) {
					iqdBindedListListener.onError(500, "请检查您的网络连接");
				}
			}
		});
	}

	@Override
	public void getBindedWatchDetail(String imei) {
		watchService.getWatchInfo(imei,new BaseHttpRequestCallBack() {

			@Override
			public void onSuccessCallBack(String result) {
				QDBaseParser<WatchDetailInfoBean> baseParser = new QDBaseParser<WatchDetailInfoBean>(
						WatchDetailInfoBean.class) {
				};
				try {
					WatchDetailInfoBean watchDetailInfoBean = baseParser
							.parseObjectForKey(result, "watchDetailInfo");
					// If the bean is null, the calls below throw; the exception is logged and
					// reported through onError.
					if (baseParser.isSuccess()) {
						// 填充列表数据
						iBindedWatchDetaiListener.setBindedWatchDetailData(watchDetailInfoBean);
						iBindedWatchDetaiListener.setWatchInfo(watchDetailInfoBean.getAccountInfo());
						// 绑定用户信息
						iBindedWatchDetaiListener.setBindedUserInfo(watchDetailInfoBean.getCurrentWatchBindInfo());
						// 家庭号码信息
						iBindedWatchDetaiListener.setFamilyNoInfo(watchDetailInfoBean.getWatchPhone());
						// 手表号码信息
						iBindedWatchDetaiListener.setWatchNoInfo(watchDetailInfoBean.getWatchPhone());
						// 手表绑定的其他用户
						iBindedWatchDetaiListener.setOtherBindedUserInfo(watchDetailInfoBean.getOtherWatchBindList());
					} else {
						// A server failure is sent with the fixed code 506 and the server's
						// message, not with the server's own code.
						iBindedWatchDetaiListener.onError(506,
								baseParser.getErrMsg());
					}
				} catch (JSONException e) {
					iBindedWatchDetaiListener.onError(-1, JSONERROR);
					Log.e("getBindedWatchDetail",e.getMessage());
				} catch (Exception e) {
					iBindedWatchDetaiListener.onError(-1, JSONERROR);
					Log.e("getBindedWatchDetail",e.getMessage());
				}
			}

			@Override
			public void onStartCallBack() {
				
			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				// Transport failures use code 500 and a fixed network message; the given msg is
				// not passed on.
				iBindedWatchDetaiListener.onError(500, "请检查您的网络连接");
			}
		});
	}

	@Override
	public void relieveBindedWatch(String imei, String userId, String memberId) {
		watchService.unBindWatch(imei,userId,memberId,new BaseHttpRequestCallBack() {

			@Override
			public void onStartCallBack() {
				// Both completion callbacks call dismissLoading before any other listener call, so
				// each outcome closes this loading state.
				iBindedWatchDetaiListener.showLoading();
			}
			
			@Override
			public void onSuccessCallBack(String result) {
				iBindedWatchDetaiListener.dismissLoading();
				QDBaseParser<Object> baseParser = new QDBaseParser<Object>(
						Object.class) {
				};
				try {
					baseParser.parseJsonObject(result);
					if (baseParser.isSuccess()) {
						iBindedWatchDetaiListener.onUnbindSuccess("解除绑定成功");
					} else {
						// A server failure is reported with code 200 and the server's message.
						iBindedWatchDetaiListener.onError(200,
								baseParser.getErrMsg());
					}
				} catch (JSONException e) {
					iBindedWatchDetaiListener.onError(-1,
							JSONERROR);
				}
			}
			
			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				iBindedWatchDetaiListener.dismissLoading();
				// Unlike the list and detail requests, a transport failure here forwards the
				// HttpException's own code and the given message.
				iBindedWatchDetaiListener.onError(error.getErrorCode(), msg);
			}
		});
	}

}

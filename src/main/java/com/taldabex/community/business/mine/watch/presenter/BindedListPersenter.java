/*
 * Presenter for the bound-watch list and detail screens. It fetches the list, fetches one watch's
 * details, and unbinds a watch, each through the shared WatchService, with replies parsed by
 * QDBaseParser. The constructor used decides which listener field is set, and the other stays
 * null. A successful list reply is also handed raw to WatchCacheUtils, so later cache reads parse
 * it again.
 */
package com.taldabex.community.business.mine.watch.presenter;

import android.util.Log;

import com.taldabex.community.business.mine.watch.bean.WatchDetailInfoBean;
import com.taldabex.community.business.mine.watch.bean.WatchListBean;
import com.taldabex.community.business.mine.watch.cache.WatchCacheUtils;
import com.taldabex.community.business.mine.watch.listener.IBindedListListener;
import com.taldabex.community.business.mine.watch.listener.IBindedWatchDetaiListener;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

import org.json.JSONException;

/**
 * 
 * 描述:展示绑定手表列表 
 */
public class BindedListPersenter implements IBindedListPersenter {
	
	/**
	 * Shown when a list or unbind reply cannot be handled.
	 */
	private static final String JSONERROR = "获取数据错误,请检查您的网络";

	/**
	 * Set only by the list constructor. Every use in getBindedListData is null-checked, so on
	 * other instances a successful reply is still cached but no view is told.
	 */
	private IBindedListListener iqdBindedListListener;

	/**
	 * Set only by the detail constructor and used without null checks, so getBindedWatchDetail and
	 * relieveBindedWatch need an instance built with it.
	 */
	private IBindedWatchDetaiListener iBindedWatchDetaiListener;

	public BindedListPersenter(
			IBindedListListener iqdBindedListListener) {
		this.iqdBindedListListener = iqdBindedListListener;
	}
	
	public BindedListPersenter(
			IBindedWatchDetaiListener iBindedWatchDetaiListener) {
		this.iBindedWatchDetaiListener = iBindedWatchDetaiListener;
	}
	
	/**
	 * Leaves both listeners null, which suits only getBindedListData: it still caches a successful
	 * list.
	 */
	public BindedListPersenter(){
		
	}

	/**
	 * 获取已绑定列表信息
	 */
	
	public void getBindedListData(){
		
		watchService.getWatchList(new BaseHttpRequestCallBack() {
			
			@Override
			public void onStartCallBack() {
				
			}
			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public void onSuccessCallBack(String result) {
				
				QDBaseParser<WatchListBean> baseParser = new QDBaseParser<WatchListBean>(
						WatchListBean.class) {
				};
				try {
					// parseJsonArray fills the parser's success flag and error fields, so
					// isSuccess must be read after it returns.
					List<WatchListBean> watchListBean = baseParser.parseJsonArray(result);
					// The whole reply string is cached, not the parsed list, and saveWatchInfo
					// also marks the cache to be parsed again on the next read.
					if (baseParser.isSuccess()) {
						// 缓存成功获取的手表列表数据
						WatchCacheUtils.instance.saveWatchInfo(result);
						
						if(iqdBindedListListener != null){
							iqdBindedListListener.setWatchListData(watchListBean);
						}
					} else {
						if(iqdBindedListListener != null){
							iqdBindedListListener.onError(Integer.valueOf(baseParser.getErrCode()), baseParser.getErrMsg());
						}

					}
				} catch (JSONException e) {
					if(iqdBindedListListener != null){
						// Code -1 marks a reply that could not be parsed, as distinct from 500 for
						// a transport failure.
						iqdBindedListListener.onError(-1, JSONERROR);
					}
				} catch (Exception e) {
					if(iqdBindedListListener != null){
						iqdBindedListListener.onError(-1, JSONERROR);
					}
				}
			}
			
			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				if(iqdBindedListListener != null){
					iqdBindedListListener.onError(500, "请检查您的网络连接");
				}
			}
		});
	}

	/**
	 * 获取手表信息
	 */
	public void getBindedWatchDetail(String imei) {
		watchService.getWatchInfo(imei, new BaseHttpRequestCallBack() {

			@Override
			public void onStartCallBack() {

			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccessCallBack(String result) {

				QDBaseParser<WatchDetailInfoBean> baseParser = new QDBaseParser<WatchDetailInfoBean>(
						WatchDetailInfoBean.class) {
				};
				try {
					// The detail bean is read from the reply's watchDetailInfo key. The listener
					// receives the whole bean first, then its parts in a fixed order.
					WatchDetailInfoBean watchDetailInfoBean = baseParser
							.parseObjectForKey(result, "watchDetailInfo");
					if (baseParser.isSuccess()) {

						iBindedWatchDetaiListener
								.setBindedWatchDetailData(watchDetailInfoBean);
						iBindedWatchDetaiListener
								.setWatchInfo(watchDetailInfoBean
										.getAccountInfo());
						iBindedWatchDetaiListener
								.setBindedUserInfo(watchDetailInfoBean
										.getCurrentWatchBindInfo());

						iBindedWatchDetaiListener
								.setFamilyNoInfo(watchDetailInfoBean
										.getWatchPhone());
						iBindedWatchDetaiListener
								.setWatchNoInfo(watchDetailInfoBean
										.getWatchPhone());
						iBindedWatchDetaiListener
								.setOtherBindedUserInfo(watchDetailInfoBean
										.getOtherWatchBindList());
					} else {
						// Server-side failures here use the fixed code 506 instead of the reply's
						// error code.
						iBindedWatchDetaiListener.onError(
								506, baseParser.getErrMsg());
					}
				} catch (JSONException e) {
					iBindedWatchDetaiListener.onError(-1, JSONERROR);
					Log.e("getBindedWatchDetail", e.getMessage());
				} catch (Exception e) {
					iBindedWatchDetaiListener.onError(-1, JSONERROR);
					Log.e("getBindedWatchDetail", e.getMessage());
				}
			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				iBindedWatchDetaiListener.onError(500, "请检查您的网络连接");
			}
		});

	}

	/**
	 * 解绑手表
	 */
	public void relieveBindedWatch(String imei, String ktId, String memberId) {

		watchService.unBindWatch(imei, ktId, memberId,
				new BaseHttpRequestCallBack() {

					@Override
					public void onStartCallBack() {
						iBindedWatchDetaiListener.showLoading();
					}

					@Override
					public void onSuccessCallBack(String result) {
						// Loading is dismissed before parsing, so the indicator closes whatever
						// the outcome.
						iBindedWatchDetaiListener.dismissLoading();

						QDBaseParser<Object> baseParser = new QDBaseParser<Object>(
								Object.class) {
						};

						try {
							baseParser.parseJsonObject(result);
							if (baseParser.isSuccess()) {
								iBindedWatchDetaiListener
										.onUnbindSuccess("解除绑定成功");
							} else {
								// Server-side failures are reported with code 200 and the server's
								// message, not its error code.
								iBindedWatchDetaiListener.onError(200,
										baseParser.getErrMsg());
							}
						} catch (JSONException e) {
							iBindedWatchDetaiListener.onError(-1, JSONERROR);
						}

					}

					@Override
					public void onFailureCallBack(HttpException error,
							String msg) {
						iBindedWatchDetaiListener.dismissLoading();
						// Unlike the other requests, a transport failure here forwards the
						// HttpException code and the callback message.
						iBindedWatchDetaiListener.onError(error.getErrorCode(), msg);
					}
				});

	}
}

/*
 * Wraps the housekeeper-related server calls (quick-payment menu, issue reports, property bills
 * and orders, room lists, access visitor and invitation records) and the image and audio uploads
 * behind one model object. Each method hands its arguments to ManagerService, or to UploadManager
 * for uploads, with an anonymous HTTP callback. That callback parses the raw response string with
 * a new parser and turns the result into one onSuccessCallBack or onFailCallBack on the caller's
 * callback. The only state shared between calls is the cache, which getPayListForNet fills under a
 * key built by getSPKeyName from the app version, project and member.
 */
package com.taldabex.community.business.manager.model;

import android.content.Context;

import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.manager.bean.ManagerAccessBean;
import com.taldabex.community.business.manager.bean.ManagerFasterEntraBean;
import com.taldabex.community.business.manager.bean.ManagerInvitationBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillMonthDetailBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillMonthListBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyBillOrderListBean;
import com.taldabex.community.business.manager.bean.ManagerPropertyChargesOrderBean;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.community.business.manager.webrequest.ManagerService;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.framework.model.QDBaseModelListParser;
import com.taldabex.community.framework.model.QDBaseModelParser;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.callback.UploadRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.model.BaseModelCallback;
import com.selvevio.sdk.manager.CacheManager;
import com.selvevio.sdk.updownload.UploadManager;
import com.selvevio.sdk.utils.PackageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 管家Model
 */

public class ManagerModel {
	/**
	 * Only read by getPayListForNet, which passes it to getSPKeyName to get the app version for
	 * the cache key.
	 */
	private Context mContext;
	/**
	 * Every request in this class except the two uploads goes through this one service instance,
	 * created once in the constructor.
	 */
	private ManagerService managerService;
	/**
	 * Typed to the raw ArrayList class, so entries are saved unchecked; getPayListForNet is the
	 * only method here that writes to it, and no method here reads it back.
	 */
	private CacheManager.CacheInstance<ArrayList> cacheInstance;

	public ManagerModel(Context context) {
		this.mContext = context;
		managerService = new ManagerService();
		cacheInstance = CacheManager.getInstance(ArrayList.class);
	}

	/**
	 * 我的页面上快速缴费的菜单
	 * 
	 * @param projectId
	 * @param callback
	 */
	public void getPayListForNet(String projectId, final INetDataCallBack<List<ManagerServiceBean>> callback) {
		// The key is built when the request starts, not when the response arrives, so the list is
		// cached under the project and member that were current at call time.
		final String spKeyName = getSPKeyName(mContext);
		managerService.getReportServiceItems(projectId, new BaseHttpRequestCallBack() {

			@ Override
			public void onStartCallBack() {
				// This null guard recurs through the request methods, so a caller may pass a null
				// callback and the request is still sent, with its result dropped.
				if (callback == null) {
					return;
				}
				callback.onStartCallBack();
			}

			@ Override
			public void onSuccessCallBack(String result) {
				// A new parser is made for each response, so isSuccess and getErrMsg describe only
				// this response.
				QDBaseParser<ManagerFasterEntraBean> baseParser = new QDBaseParser<ManagerFasterEntraBean>(ManagerFasterEntraBean.class) {
				};
				try {
					ManagerFasterEntraBean managerFasterEntraBean = baseParser.parseJsonObject(result);
					if (baseParser.isSuccess()) {
						// A null bean gives a null list, which still reaches the success callback
						// below; callers must handle null as well as an empty list.
						ArrayList<ManagerServiceBean> serviceList = managerFasterEntraBean == null ? null : (ArrayList<ManagerServiceBean>) managerFasterEntraBean.getServices();
						// Only a non-empty list is cached, so an empty or bean-less success never
						// overwrites a menu saved earlier under the same key.
						if (serviceList != null && serviceList.size() > 0) {
							cacheInstance.save(spKeyName, serviceList);
						}
						if (callback != null) {
							callback.onSuccessCallBack(serviceList);
						}
					} else {
						if (callback != null) {
							// The server answered but flagged failure; its own error text is
							// passed on.
							callback.onFailCallBack(baseParser.getErrMsg());
						}
					}
				} catch (JSONException e) {
					if (callback != null) {
						// The JSONException branches in this class all report this same fixed
						// message in place of the exception text.
						callback.onFailCallBack("\u6570\u636e\u89e3\u6790\u51fa\u9519");
					}
				}
			}

			@ Override
			public void onFailureCallBack(HttpException error, String msg) {
				// Transport-level failure: the HTTP layer's message is forwarded unchanged and the
				// error object is dropped.
				if (callback != null) {
					callback.onFailCallBack(msg);
				}
			}
		});
	}


	/**
	 * 问题件申报
	 * 
	 * @param accountId
	 * @param projectId
	 * @param roomId
	 * @param name
	 * @param phone
	 * @param content
	 * @param imgUrlLists
	 * @param voiceUrl
	 * @param voiceNum
	 * @param callback
	 */
	public void applyReport(String accountId, String projectId, String roomId, String name, String phone, String content, List<String> imgUrlLists, String voiceUrl,
			int voiceNum, final INetDataCallBack<String> callback) {
		// All ten arguments are passed to the service in the order received; this method adds no
		// checks on them.
		managerService.applyMatter(accountId, projectId, roomId, name, phone, content, imgUrlLists, voiceUrl, voiceNum, new HttpRequestAbstractCallBack() {
			@ Override
			public void onStartCallBack() {
				if (callback == null) {
					return;
				}
				callback.onStartCallBack();
			}

			@ Override
			public void onSuccessCallBack(String result) {
				QDBaseParser baseParser = new QDBaseParser() {
				};
				try {
					// No bean class is given, so only the response status and error text are used;
					// the body carries no data to the caller.
					baseParser.parseJson(result);

					if (baseParser.isSuccess()) {
						if (callback != null) {
							// On success the caller receives a fixed confirmation string, not
							// anything from the server.
							callback.onSuccessCallBack("\u6210\u529f\u63d0\u4ea4!");
						}
					} else {
						if (callback != null) {
							callback.onFailCallBack(baseParser.getErrMsg());
						}
					}

				} catch (JSONException e) {
					if (callback != null) {
						callback.onFailCallBack("\u6570\u636e\u89e3\u6790\u51fa\u9519");
					}
				} catch (Exception e) {
					if (callback != null) {
						callback.onFailCallBack("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
					}
				}
			}

			@ Override
			public void onFailureCallBack(HttpException error, String msg) {
				if (callback != null) {
					callback.onFailCallBack(msg);
				}
			}
		});
	}
	

	/**
	 * 账单首页
	 * 
	 * @param callBack
	 */
	public void getBillIndex(String memberId, String roomId, final INetDataCallBack<ManagerPropertyBillBean> callBack) {
		managerService.getBillIndex(memberId, roomId, new HttpRequestAbstractCallBack() {

			@ Override
			public void onStartCallBack() {
				if (callBack == null) {
					return;
				}
				callBack.onStartCallBack();
			}

			@ Override
			public void onSuccessCallBack(String result) {
				QDBaseParser<ManagerPropertyBillBean> baseParser = new QDBaseParser<ManagerPropertyBillBean>(ManagerPropertyBillBean.class) {
				};
				try {
					ManagerPropertyBillBean propertyBillBean = baseParser.parseJsonObject(result);

					if (baseParser.isSuccess()) {
						if (callBack != null) {
							// A successful status with no parsable body is turned into a failure,
							// so onSuccessCallBack here never receives null.
							if (propertyBillBean != null) {
								callBack.onSuccessCallBack(propertyBillBean);
							} else {
								callBack.onFailCallBack("\u7f51\u7edc\u4e0d\u901a\u7545");
							}
						}
					} else {
						if (callBack != null) {
							callBack.onFailCallBack(baseParser.getErrMsg());
						}
					}

				} catch (JSONException e) {
					if (callBack != null) {
						callBack.onFailCallBack("\u6570\u636e\u89e3\u6790\u51fa\u9519");
					}
				}
			}

			@ Override
			public void onFailureCallBack(HttpException error, String msg) {
				if (callBack != null) {
					callBack.onFailCallBack(msg);
				}
			}
		});
	}

	/**
	 * 获取账单列表
	 * 
	 * @param accountid
	 * @param roomid
	 * @param feerange
	 * @param pageno
	 * @param pagesize
	 * @param callBack
	 */
	public void getFeeByMonth(String accountid, String roomid, Integer feerange, Integer pageno, Integer pagesize,
			final INetDataTotalNumCallBack<List<ManagerPropertyBillMonthListBean>> callBack) {
		managerService.getFeeByMonth(accountid, roomid, feerange, pageno, pagesize, new HttpRequestAbstractCallBack() {

			@ Override
			public void onStartCallBack() {
				if (callBack == null) {
					return;
				}
				callBack.onStartCallBack();
			}

			@ Override
			public void onSuccessCallBack(String result) {
				QDBaseParser<ManagerPropertyBillMonthListBean> baseParser = new QDBaseParser<ManagerPropertyBillMonthListBean>(ManagerPropertyBillMonthListBean.class) {
				};
				try {
					// The response body is read as a JSON array of month entries rather than a
					// single object.
					List<ManagerPropertyBillMonthListBean> billMonthList = baseParser.parseJsonArray(result);

					if (baseParser.isSuccess()) {
						if (callBack != null) {
							// The total comes from the response envelope, not from the list size;
							// for example, page 2 with page size 10 may return 10 items and a
							// total of 35, letting the caller tell that more pages remain.
							int totalCount = baseParser.getTotal();
							callBack.onSuccessCallBack(billMonthList, totalCount);
						}
					} else {
						if (callBack != null) {
							callBack.onFailCallBack(baseParser.getErrMsg());
						}
					}

				} catch (JSONException e) {
					if (callBack != null) {
						callBack.onFailCallBack("\u6570\u636e\u89e3\u6790\u51fa\u9519");
					}
				}
			}

			@ Override
			public void onFailureCallBack(HttpException error, String msg) {
				if (callBack != null) {
					callBack.onFailCallBack(msg);
				}
			}
		});
	}

	/**
	 * 获得缴费订单列表
	 * 
	 * @param memberId
	 * @param roomId
	 * @param callBack
	 */
	public void getFeeOrderList(String memberId, String roomId, Integer pageno, Integer pagesize,
			final INetDataTotalNumCallBack<ManagerPropertyBillOrderListBean> callBack) {
		managerService.getFeeOrderList(memberId, roomId, pageno, pagesize, new HttpRequestAbstractCallBack() {

			@ Override
			public void onStartCallBack() {
				if (callBack == null) {
					return;
				}
				callBack.onStartCallBack();
			}

			@ Override
			public void onSuccessCallBack(String result) {
				QDBaseParser<ManagerPropertyBillOrderListBean> baseParser = new QDBaseParser<ManagerPropertyBillOrderListBean>(ManagerPropertyBillOrderListBean.class) {
				};
				try {
					// Unlike getFeeByMonth, the page arrives as one list bean, while the total
					// count is still read from the parser.
					ManagerPropertyBillOrderListBean orderListBean = baseParser.parseJsonObject(result);

					if (baseParser.isSuccess()) {
						if (callBack != null) {
							if (orderListBean != null) {
								int total = baseParser.getTotal();
								callBack.onSuccessCallBack(orderListBean, total);
							} else {
								// A null bean on a successful status is reported as a failure with
								// a fixed message, so the success callback never sees null.
								callBack.onFailCallBack("\u8fd4\u56de\u6570\u636e\u6709\u8bef,\u8bf7\u91cd\u8bd5!");
							}
						}
					} else {
						if (callBack != null) {
							callBack.onFailCallBack(baseParser.getErrMsg());
						}
					}
				} catch (JSONException e) {
					if (callBack != null) {
						callBack.onFailCallBack("\u6570\u636e\u89e3\u6790\u51fa\u9519");
					}
				}
			}

			@ Override
			public void onFailureCallBack(HttpException error, String msg) {
				if (callBack != null) {
					callBack.onFailCallBack(msg);
				}
			}
		});
	}

	/**
	 * 获取业主账单详情数据
	 * 
	 * @param date
	 * @param memberId
	 * @param month
	 * @param payStatus
	 * @param roomId
	 * @param callBack
	 */
	public void getRoomPropertyBills(String date, String memberId, Long month, String payStatus, String roomId,
			final INetDataCallBack<ManagerPropertyBillMonthDetailBean> callBack) {
		managerService.getRoomPropertyBills(date, memberId, month, payStatus, roomId, new HttpRequestAbstractCallBack() {

			@ Override
			public void onStartCallBack() {
				if (callBack == null) {
					return;
				}
				callBack.onStartCallBack();
			}

			@ Override
			public void onSuccessCallBack(String result) {
				QDBaseParser<ManagerPropertyBillMonthDetailBean> baseParser = new QDBaseParser<ManagerPropertyBillMonthDetailBean>(ManagerPropertyBillMonthDetailBean.class) {
				};
				try {
					// This bean is handed on even when null; unlike getBillIndex there is no null
					// check, so the callback must accept a null detail.
					ManagerPropertyBillMonthDetailBean monthDetailBean = baseParser.parseJsonObject(result);

					if (baseParser.isSuccess()) {
						if (callBack != null) {
							callBack.onSuccessCallBack(monthDetailBean);
						}
					} else {
						if (callBack != null) {
							callBack.onFailCallBack(baseParser.getErrMsg());
						}
					}

				} catch (JSONException e) {
					if (callBack != null) {
						callBack.onFailCallBack("\u6570\u636e\u89e3\u6790\u51fa\u9519");
					}
				}
			}

			@ Override
			public void onFailureCallBack(HttpException error, String msg) {
				if (callBack != null) {
					callBack.onFailCallBack(msg);
				}
			}
		});
	}

	/**
	 * 账单订单详情
	 * 
	 * @param orderCode
	 * @param memberId
	 * @param roomId
	 * @param callBack
	 */
	public void getBillOrderDetail(String orderCode, String memberId, String roomId,
			final INetDataCallBack<ManagerPropertyBillOrderBean> callBack) {
		managerService.getBillOrderDetail(orderCode, memberId, roomId, new HttpRequestAbstractCallBack() {

			@ Override
			public void onStartCallBack() {
				if (callBack == null) {
					return;
				}
				callBack.onStartCallBack();
			}

			@ Override
			public void onSuccessCallBack(String result) {
				QDBaseParser<ManagerPropertyBillOrderBean> baseParser = new QDBaseParser<ManagerPropertyBillOrderBean>(ManagerPropertyBillOrderBean.class) {
				};
				try {
					ManagerPropertyBillOrderBean orderDetailBean = baseParser.parseJsonObject(result);

					if (baseParser.isSuccess()) {
						if (callBack != null) {
							// The same null-as-failure rule as getFeeOrderList applies to the
							// order detail.
							if (orderDetailBean != null) {
								callBack.onSuccessCallBack(orderDetailBean);
							} else {
								callBack.onFailCallBack("\u8fd4\u56de\u6570\u636e\u6709\u8bef,\u8bf7\u91cd\u8bd5!");
							}
						}
					} else {
						if (callBack != null) {
							callBack.onFailCallBack(baseParser.getErrMsg());
						}
					}
				} catch (JSONException e) {
					if (callBack != null) {
						callBack.onFailCallBack("\u6570\u636e\u89e3\u6790\u51fa\u9519");
					}
				}
			}

			@ Override
			public void onFailureCallBack(HttpException error, String msg) {
				if (callBack != null) {
					callBack.onFailCallBack(msg);
				}
			}
		});
	}

	/**
	 * 获取物业支付订单
	 * 
	 * @param roomId
	 * @param accountid
	 * @param callBack
	 */
	public void getPropertyChargesOrder(String roomId, String accountid,
			final INetDataCallBack<ManagerPropertyChargesOrderBean> callBack) {
		managerService.getPropertyChargesOrder(roomId, accountid, new HttpRequestAbstractCallBack() {

			@ Override
			public void onStartCallBack() {
				if (callBack == null) {
					return;
				}
				callBack.onStartCallBack();
			}

			@ Override
			public void onSuccessCallBack(String result) {
				QDBaseParser<ManagerPropertyChargesOrderBean> baseParser = new QDBaseParser<ManagerPropertyChargesOrderBean>(ManagerPropertyChargesOrderBean.class) {
				};
				try {
					// This method alone reads its bean with parseJsonEntity instead of
					// parseJsonObject, so the two may differ in how they find the object in the
					// response.
					ManagerPropertyChargesOrderBean chargesOrderBean = baseParser.parseJsonEntity(result);

					if (baseParser.isSuccess()) {
						if (callBack != null) {
							if (chargesOrderBean != null) {
								callBack.onSuccessCallBack(chargesOrderBean);
							} else {
								callBack.onFailCallBack("\u8fd4\u56de\u6570\u636e\u6709\u8bef");
							}
						}
					} else {
						if (callBack != null) {
							callBack.onFailCallBack(baseParser.getErrMsg());
						}
					}
				} catch (JSONException e) {
					if (callBack != null) {
						callBack.onFailCallBack("\u6570\u636e\u89e3\u6790\u51fa\u9519");
					}
				}
			}

			@ Override
			public void onFailureCallBack(HttpException error, String msg) {
				if (callBack != null) {
					callBack.onFailCallBack(msg);
				}
			}
		});
	}

	/**
	 * Neither this method nor cancelOrder overrides onStartCallBack, so the caller's
	 * onStartCallBack is not invoked from here.
	 */
	public void getUserProjectRoom(String accountid, String projectid,
			final INetDataCallBack<List<BrickBindingRoomBean>> callBack) {
		// the service takes the project id first
		managerService.getUserProjectRoom(projectid, accountid, new HttpRequestAbstractCallBack() {

			@ Override
			public void onSuccessCallBack(String result) {
				QDBaseParser<BrickBindingRoomBean> baseParser = new QDBaseParser<BrickBindingRoomBean>(BrickBindingRoomBean.class) {
				};
				try {
					// An empty array still counts as success and is delivered as an empty list.
					List<BrickBindingRoomBean> roomList = baseParser.parseJsonArray(result);

					if (baseParser.isSuccess()) {
						if (callBack != null) {
							callBack.onSuccessCallBack(roomList);
						}
					} else {
						if (callBack != null) {
							callBack.onFailCallBack(baseParser.getErrMsg());
						}
					}
				} catch (JSONException e) {
					if (callBack != null) {
						callBack.onFailCallBack("\u6570\u636e\u89e3\u6790\u51fa\u9519");
					}
				}
			}

			@ Override
			public void onFailureCallBack(HttpException error, String msg) {
				if (callBack != null) {
					callBack.onFailCallBack(msg);
				}
			}
		});
	}

	/*
	 * 取消订单 @param memberId @param orderCode @param callBack
	 */
	public void cancelOrder(String memberId, String orderCode, final INetDataCallBack<String> callBack) {
		// The order code goes to the service together with the member id; success yields a fixed
		// string rather than server data.
		managerService.cancelOrder(memberId, orderCode, new HttpRequestAbstractCallBack() {

			@ Override
			public void onSuccessCallBack(String result) {
				QDBaseParser baseParser = new QDBaseParser() {
				};
				try {
					baseParser.parseJson(result);

					if (baseParser.isSuccess()) {
						if (callBack != null) {
							callBack.onSuccessCallBack("\u6210\u529f");
						}
					} else {
						if (callBack != null) {
							callBack.onFailCallBack(baseParser.getErrMsg());
						}
					}
				} catch (JSONException e) {
					if (callBack != null) {
						callBack.onFailCallBack("\u6570\u636e\u89e3\u6790\u51fa\u9519");
					}
				}
			}

			@ Override
			public void onFailureCallBack(HttpException error, String msg) {
				if (callBack != null) {
					callBack.onFailCallBack(msg);
				}
			}
		});

	}

	/**
	 * 获取门禁的访客记录列表
	 * 
	 * @param accountId
	 * @param projectId
	 * @param callback
	 */
	public void getQueryVisitor(String accountId, String projectId, int pageno, int pagesize, final BaseModelCallback<QDBaseModelListParser<ManagerAccessBean>> callback) {
		// The caller gets back the parser itself instead of a bean list, so it can read both the
		// parsed items and the status fields.
		managerService.getQueryVisitor(accountId, projectId, pageno, pagesize, new BaseHttpRequestCallBack() {

			@ Override
			public void onStartCallBack() {
				if (callback != null) {
					callback.onStartCallBack();
				}
			}

			@ Override
			public void onSuccessCallBack(String result) {
				// Parsing happens inside the constructor, which declares no checked JSONException,
				// so no catch is needed; the outcome is read only through isSuccess.
				QDBaseModelListParser<ManagerAccessBean> parser = new QDBaseModelListParser<ManagerAccessBean>(ManagerAccessBean.class, result);
				if (parser.isSuccess()) {
					if (callback != null) {
						callback.onSuccessCallBack(parser);
					}
				} else {
					if (callback != null) {
						callback.onFailCallBack(parser.getErrMsg());
					}
				}
			}

			@ Override
			public void onFailureCallBack(HttpException error, String msg) {
				if (callback != null) {
					callback.onFailCallBack(msg);
				}
			}
		});
	}

	/**
	 * 删除门禁的历史记录列表
	 * 
	 * @param accountid
	 * @param id
	 * @param callback
	 */
	public void delAccessControlHistory(String accountid, String id, final BaseModelCallback<QDBaseModelParser> callback) {
		managerService.delAccessControlHistory(accountid, id, new HttpRequestAbstractCallBack() {

			@ Override
			public void onStartCallBack() {
				if (callback != null) {
					callback.onStartCallBack();
				}
			}

			@ Override
			public void onSuccessCallBack(String result) {
				// The same parser-handoff pattern for a single result: the caller gets the whole
				// QDBaseModelParser on success.
				QDBaseModelParser parser = new QDBaseModelParser(result);
				if (parser.isSuccess()) {
					if (callback != null) {
						callback.onSuccessCallBack(parser);
					}
				} else {
					if (callback != null) {
						callback.onFailCallBack(parser.getErrMsg());
					}
				}
			}

			@ Override
			public void onFailureCallBack(HttpException error, String msg) {
				if (callback != null) {
					callback.onFailCallBack(msg);
				}
			}
		});
	}

	/**
	 * 获取邀请记录
	 * 
	 * @param accountId
	 * @param projectId
	 * @param callback
	 */
	public void getQueryInvitation(String accountId, String projectId, int pageno, int pagesize, final BaseModelCallback<QDBaseModelListParser<ManagerInvitationBean>> callback) {
		managerService.getQueryInvitation(accountId, projectId, pageno, pagesize, new BaseHttpRequestCallBack() {

			@ Override
			public void onStartCallBack() {
				if (callback != null) {
					callback.onStartCallBack();
				}
			}

			@ Override
			public void onSuccessCallBack(String result) {
				// Same as getQueryVisitor but with invitation beans; the paging arguments are
				// passed to the service unchanged.
				QDBaseModelListParser<ManagerInvitationBean> parser = new QDBaseModelListParser<ManagerInvitationBean>(ManagerInvitationBean.class, result);
				if (parser.isSuccess()) {
					if (callback != null) {
						callback.onSuccessCallBack(parser);
					}
				} else {
					if (callback != null) {
						callback.onFailCallBack(parser.getErrMsg());
					}
				}
			}

			@ Override
			public void onFailureCallBack(HttpException error, String msg) {
				if (callback != null) {
					callback.onFailCallBack(msg);
				}
			}
		});
	}

	/**
	 * 封装图片提交
	 * 
	 * @param imgFilePaths
	 * @param callback
	 */
	public void upLoadImages(List<String> imgFilePaths, final IUplodCallBack<List<String>> callback) {
		// A null or empty path list fails at once with a local message, and no upload request is
		// made.
		if (imgFilePaths != null && imgFilePaths.size() > 0) {
			// A fresh request object is made only to supply the default body parameters sent with
			// the files.
			QDBaseWebRequest  defaultWebRequest = new QDBaseWebRequest();
			// Image paths are passed as strings to the upload task, unlike upLoadAudios, which
			// converts them to File objects first.
			UploadManager.getInstance().UploadImagesFileTask(GlobleConstant.URL_UPLOAD_IMAGE, defaultWebRequest.getDefaultAssemblyBodyParam(), imgFilePaths, new UploadRequestCallBack() {
				@ Override
				public void onStartCallBack() {
					callback.onStartCallBack();
				}

				@ Override
				public void onLoadingCallBack(long total, long current, boolean isUploading) {
					// Progress values are forwarded unchanged, so the caller receives the byte
					// counts the upload layer reports.
					callback.onLoadingCallBack(total, current, isUploading);
				}

				@ Override
				public void onSuccessCallBack(String result) {
					QDBaseParser<String> baseParser = new QDBaseParser<String>(String.class) {
					};
					try {
						// The server is expected to answer with a JSON array of strings, delivered
						// as a List in the order the server returns them.
						List<String> serverUrls = baseParser.parseJsonArray(result);
						if (baseParser.isSuccess()) {
							callback.onSuccessCallBack(serverUrls);
						} else {
							callback.onFailCallBack(baseParser.getErrMsg());
						}
					} catch (JSONException e) {
						if (callback != null) {
							callback.onFailCallBack("\u6570\u636e\u89e3\u6790\u51fa\u9519");
						}
					} catch (Exception e) {
						if (callback != null) {
							// Non-JSON errors during parsing get an upload-specific message
							// instead of the generic parse message.
							callback.onFailCallBack("\u4e0a\u4f20\u56fe\u7247\u5931\u8d25");
						}
					}
				}

				@ Override
				public void onFailureCallBack(HttpException error, String msg) {
					if (callback != null) {
						callback.onFailCallBack(msg);
					}
				}
			} );
		} else {
			if (callback != null) {
				// Reached only when there was nothing to upload; no network callbacks fire in this
				// case.
				callback.onFailCallBack("\u672c\u5730\u56fe\u7247\u8def\u5f84\u4e3a\u7a7a");
			}
		}
	}

	/**
	 * 封装语音提交
	 * 
	 * @param voiceFilePaths
	 * @param callback
	 */
	public void upLoadAudios(List<String> voiceFilePaths, final IUplodCallBack<List<String>> callback) {
		// pathToFile returns null exactly when the path list is null or empty, so a non-null array
		// guarantees the size call below is made on a non-null list.
		File[] files = pathToFile(voiceFilePaths);
		if (files != null && voiceFilePaths.size() > 0) {
			QDBaseWebRequest  defaultWebRequest = new QDBaseWebRequest();
			
			// The audio upload uses its own URL constant and receives File objects built from the
			// paths, without checking that the files exist.
			UploadManager.getInstance().UploadAudiosFileTask(GlobleConstant.URL_UPLOAD_AUDIO,defaultWebRequest.getDefaultAssemblyBodyParam(), files, new UploadRequestCallBack() {
				@ Override
				public void onStartCallBack() {
					callback.onStartCallBack();
				}

				@ Override
				public void onLoadingCallBack(long total, long current, boolean isUploading) {
					callback.onLoadingCallBack(total, current, isUploading);
				}

				@ Override
				public void onSuccessCallBack(String result) {
					QDBaseParser<String> baseParser = new QDBaseParser<String>(String.class) {
					};
					try {
						// As with images, the response is parsed as a string array, one entry per
						// returned audio reference.
						List<String> voiceUrls = baseParser.parseJsonArray(result);
						if (baseParser.isSuccess()) {
							callback.onSuccessCallBack(voiceUrls);
						} else {
							callback.onFailCallBack(baseParser.getErrMsg());
						}
					} catch (JSONException e) {
						if (callback != null) {
							callback.onFailCallBack("\u6570\u636e\u89e3\u6790\u51fa\u9519");
						}
					} catch (Exception e) {
						if (callback != null) {
							callback.onFailCallBack("\u4e0a\u4f20\u8bed\u97f3\u5931\u8d25");
						}
					}
				}

				@ Override
				public void onFailureCallBack(HttpException error, String msg) {
					if (callback != null) {
						callback.onFailCallBack(msg);
					}
				}
			});
		} else {
			if (callback != null) {
				// The local failure for a null or empty audio path list is reported before any
				// request is made.
				callback.onFailCallBack("\u672c\u5730\u8bed\u97f3\u8def\u5f84\u4e3a\u7a7a");
			}
		}
	}

	/**
	 * 将文件路径转换成文件数组
	 * 
	 * @param filePaths
	 * @return
	 */
	public File[] pathToFile(List<String> filePaths) {
		// Stays null for a null or empty list, which upLoadAudios relies on to reject the upload.
		File[] files = null;
		if (filePaths != null && filePaths.size() > 0) {
			// The array length matches the list; for example, two paths give a two-element array
			// with the same order, and each File only wraps its path string.
			files = new File[filePaths.size()];
			for (int i = 0; i < filePaths.size(); i++) {
				files[i] = new File(filePaths.get(i));
			}
		}
		return files;
	}
	
	/**
	 * 获取key存储的名称
	 * 
	 * @return
	 */
	public String getSPKeyName(Context context) {
		// Project and member are read from the shared user info at call time, so a change of user
		// or project yields a different key.
		String projectId = UserInfoUtil.getProjectID();
		String memberId = UserInfoUtil.getMemberId();
		String appVersion = PackageUtil.getVersionName(context);
		// The parts are joined with underscores in the order version, project, member; for
		// example, project "p7" and member "m3" give "<version>_p7_m3", so each app version keeps
		// its own cached list.
		String spkeyName = appVersion + "_" + projectId + "_" + memberId;
		return spkeyName;
	}
	
}

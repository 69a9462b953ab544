/*
 * Wraps the Umeng social SDK to share images, links and text to QQ, Qzone, WeChat and WeChat
 * Moments, and sends a Rong IM rich-content message to a group. The constructor registers the QQ,
 * Qzone, WeChat and Moments handlers with one UMSocialService. Each share builds a platform
 * content object, sets it on that controller and posts it, so the content set just before a post
 * is what goes out. Outcomes are broadcast as ActionShareResult with a share type and a "1"/"0"
 * result. Several feed shares also save the shared view to a file, upload it with UploadImgTask,
 * delete the local file and report the returned URL to the server.
 */
package com.taldabex.community.global.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.home.webrequest.HomeService;
import com.taldabex.community.business.shop.bean.ShopGoodsDetailBean;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.task.UploadImgTask;
import com.taldabex.community.global.webview.util.WebViewShare;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class UmengShare {
	/**
	 * Platform codes that doShare's TAG switch matches as the literals 0 to 3, and that shopShare
	 * passes through as its type. They are non-final, so reassigning one no longer matches the
	 * switch.
	 */
	public static int QQ = 0;
	public static int QZONE = 1;
	public static int WEIXIN = 2;
	public static int WEIXIN_CIRCLE = 3;

	/**
	 * Broadcast action and extra keys used by sendShareResultBroadcast. SHARE_RESULT carries "1"
	 * for a successful share and "0" for a failed one.
	 */
	public static String ActionShareResult = "action_share_result";
	public static String SHARE_TYPE = "shareType";
	public static String SHARE_RESULT = "shareResult";
	// 微信的id
	private String wxAppId = "WX_APP_ID_PLACEHOLDER";
	/**
	 * One credential pair builds both WeChat handlers, the chat handler and the Moments handler.
	 */
	private String wxAppSecret = "WX_APP_SECRET_PLACEHOLDER";

	// 分享控制器
	private UMSocialService mController = null;
	// QQ id
	private String appId = "QQ_APP_ID_PLACEHOLDER";
	/**
	 * Paired with appId above; the QQ and Qzone SSO handlers are both built from this pair.
	 */
	private String appKey = "QQ_APP_KEY_PLACEHOLDER";
	private Context mContext = null;
	private Activity mActivity = null;

	/**
	 * Only these two handlers are kept as fields, because isInstallQQ and isInstallWX query them
	 * later; the Qzone and Moments handlers stay local.
	 */
	private UMQQSsoHandler qqSsoHandler = null;
	private UMWXHandler wxHandler = null;

	/**
	 * The Activity goes to the QQ and Qzone SSO handlers, and the Context is used for toasts,
	 * images, posting and broadcasts.
	 */
	public UmengShare(Context context, Activity activity) {
		mContext = context;
		mActivity = activity;
		// 获取友盟实例对象
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		// Both registrations must finish before isInstallQQ or isInstallWX is called, since those
		// read qqSsoHandler and wxHandler, which are assigned only here.
		addQQQZonePlatform(mActivity);
		addWXPlatform(mContext);
	}

	/**
	 * @功能描述:添加QQ和Qzone平台到友盟
	 * @param activity
	 */
	private void addQQQZonePlatform(Activity activity) {
		// --qq平台
		// 添加QQ支持
		qqSsoHandler = new UMQQSsoHandler(activity, appId, appKey);
		qqSsoHandler.addToSocialSDK();
		// --qzone平台
		// 添加qzone支持
		// qzone的分享内容为qq空间
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, appId,
				appKey);
		qZoneSsoHandler.addToSocialSDK();
	}

	/**
	 * @功能描述:添加微信和朋友圈平台到友盟
	 * @param context
	 */
	private void addWXPlatform(Context context) {
		wxHandler = new UMWXHandler(context, wxAppId, wxAppSecret);
		wxHandler.addToSocialSDK();

		// 添加微信朋友圈支持
		UMWXHandler wxCircleHandler = new UMWXHandler(context, wxAppId,
				wxAppSecret);
		// setToCircle(true) makes this second handler, built with the same credentials, the
		// Moments target, separate from the chat handler above.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * @功能描述:判断是否安装qq
	 */
	public boolean isInstallQQ() {
		return qqSsoHandler.isClientInstalled();
	}

	/**
	 * @功能描述:判断是否安装微信
	 */
	public boolean isInstallWX() {
		return wxHandler.isClientInstalled();
	}

	/**
	 * @功能描述:分享二维码到微信
	 */
	public void groupQrcodeShareToWX(View view, String qrcodeUrl) {
		if (!isInstallWX()) {
			Toast.makeText(mContext, "您的设备没有安装微信!", Toast.LENGTH_SHORT)
					.show();
		} else {
			getBitmapByView(view);
			// The view is written to storage, and the returned path backs a file-based UMImage;
			// the title, link and text passed to doShare are empty, so only the image is shared.
			String qrcodeLocal = ImageUtils.SavaViewToSD(mContext, view);
			doShare("", "", "", new UMImage(mContext, new File(qrcodeLocal)),
					WEIXIN);
		}
	}

	/**
	 * @功能描述:分享二维码到微信朋友圈
	 */
	public void groupQrcodeShareToWXCircle(View view) {
		if (!isInstallWX()) {
			Toast.makeText(mContext, "您的设备没有安装微信!", Toast.LENGTH_SHORT)
					.show();
		} else {
			// Unlike the WeChat chat variant, no file is written; the drawing-cache bitmap is
			// wrapped directly.
			Bitmap bitmap = getBitmapByView(view);
			doShare("", "", "", new UMImage(mContext, bitmap), WEIXIN_CIRCLE);
		}
	}

	/**
	 * @功能描述:分享二维码到qq
	 */
	public void groupQrcodeShareToQQ(View view) {
		if (!isInstallQQ()) {
			Toast.makeText(mContext, "您的设备没有安装QQ!", Toast.LENGTH_SHORT)
					.show();
		} else {
			Bitmap bitmap = getBitmapByView(view);
			doShare("", "", "", new UMImage(mContext, bitmap), QQ);
		}
	}

	/**
	 * @功能描述:上传二维码图片后分享到qq空间
	 * @param view
	 * @param qrcodeUrl
	 * @param groupName
	 * @param des
	 */
	public void groupQrcodeShareToQzone(View view, String qrcodeUrl,
			final String groupName, final String des) {
		if (!isInstallQQ()) {
			Toast.makeText(mContext, "您的设备没有安装QQ!", Toast.LENGTH_SHORT)
					.show();
		} else {
			getBitmapByView(view);
			String qrcodeLocal = ImageUtils.SavaViewToSD(mContext, view);
			// Qzone gets a remote image: the saved QR image is uploaded first, and the share
			// happens only in onSuccess, with the uploaded URL as both link and image, groupName
			// as title and des as text.
			UploadUtils.uploadImg(qrcodeLocal, new UploadUtils.Callback() {

				@Override
				public void onSuccess(final String qrcodeUrl) {
					// Here qrcodeUrl is the callback's argument, the uploaded URL, not the method
					// parameter of the same name.
					doShare(qrcodeUrl, groupName, des, new UMImage(mContext,
							qrcodeUrl), QZONE);
				}

				@Override
				public void onStart() {

				}

				@Override
				public void onError(String imgUrl) {
					Toast.makeText(mContext, "分享失败，请重试!", Toast.LENGTH_SHORT)
							.show();
				}
			});

		}
	}

	public void socialShareToWX(String feedId, String text, String content,
			View shareImgView, String shareImgUrl) {
		if (!isInstallWX()) {
			Toast.makeText(mContext, "您的设备没有安装微信!", Toast.LENGTH_SHORT)
					.show();
		} else {
			// Feed links are StaticBaseURL + "/mobile/share/" + feedId; for example, feedId "42"
			// gives StaticBaseURL + "/mobile/share/42".
			String url = GlobleConstant.StaticBaseURL + "/mobile/share/"
					+ feedId;
			Bitmap bitmap = getBitmapByView(shareImgView);
			UMImage image = new UMImage(mContext, bitmap);
			shareToWX(url, "千丁", text + " 在" + UserInfoUtil.getProjectName()
					+ "分享了一张图片,快来围观吧!", image);
			// The view image is saved and uploaded only when shareImgUrl is empty, so the server
			// gets a share image for that feed once; a non-empty shareImgUrl skips the upload.
			if (TextUtils.isEmpty(shareImgUrl)) {
				String imgLocalUrl = ImageUtils.SavaViewToSD(mContext,
						shareImgView);
				upLoadImage(imgLocalUrl, feedId);
			}
		}
	}

	public void socialShareToWXCircle(View ivAvator, View ivSocialImage,
			String feedId, String name, String shareImgUrl) {
		if (!isInstallWX()) {
			Toast.makeText(mContext, "您的设备没有安装微信!", Toast.LENGTH_SHORT)
					.show();
		} else {
			try {
				// CreatedBitmapByView composes one bitmap from the avatar and feed image views,
				// which is then forced to 720x1280. createScaledBitmap does not keep the aspect
				// ratio, so other shapes are stretched.
				CreatedBitmapByView bitmapByView = new CreatedBitmapByView(
						feedId, name, mContext, ivAvator, ivSocialImage, "");
				Bitmap b = Bitmap.createScaledBitmap(
						bitmapByView.getBitmapByView(), 720, 1280, true);
				shareToWXCircle("", new UMImage(mContext, b));
				if (TextUtils.isEmpty(shareImgUrl)) {
					String imgLocalUrl = ImageUtils.SavaViewToSD(mContext,
							ivSocialImage);
					upLoadImage(imgLocalUrl, feedId);
				}

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mContext, "分享失败，请重试!", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	public void socialShareToQQ(String feedId, String text, String content,
			View shareImgView, String shareImgUrl) {
		if (!isInstallQQ()) {
			Toast.makeText(mContext, "您的设备没有安装QQ!", Toast.LENGTH_SHORT)
					.show();
		} else {
			String url = GlobleConstant.StaticBaseURL + "/mobile/share/"
					+ feedId;
			Bitmap bitmap = getBitmapByView(shareImgView);
			UMImage image = new UMImage(mContext, bitmap);
			// Same flow as socialShareToWX, except the title is a single space instead of a fixed
			// label.
			shareToQQ(url, " ", text + " 在" + UserInfoUtil.getProjectName()
					+ "分享了一张图片,快来围观吧!", image);
			if (TextUtils.isEmpty(shareImgUrl)) {
				String imgLocalUrl = ImageUtils.SavaViewToSD(mContext,
						shareImgView);
				upLoadImage(imgLocalUrl, feedId);
			}
		}

	}

	public void socialShareToQzone(String feedId, String name, String content,
			View shareImgView, String shareImgUrl) {
		if (!isInstallQQ()) {
			Toast.makeText(mContext, "您的设备没有安装QQ!", Toast.LENGTH_SHORT)
					.show();
		} else {
			String url = GlobleConstant.StaticBaseURL + "/mobile/share/"
					+ feedId;
			Bitmap bitmap = getBitmapByView(shareImgView);
			UMImage image = new UMImage(mContext, bitmap);
			// An empty name falls back to a fixed user label before the project name is appended
			// to the text.
			shareToQzone(url, " ", (TextUtils.isEmpty(name) ? "千丁用户" : name)
					+ " 在" + UserInfoUtil.getProjectName() + "分享了一张照片,快来围观吧!",
					image);
			if (TextUtils.isEmpty(shareImgUrl)) {
				String imgLocalUrl = ImageUtils.SavaViewToSD(mContext,
						shareImgView);
				upLoadImage(imgLocalUrl, feedId);
			}
		}
	}

	/**
	 * 商品分享
	 * 
	 * @param type
	 *            ，菜单类型
	 * @param imgView
	 *            ，分享的截图
	 * @param goodsDetai
	 *            ，商品详情
	 */
	public void shopShare(int type, View imgView,
			ShopGoodsDetailBean goodsDetai) {
		// Product links are StaticBaseURL + "/shopping/details/" + skuId; for example, skuId
		// "1001" gives StaticBaseURL + "/shopping/details/1001".
		String defultUrl = GlobleConstant.StaticBaseURL + "/shopping/details/"
				+ goodsDetai.getSkuId();
		String title = goodsDetai.getGoodsName();
		String content = goodsDetai.getGoodsDesc();
		List<String> urls = goodsDetai.getGoodsImg();
		// The goods image list must be non-null and non-empty, or get(0) throws. If the first
		// entry is empty, a screenshot of imgView is shared; otherwise the remote URL is.
		String imgaeurl = urls.get(0);
		UMImage image = null;
		if (TextUtils.isEmpty(imgaeurl)) {
			Bitmap bitmap = getBitmapByView(imgView);
			image = new UMImage(mContext, bitmap);
		} else {
			image = new UMImage(mContext, imgaeurl);
		}
		// type goes straight to doShare's TAG, so any value outside 0 to 3 shares nothing. The
		// goods description becomes the share text.
		doShare(defultUrl, title, content, image, type);
	}

	/**
	 * 推送照片到朋友，朋友圈
	 * 
	 * @param author
	 * @param drawView
	 * @param feedId
	 * @param memberName
	 */
	public void pushPhotoShareToWXCircle(String author, View drawView,
			String feedId, String memberName) {
		CreatedBitmapByView bitmapByView = new CreatedBitmapByView(feedId,
				memberName, mContext, drawView, author);
		Bitmap bitmap = bitmapByView.getBitmapByView();
		// Forced to 720x1280 like the feed Moments share. Unlike the feed shares, the upload that
		// follows runs whether or not the feed already has an image URL.
		Bitmap b = Bitmap.createScaledBitmap(bitmap, 720, 1280, true);
		shareToWXCircle("", new UMImage(mContext, b));
		String imgLocalUrl = ImageUtils.SavaViewToSD(mContext, drawView);
		upLoadImage(imgLocalUrl, feedId);
	}

	/**
	 * 推送照片到QQ空间
	 * 
	 * @param author
	 * @param drawView
	 * @param feedId
	 * @param memberName
	 * @param mSnsPostListener
	 */
	public void pushPhotoShareToQzone(String author, View drawView,
			String feedId, String memberName,
			SocializeListeners.SnsPostListener mSnsPostListener) {
		CreatedBitmapByView bitmapByView = new CreatedBitmapByView(feedId,
				memberName, mContext, drawView, author);
		Bitmap bitmap = bitmapByView.getBitmapByView();
		Bitmap b = Bitmap.createScaledBitmap(bitmap, 720, 1280, true);
		String url = GlobleConstant.StaticBaseURL + "/mobile/share/" + feedId;
		// The caller's listener is handed to sharePushToQzone, so this path sends no result
		// broadcast; the caller receives the outcome.
		sharePushToQzone(url, " ", "我在" + UserInfoUtil.getProjectName()
				+ "发布了一张图片,快来围观吧!", new UMImage(mContext, b), mSnsPostListener);
		String imgLocalUrl = ImageUtils.SavaViewToSD(mContext, drawView);
		upLoadImage(imgLocalUrl, feedId);
	}

	/**
	 * @功能描述:分享到微信平台
	 */
	public void shareToWX(String targetUrl, String title, String content,
			UMImage image) {
		// -2.配置分享的内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// No install check is made here, so callers must check first. Because the controller is
		// shared, the next setShareMedia call replaces this content, so setting and posting must
		// stay together.
		weixinContent.setShareContent(content);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(targetUrl);
		weixinContent.setShareImage(image);
		mController.setShareMedia(weixinContent);

		performShare(SHARE_MEDIA.WEIXIN);
	}

	/**
	 * @功能描述:分享到微信朋友圈平台
	 */
	public void shareToWXCircle(String targetUrl, UMImage image) {
		// -2.配置分享的内容
		CircleShareContent circleMedia = new CircleShareContent();
		// Moments content here carries only an image and a link, with no title or text.
		circleMedia.setShareImage(image);
		circleMedia.setTargetUrl(targetUrl);
		mController.setShareMedia(circleMedia);

		performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
	}

	/**
	 * @功能描述:分享到qq
	 */
	public void shareToQQ(String targetUrl, String title, String content,
			UMImage image) {
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(content);
		qqShareContent.setTitle(title);
		qqShareContent.setShareImage(image);
		qqShareContent.setTargetUrl(targetUrl);
		mController.setShareMedia(qqShareContent);

		performShare(SHARE_MEDIA.QQ);
	}

	/**
	 * @功能描述:分享到qq空间
	 */
	public void shareToQzone(String targetUrl, String title, String content,
			UMImage image) {
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(content);
		qzone.setTargetUrl(targetUrl);
		qzone.setTitle(title);
		qzone.setShareImage(image);
		mController.setShareMedia(qzone);
		performShare(SHARE_MEDIA.QZONE);
	}

	/**
	 * 推送到QQ空间
	 */
	public void sharePushToQzone(String targetUrl, String title,
			String content, UMImage image,
			SocializeListeners.SnsPostListener mSnsPostListener) {
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(content);
		qzone.setTargetUrl(targetUrl);
		qzone.setTitle(title);
		qzone.setShareImage(image);
		mController.setShareMedia(qzone);
		// Posts with the caller's listener instead of performShare, so sendShareResultBroadcast is
		// not called on this path.
		mController
				.postShare(mContext, SHARE_MEDIA.QZONE, mSnsPostListener);

	}

	/**
	 * @功能描述:分享
	 * @param TAG
	 *            标记
	 */
	public void doShare(String url, String title, String imgUrl,
			UMImage shareImage, int TAG) {
		// TAG is matched as 0 QQ, 1 QZONE, 2 WEIXIN, 3 WEIXIN_CIRCLE, and any other value is
		// ignored. In every branch the third argument, imgUrl, becomes the share text through
		// setShareContent, not an image.
		switch (TAG) {
		// QQ
		case 0:
			if (!isInstallQQ()) {
				Toast.makeText(mContext, "您的设备没有安装QQ!", Toast.LENGTH_SHORT)
						.show();
			} else {
				QQShareContent qqShareContent = new QQShareContent();
				qqShareContent.setTitle(title);
				qqShareContent.setTargetUrl(url);
				qqShareContent.setShareImage(shareImage);
				qqShareContent.setShareContent(imgUrl);
				mController.setShareMedia(qqShareContent);
				performShare(SHARE_MEDIA.QQ);
			}
			break;
		// QZONE
		case 1:
			if (!isInstallQQ()) {
				Toast.makeText(mContext, "您的设备没有安装QQ!", Toast.LENGTH_SHORT)
						.show();
			} else {
				QZoneShareContent qzone = new QZoneShareContent();
				qzone.setShareContent(imgUrl);
				qzone.setTargetUrl(url);
				qzone.setTitle(title);
				qzone.setShareImage(shareImage);
				mController.setShareMedia(qzone);
				performShare(SHARE_MEDIA.QZONE);

			}

			break;
		// WEIXIN
		case 2:
			if (!isInstallWX()) {
				Toast.makeText(mContext, "您的设备没有安装微信!", Toast.LENGTH_SHORT)
						.show();
			} else {
				WeiXinShareContent weixinContent = new WeiXinShareContent();
				weixinContent.setShareContent(imgUrl);
				weixinContent.setTitle(title);
				weixinContent.setTargetUrl(url);
				weixinContent.setShareImage(shareImage);
				mController.setShareMedia(weixinContent);
				performShare(SHARE_MEDIA.WEIXIN);
			}
			break;
		// WEIXIN_CIRCLE
		case 3:
			if (!isInstallWX()) {
				Toast.makeText(mContext, "您的设备没有安装微信!", Toast.LENGTH_SHORT)
						.show();
			} else {
				CircleShareContent circleMedia = new CircleShareContent();
				circleMedia.setShareContent(imgUrl);
				circleMedia.setTitle(title);
				circleMedia.setShareImage(shareImage);
				circleMedia.setTargetUrl(url);
				mController.setShareMedia(circleMedia);
				performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 分享平台
	 * 
	 * @param platform
	 */
	private void performShare(SHARE_MEDIA platform) {
		// The listener maps eCode 200 to result "1" and any other code to "0". showText is
		// platform.toString() plus a success or failure suffix, from which
		// sendShareResultBroadcast derives the share type.
		SocializeListeners.SnsPostListener mSnsPostListener = new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				String showText = platform.toString();
				String shareResult;
				if (eCode == 200) {
					showText += "平台分享成功";
					shareResult = "1";
				} else {
					showText += "平台分享失败";
					shareResult = "0";
				}
				sendShareResultBroadcast(mContext, showText, shareResult);
			}
		};
		// Every post through performShare ends in one broadcast, sent when the SDK calls
		// onComplete.
		mController.postShare(mContext, platform, mSnsPostListener);
	}

	/**
	 * @功能描述:上传图片到服务器
	 * @param imgUrl
	 */
	private void upLoadImage(String imgUrl, final String feedId) {
		// The single saved file is wrapped in a list for UploadImgTask. On success, the JSON array
		// response is parsed and its first URL forwarded to upImaUrlToServer; a parser-reported
		// failure shows the server's message.
		final File file = new File(imgUrl);
		List<File> fileList = new ArrayList<File>();
		fileList.add(file);
		UploadImgTask uploadPicTask = new UploadImgTask(fileList,
				new HttpRequestAbstractCallBack() {
					@Override
					public void onSuccessCallBack(String result) {
						QDBaseParser<String> parse = new QDBaseParser<String>(
								String.class) {
						};
						try {
							List<String> urls = parse.parseJsonArray(result);
							if (parse.isSuccess()) {
								// On success the array is taken to hold at least one URL; an empty
								// array would make get(0) throw.
								String imgUrl = urls.get(0);
								// The local file is deleted only after a successful upload, so
								// when an upload fails the saved image stays on storage.
								if (file.exists()) {
									file.delete();
								}
								upImaUrlToServer(imgUrl, feedId);
							} else {
								Toast.makeText(mContext,
										parse.getErrMsg(),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							// A malformed response is only printed, and no toast or server call
							// follows.
							e.printStackTrace();
						}

					}

					@Override
					public void onFailureCallBack(HttpException error,
							String msg) {

					}
				});
		uploadPicTask.execute();

	}

	/**
	 * @功能描述:上传图片地址到服务器
	 * @param imgUrl
	 */
	protected void upImaUrlToServer(String imgUrl, final String feedId) {
		// Links the uploaded image URL to feedId on the server, and the response is ignored.
		HomeService eService = new HomeService(mContext);
		eService.getFeedShareImg(feedId, imgUrl,
				new HttpRequestAbstractCallBack() {

					@Override
					public void onSuccessCallBack(String result) {

					}
				});
	}

	/***
	 * 获取View控件的图片
	 */
	private Bitmap getBitmapByView(View v) {
		// Turning the cache off and back on discards any old drawing cache, so getDrawingCache
		// rebuilds from the view's current content. For a view with no size, the result can be
		// null.
		v.setDrawingCacheEnabled(false);
		v.setDrawingCacheEnabled(true);
		Bitmap bmp = v.getDrawingCache();
		return bmp;
	}

	/**
	 * 消息分享
	 */
	public void sendShareToSocialGroup(String targetId, String title,
			String content, String imageUrl, String skipMode,
			RongIMClient.SendMessageCallback sendCallback) {

		// The title, content and imageUrl become a rich-content message sent to the GROUP
		// conversation targetId, with skipMode carried as its extra.
		final RichContentMessage message = RichContentMessage.obtain(title,
				content, imageUrl);

		// Requires a cached login with a member: the account ID, member name and avatar URI are
		// read without null checks, and getMemberName().toString() throws when the name is null.
		LoginBean loginInfo = CacheConstant.getmCacheUser().getLoginInfo();
		UserInfo mUser = new UserInfo(
				UserInfoUtil.getAccountID(),
				loginInfo.getMember().getMemberName().toString(),
				Uri.parse(loginInfo.getMember().getMemberAvatar()));
		message.setUserInfo(mUser);
		message.setExtra(skipMode);
		// The same text is passed for both push content and push data. sendCallback goes to the
		// caller, and the result callback broadcasts "SocialGroup" with "1" or "0".
		RongIMClient.getInstance().sendMessage(
				Conversation.ConversationType.GROUP, targetId, message,
				"您收到一个分享消息", "您收到一个分享消息", sendCallback,
				new RongIMClient.ResultCallback<Message>() {

					@Override
					public void onSuccess(Message message) {
						sendShareResultBroadcast(mContext, "SocialGroup", "1");
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
						sendShareResultBroadcast(mContext, "SocialGroup", "0");
					}
				});
	}

	public void sendShareResultBroadcast(Context context, String showText,
			String shareResult) {
		// The type comes from showText through WebViewShare, so the text built by performShare, or
		// "SocialGroup", decides which share type receivers see.
		String shareType = WebViewShare.getShareType(showText);
		// 发广播
		Intent intent = new Intent(ActionShareResult);
		intent.putExtra(SHARE_TYPE, shareType);
		intent.putExtra(SHARE_RESULT, shareResult);
		context.sendBroadcast(intent);
	}

}

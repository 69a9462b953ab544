/*
 * Turns a skip JSON payload into a SkipBean, checks the permission flags it carries, and only then
 * hands it to SkipModelPageCtrl to open the target page. parserSkipJson pulls out the "entity"
 * object. filterJsonSkip then tests the project, login, house-binding and wallet requirements in
 * that order. When every required check passes, the SkipForwardCallback supplied by each
 * toSkipPage overload runs the final dispatch. The wallet check is asynchronous, so in that case
 * the forward happens later inside an HTTP callback, or not at all. The class keeps no fields of
 * its own beyond the singleton and reads the cached user through UserInfoUtil.
 */
package com.taldabex.community.global.func.skipmodel;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.wallet.bean.WalletUserWalletBean;
import com.taldabex.community.business.mine.wallet.webrequest.WalletUserService;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.analysis.ThirdAnalysisManager;
import com.taldabex.community.global.func.h5source.H5SourceHelper;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.skipmodel.bean.SkipBean;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class SkipModelManager {
    /**
     * 请先登陆
     */
    public static final String SKIP_ERROR_LONGIN = "请先登陆";
    /**
     * 请先绑定房屋
     */
    public static final String SKIP_ERROR_BINDROOM = "请先绑定房屋";
    /**
     * 请检查当前网络
     */
    public static final String SKIP_ERROR_WALLETSTATUES = "请检查当前网络";
    /**
     * 数据解析出错!正在为您处理
     */
    public static final String SKIP_ERROR_JSONNULL = "数据解析出错!正在为您处理";



    /**
     * Bit flags combined in SkipBean.getPcode(). Each is a distinct power of two, so a pcode of 5
     * means both login (1) and wallet status (4) are required.
     */
    public static final int SKIP_PERMISSIONS_JUDGE_LOGIN = 1;
    public static final int SKIP_PERMISSIONS_JUDGE_BINDROOM = 2;
    public static final int SKIP_PERMISSIONS_JUDGE_WALLET_STATUS = 4;
    public static final int SKIP_PERMISSIONS_JUDGE_PROJECT = 8;

    private static SkipModelManager instance = null;

    /**
     * Lazily creates one shared instance under the class lock. The public constructor still allows
     * other instances, and they would behave the same because the class has no instance fields.
     */
    public static synchronized SkipModelManager getInstance() {
        if (instance == null) {
            instance = new SkipModelManager();
        }
        return instance;
    }

    public SkipModelManager() {
    }
    /**
     * Receives the SkipBean once filterJsonSkip finds no failing requirement. Each toSkipPage
     * overload supplies its own forward step.
     */
    public interface SkipForwardCallback{
        public void onForward(Context mContext, SkipBean skip);
    }

    /**
     * 推送
     *
     * @param mContext
     * @param skipJson
     */
    public void toSkipPage(final Context mContext, String skipJson) {
        // A null result, from malformed JSON or a missing "entity" key, makes filterJsonSkip do
        // nothing. No page opens and no event is logged.
        SkipBean skip = parserSkipJson(skipJson);
        filterJsonSkip(mContext, skip, new SkipForwardCallback() {
            @Override
            public void onForward(Context mContext, SkipBean skip) {
                // Logged only after the permission checks pass, so a push blocked by login or
                // house binding records no click.
                ThirdAnalysisManager.getInstance().onEvent("event_app_pushStartClick");
                SkipModelPageCtrl.getInstance().SkipPageCtrl(mContext, skip);
            }
        });
    }
	public void toSkipPage(final Context mContext, final String skipJson, final String parentID, final String location){
		SkipBean skip = parserSkipJson(skipJson);
		filterJsonSkip(mContext, skip, new SkipForwardCallback() {
			@Override
			public void onForward(Context mContext, SkipBean skip) {
				// Only H5 skips get the tracking parameter. The spm is built from the caller's
				// parentID and location plus the skip's own id, then written back into the bean's
				// URL before dispatch.
				if(skip.getSkno() == SkipModelPageCtrl.SKIP_TYPE_H5){
					String itemID = skip.getId();
					String spm = H5SourceHelper.getSpm(parentID,location,itemID);
					skip.setUrl(H5SourceHelper.formatUrlWithSpm(skip.getUrl(),spm));
				}
				SkipModelPageCtrl.getInstance().SkipPageCtrl(mContext, skip);
			}
		});
	}

    /**
     * 解析json
     *
     * @param json
     * @return
     */
    public SkipBean parserSkipJson(String json) {
        SkipBean skip = null;
        JSONObject dataObject;
        try {
            // Malformed text throws JSONException, which the catch below absorbs, so the method
            // returns null.
            dataObject = new JSONObject(json);
            if (dataObject.has("entity")) {
                JSONObject entity = dataObject.optJSONObject("entity");
                // The entity is re-serialized to a string and bound to SkipBean by fastjson.
                skip = JSON.parseObject(entity.toString(), SkipBean.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return skip;
    }

    /**
     * 判断权限拦截
     *
     * @param mContext
     * @param skip
     */
    private void filterJsonSkip(final Context mContext, SkipBean skip, final SkipForwardCallback callback) {
        if (skip != null) {
            // Checks run in a fixed order, and only the first one that fails acts. For example,
            // pcode 9 (project 8 + login 1) for a user cached under a different project id than
            // cid opens only the project-switch page, even if the user is also logged out.
            if ((skip.getPcode() & SKIP_PERMISSIONS_JUDGE_PROJECT) > 0
                    && !UserInfoUtil.getmCacheUser().getProjectId().equals(skip.getCid())) {
                PageHelper.pushStart2ChangeProject(mContext, 1, skip.getCname());
            } else if (((skip.getPcode() & SKIP_PERMISSIONS_JUDGE_LOGIN)) > 0 && !UserInfoUtil.isLogin()) {
                PageHelper.start2LoginActivity(mContext, true,true);
            } else if ((skip.getPcode() & SKIP_PERMISSIONS_JUDGE_BINDROOM) > 0 && !UserInfoUtil.isBindHouse()) {
                PageHelper.start2MyHouseAddActivity(mContext);
            } else if ((skip.getPcode() & SKIP_PERMISSIONS_JUDGE_WALLET_STATUS) > 0) {
            	// Copied into a final local so the anonymous HTTP callback can capture it.
            	final SkipBean data = skip;
				WalletUserService walletService = new WalletUserService(mContext);
				final String memberId = UserInfoUtil.getMemberId();
				final String projectId = UserInfoUtil.getProjectID();
				// 获取钱包账户状态
				walletService.walletHome(memberId, projectId,
						new HttpRequestAbstractCallBack() {
							@Override
							public void onSuccessCallBack(String result) {
								QDBaseParser<WalletUserWalletBean> baseParser = new QDBaseParser<WalletUserWalletBean>(
										WalletUserWalletBean.class) {
								};
								try {
									WalletUserWalletBean walletBean = baseParser
											.parseJsonEntity(result);
									if (baseParser.isSuccess()) {
									    // Status 1 forwards, 0 shows the server's tip text, and 2
									    // shows the set-password prompt. Any other status value
									    // shows nothing and does not forward.
									    if(walletBean.getWalletStatus().getStatus().intValue() == 0){
									        Toast.makeText(mContext, walletBean.getWalletStatus().getStatusTips(), Toast.LENGTH_SHORT).show();
                                        }else if (walletBean.getWalletStatus().getStatus().intValue() == 1){
									        callback.onForward(mContext, data);
                                        }else if (walletBean.getWalletStatus().getStatus().intValue() == 2){
									        Toast.makeText(mContext, R.string.my_wallet_set_pwd_desc, Toast.LENGTH_SHORT).show();
                                        }
									} else {
										// The response parsed but the server reported failure, so
										// the network-check message is shown and nothing opens.
										Toast.makeText(mContext, SkipModelManager.SKIP_ERROR_WALLETSTATUES, Toast.LENGTH_SHORT).show();
                                    }
								} catch (JSONException e) {
									e.printStackTrace();
									Toast.makeText(mContext, SkipModelManager.SKIP_ERROR_JSONNULL, Toast.LENGTH_SHORT).show();
								}

							}
						});

            }else{
                // No flagged requirement failed, including the case pcode 0, so the skip is
                // forwarded synchronously.
                callback.onForward(mContext, skip);
            }
        }
    }

}

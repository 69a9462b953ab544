/*
 * Decodes a scanned or pushed JSON payload into a SkipBean and routes it only after its gate
 * checks pass. Each public entry point parses with parseSkipBean and gives dispatchSkip a
 * SkipHandler. dispatchSkip tests the bean's pcode bit flags and the user's state in a fixed order
 * and calls the handler only when no gate stops it; for the wallet gate this happens after an
 * asynchronous lookup. Every handler passes the bean on to SkipModelPageCtrl, and handleRoomSkip
 * first rewrites the URL for one skip kind.
 */
package com.taldabex.community.skip.dispatch;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.home.activity.ScanActivity;
import com.taldabex.community.business.mine.wallet.bean.WalletUserWalletBean;
import com.taldabex.community.global.constant.eventbus.PushNeedChangeProjectEvent;
import com.taldabex.community.global.func.skipmodel.bean.SkipBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.skip.url.SkipUrlHelper;
import com.taldabex.community.wallet.model.WalletAccountModel;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import org.json.JSONObject;

public class SkipDispatcher {
    private static SkipDispatcher instance;
    public static final String MESSAGE_PARSE_ERROR = "数据解析出错!正在为您处理";
    public static final String MESSAGE_BIND_HOUSE = "请先绑定房屋";
    public static final String MESSAGE_LOGIN_FIRST = "请先登陆";
    public static final String MESSAGE_CHECK_NETWORK = "请检查当前网络";
    /**
     * 登陆标识
     */
    public static final int FLAG_LOGIN = 0x1;//1
    /**
     * 认证标识
     */
    public static final int FLAG_AUTH = 0x2;//10
    /**
     * 钱包标识
     */
    public static final int FLAG_WALLET = 0x4;//100
    /**
     * 项目标识
     */
    public static final int FLAG_PROJECT = 0x8;//1000


    /**
     * Checks run top to bottom and the first match wins. For example, a pcode of 9 (FLAG_PROJECT |
     * FLAG_LOGIN) for another project goes to the home tab even when the user is logged out. A
     * null bean does nothing.
     */
    private void dispatchSkip(final Context context, final SkipBean bean,
                              final SkipHandler handler) {
        if (null != bean) {
            // A project-bound skip for a project other than the current one does not open its
            // page; it switches to the home tab and posts an event carrying the target name.
            if (((bean.getPcode() & FLAG_PROJECT) > 0)
                    && !UserCache.getInstance().getProjectId().equals(bean.getCid())) {
                PageNavigator.openMainTabFromPush(context, MainActivity.HomeTab);
                EventBusHelper.getInstance().post2(new PushNeedChangeProjectEvent(bean.getCname()));
            } else if (((bean.getPcode() & FLAG_LOGIN) > 0) && !UserCache.isLoggedIn()) {
                PageNavigator.openLoginActivity(context, true, true);
            } else if (((bean.getPcode() & FLAG_AUTH) > 0)
                    && !RoomBindingManager.getInstance().hasCurrentProjectRooms()) {
                UserCache.showNoBindingDialog(context);
            } else if (UserCache.isLoggedIn() && !bean.isAvailablePermission()) {
                Toast.makeText(context, "您在当前社区所绑定房屋的身份无权使用此功能！", Toast.LENGTH_SHORT).show();
            } else if (((bean.getPcode() & FLAG_WALLET) > 0)) {
                WalletAccountModel walletAccountModel = new WalletAccountModel();
                walletAccountModel.setMemberId(UserCache.getMemberIdString());
                walletAccountModel.setProjectId(UserCache.getProjectId2());
                QDHttpParserCallback<WalletUserWalletBean> callBack = new QDHttpParserCallback<WalletUserWalletBean>() {
                    @Override
                    public void onError(QDResponseError error, String message) {
                        // Any request failure is reported to the user as a network problem.
                        Toast.makeText(context, MESSAGE_CHECK_NETWORK, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(QDResponse<WalletUserWalletBean> response) {
                        if (response.isSuccess()) {
                            WalletUserWalletBean accountBean = response.getData();

                            if (accountBean.getWalletStatus().getStatus().intValue() == 0) {
                                Toast.makeText(
                                        context,
                                        accountBean.getWalletStatus()
                                                .getStatusTips(),
                                        Toast.LENGTH_SHORT).show();
                            } else if (accountBean.getWalletStatus().getStatus().intValue() == 1) {
                                handler.onSkip(context, bean);

                            } else if (accountBean.getWalletStatus().getStatus().intValue() == 2) {
                                Toast.makeText(context, R.string.my_wallet_set_pwd_desc, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                };
                walletAccountModel.request(callBack);
            } else {
                handler.onSkip(context, bean);
            }

        }
    }

    /**
     * Created lazily; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized SkipDispatcher getInstance() {
        if (null == instance) {
            instance = new SkipDispatcher();
        }
        return instance;
    }

    /**
     * Returns null when the text is not JSON, has no entity key, or reading the entity throws, and
     * dispatchSkip ignores a null bean. eventBody and talk are read with org.json, which yields an
     * empty string and 0 when they are absent, and are then set on the mapped bean, replacing what
     * the mapper put there.
     */
    public SkipBean parseSkipBean(String qrResult) {

        SkipBean bean = null;
        try {
            JSONObject jsonObject = new JSONObject(qrResult);
            if (jsonObject.has("entity")) {
                JSONObject obj = jsonObject.optJSONObject("entity");
                String body = obj.optString("eventBody");
                int talk = obj.optInt("talk");
                bean = JSON.parseObject(obj.toString(), SkipBean.class);
                bean.setBody(body);
                bean.setTalk(talk);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * The scan callback goes through unchanged to SkipModelPageCtrl; handleQrCode passes null.
     */
    public void handleSkip(final Context context, final SkipBean bean,
                           final ScanActivity.ScanCallback callback) {
        dispatchSkip(context, bean, new SkipHandler() {
            @Override
            public void onSkip(Context context, SkipBean bean) {
                SkipModelPageCtrl.getInstance().dispatchSkipModel(context, bean, callback);
            }
        });
    }

    public void handleQrCode(final Context context, final String qrResult) {
        // Empty input returns before parsing; other input that fails to parse reaches dispatchSkip
        // as null and does nothing.
        if (TextUtils.isEmpty(qrResult)) return;
        SkipBean bean = parseSkipBean(qrResult);
        handleSkip(context, bean, null);
    }

    public void handleRoomSkip(final Context context, final String qrResult,
                               final String first, final String second) {
        dispatchSkip(context, parseSkipBean(qrResult), new SkipHandler() {
            @Override
            public void onSkip(Context context, SkipBean bean) {
                // Only for skno 7000: first, second and the bean id are built into a parameter
                // string that is appended to the bean URL before dispatch. Other kinds pass
                // through unchanged.
                if (bean.getSkno() == 7000) {
                    String id = bean.getId();
                    String projectId = SkipUrlHelper.buildParams(first, second, id);
                    String url = bean.getUrl();
                    url = SkipUrlHelper.appendParams(url, projectId);
                    bean.setUrl(url);
                }
                SkipModelPageCtrl.getInstance().dispatchSkipModel(context, bean, null);
            }
        });
    }

    /**
     * Same path as handleQrCode, but the scan screen's callback is kept.
     */
    public void handleScanResult(Context context, String qrResult, ScanActivity.ScanCallback callback) {
        if (TextUtils.isEmpty(qrResult)) return;
        SkipBean bean = parseSkipBean(qrResult);
        handleSkip(context, bean, callback);
    }

    public interface SkipHandler {
        void onSkip(Context context, SkipBean bean);
    }
}

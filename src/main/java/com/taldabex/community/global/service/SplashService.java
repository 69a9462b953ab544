/*
 * Runs a batch of startup work on an IntentService worker thread. It refreshes the analytics
 * online configuration, loads the user's rooms for door opening, and starts the IM login service
 * when a logged-in user's IM is not connected. It also caches the latest poster image URL and
 * applies a server-driven cache-clearing policy. Both network helpers parse their responses with
 * QDBaseParser and save results in SPUtil stores ("POSTER_IMGURL" and "clearDataHistory"), so
 * later launches can read the poster URL and skip a clear already applied. The door-animation
 * download is requested only when the project ID is not "-1".
 */
package com.taldabex.community.global.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.taldabex.community.business.baseinfo.brick.bean.BrickClearDataBean;
import com.taldabex.community.business.baseinfo.brick.webrequest.BrickService;
import com.taldabex.community.business.home.bean.HomePoster;
import com.taldabex.community.business.home.webrequest.HomeService;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.framework.utils.UIHelper;
import com.taldabex.community.global.cache.QdCacheManager;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

public class SplashService extends IntentService {

    private final int CLEAR_ALLDAtA = 3;
    private final int CLEAR_IMAGE_HTTPDATA = 1;
    private final int CLEAR_SHAREPREFERENCES = 2;

    /**
     * IntentService takes a name for its worker thread; "SplashService" is used here.
     */
    public SplashService() {
        super("SplashService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        MobclickAgent.updateOnlineConfig(SplashService.this); //在线参数配置
        MobclickAgent.setDebugMode(true);
        OpenDoorBlueToothManager.getInstance().getUserAllRoomsForNet(SplashService.this);

        // Reconnection is requested only for a logged-in user whose IM session is not currently
        // connected, so an existing connection is left alone.
        if(UserInfoUtil.isLogin() && !RongCloudEvent.getInstance().isConnected()){
            LoginSetChangedService.start(UIHelper.getContext(), "ACTION_IM");
        }

        updateCacheAdvert();
        clearAppData();
        OpenDoorBlueToothManager.getInstance().delExtractFinder();
        // Compared as a string: a stored project ID of "-1" skips the door animation download.
        if(!UserInfoUtil.getProjectID().equals("-1")){
            OpenDoorBlueToothManager.getInstance().getOpenDoorAniZip();
        }
        
        
    }


    /**
     * Fetches the advert poster for the current project ID. When the parser reports success, it
     * saves the poster's image URL under "IMAGE_URL" in the "POSTER_IMGURL" store. Parse errors
     * are swallowed, so the previously saved URL stays in place.
     */
    private void updateCacheAdvert() {

        HomeService homeService = new HomeService(SplashService.this);
        final SPUtil spUtil = new SPUtil(SplashService.this, "POSTER_IMGURL");
        String communityId = UserInfoUtil.getProjectID();

        homeService.getAdvertImage(communityId, new HttpRequestAbstractCallBack() {

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<HomePoster> baseParser = new QDBaseParser<HomePoster>(HomePoster.class) {
                };

                try {
                    HomePoster homePosterBean = baseParser.parseJsonEntity(result);
                    if (baseParser.isSuccess()) {
                        String posterImgUrl = homePosterBean.getPosterImgUrl();
                        Log.e("SplashService",posterImgUrl);
                        spUtil.setValue("IMAGE_URL", posterImgUrl);
                    }
                } catch (JSONException e) {

                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Asks the server for a cache policy made of a timestamp and a strategy code, and clears local
     * caches only when that timestamp differs from the last one applied.
     */
    private void clearAppData() {
        BrickService brickService = new BrickService(SplashService.this);
        brickService.getClearAppData(this, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<BrickClearDataBean> baseParser = new QDBaseParser<BrickClearDataBean>(BrickClearDataBean.class) {
                };
                try {
                    BrickClearDataBean mData = baseParser.parseJsonEntity(result);
                    if (baseParser.isSuccess()) {
                        final Long stamp = mData.getCacheTimeStamp();
                        SPUtil sp = new SPUtil(SplashService.this, "clearDataHistory");
                        Long lastCache = sp.getValue("cacheTimeStamp", 0l);

                        // A stored value of 0 means no clear has been recorded yet, so it never
                        // counts as a match. Example: stored 100 and server 100 returns early;
                        // stored 100 and server 200, or stored 0 and server 100, falls through to
                        // the switch.
                        if (lastCache.longValue() != 0 && lastCache.longValue() == mData.getCacheTimeStamp()) {
                            //比较时间戳，相等直接跳过
                            return;
                        } else {
                            //比较时间戳，不相等才清除缓存
                            Log.e("SplashService", "ClearAppData--->" + stamp);

                            // Strategy 1 clears the image and request caches. Strategy 2 clears
                            // the common, IM, lock-screen and push caches. Strategy 3 clears both
                            // sets plus user info. Any other code clears nothing and leaves the
                            // stored timestamp unchanged, so the same policy is checked again on
                            // the next launch.
                            switch (mData.getCacheStrategy()) {
                                case 1:
                                    //只清除图片http请求缓存数据
                                    QdCacheManager.getInstance().clearImageData();
                                    QdCacheManager.getInstance().clearRequestData();

                                    // The timestamp is saved only after the clear, so the same
                                    // policy is not applied twice.
                                    sp.setValue("cacheTimeStamp",stamp.longValue());
                                    break;
                                case 2:
                                    //清除App常规缓存数据
                                    QdCacheManager.getInstance().clearAppCommonCacheData();
                                    QdCacheManager.getInstance().clearImCacheData();
                                    QdCacheManager.getInstance().clearLockScreenCacheData();
                                    QdCacheManager.getInstance().clearPushCacheData();

                                        sp.setValue("cacheTimeStamp",stamp.longValue());
                                    break;
                                case 3:
                                    //清除App所有缓存数据
                                    QdCacheManager.getInstance().clearUserInfoData();
                                    QdCacheManager.getInstance().clearImageData();
                                    QdCacheManager.getInstance().clearRequestData();
                                    QdCacheManager.getInstance().clearAppCommonCacheData();
                                    QdCacheManager.getInstance().clearImCacheData();
                                    QdCacheManager.getInstance().clearLockScreenCacheData();
                                    QdCacheManager.getInstance().clearPushCacheData();

                                        sp.setValue("cacheTimeStamp",stamp.longValue());
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
            }
        });
    }
}

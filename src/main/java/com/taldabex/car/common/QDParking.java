/*
 * Entry point the host app uses to configure and launch the parking module. init stores the
 * context, payment and sharing callbacks and the user identity; pageCtr then routes push payloads
 * to screens and only works after init. Static settings choose the environment, and from it the
 * server base URL and the web page URL. goNativeParking and goWebLoadParking open the native or
 * web-loaded main screen with the same extras.
 */
package com.taldabex.car.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.taldabex.car.Activity.CarMainActivity;
import com.taldabex.car.Activity.CarParkingLoadActivity;
import com.taldabex.car.Activity.LockActivity;
import com.taldabex.car.Activity.MoreHistoryActivity;
import com.taldabex.car.User;
import com.taldabex.car.common.utils.AppUtils;
import com.taldabex.car.constans.AppConstant;
import com.taldabex.car.net.Bean.PushBean;

import java.util.ArrayList;

public class QDParking {
    /**
     * Default environment; getServerUrl matches it against the ENV constants.
     */
    private static String CarEnv = "DEV";
    public static String TAG = "Qd-CAR";
    private static String VersionName = "1.1.4";



    private Context context;
    private static QDParking qdParking;
    private Pay pay;
    private Share share;

    public Context getContext() {
        // Reads through the singleton, so it returns the init context even when called on another
        // reference.
        return getInstance().context;
    }

    public Pay getPay(){
        return this.pay;
    }

    public  Share getShare(){
        return this.share;
    }

    public static QDParking getInstance() {

        // The instance is created on the first call and reused afterwards.
        if(qdParking == null){
            synchronized (QDParking.class){
                qdParking = new QDParking();
            }
        }
        return qdParking;
    }

    /**
     * 设置用户信息
     * **/
    public void init(Context context,String userId, String phone, Pay payer, Share sharer){
        // Must run before pageCtr, which returns false while context is null.
        this.context = context;
        this.pay = payer;
        this.share = sharer;
        AppUtils. logE("Changed user: " + userId + ", " + phone);
        User.getUser().setUserId(userId);
        User.getUser().setPhoneNumber(phone);
    }
    /**
     * initUserInfo
     * 修改用户个人信息
     * **/
    public void initUserInfo(String userId, String phone){

        User.getUser().setUserId(userId);
        User.getUser().setPhoneNumber(phone);

    }

    /**
     * 解析推送 json 信息，按类型进行页面跳转
     * **/
    public boolean pageCtr(Context context, String ext){
        if(this.context == null){
            return false;
        }
        PushBean bean = new Gson().fromJson(ext,PushBean.class);
        // Type 0 opens the history screen with extra type=1, and type 1 opens the lock screen. Any
        // other type starts nothing but still returns true.
        switch (bean.getType()){
            case 0:

                context.startActivity(new Intent(context,  MoreHistoryActivity.class).putExtra("type",1));
                break;
            case 1:
                context.startActivity(new Intent(context,  LockActivity.class));
                break;
        }
        return true;
    }

    /**
     * @return VersionName : the name of version in the current app
     */
    public static String getVersionName() {
        return VersionName;
    }

    /**
     * @return CarEnv : the environment in our current app
     */
    public static String getCarEnv() {
        return CarEnv;
    }

    /**
     * @return ServerUrl : the server address in our current app
     */
    public static String getServerUrl() {
        // String switch matching is case-sensitive: only exactly "qa" or "dev" pick those
        // branches, and every other value, including "api", gets the default URL.
        switch (getCarEnv()) {
            case ENV.QA:
                return "https://qa.carservice.example/";
            case ENV.DEV:
                return AppConstant.serverUrlForTest();

            default:
                return "https://prod.carservice.example/";
        }
    }

    /**
     * 根据环境获取 目的地打开H5
     * */
    public static String getWebLoadUrl() {
        // The base URL is joined with the path first; the four %s slots then take userId,
        // projectId, phone and the project id list string, in that order.
        return String.format(getServerUrl() + "md/index.html?userID=%s&projectId=%s&phone=%s&projectIdList=%s"
                , User.getUser().getUserId(), User.getUser().getProjectId(), User.getUser().getPhoneNumber(), User.getUser().getProjectIdsStr());
    }

    public static void setCarEnv(String carEnv) {
        CarEnv = carEnv;
    }

    /**
     * Both entry points send the same two extras, so either target screen reads the same keys.
     */
    private void goParking(Context context, Class carMainActivityClass, String currentProjectId, ArrayList<String> bingRoomProjectIds){
        Intent intent = new Intent(context,carMainActivityClass);
        intent.putExtra("currentProjectId",currentProjectId);
        intent.putStringArrayListExtra("bingRoomProjectIds",bingRoomProjectIds);
        context.startActivity(intent);
    }
    /**
     * 打开原生入口
     * */
    public void goNativeParking(Context context,String currentProjectId, ArrayList<String> bingRoomProjectIds){
        goParking(context,CarMainActivity.class,currentProjectId, bingRoomProjectIds);
    }

    /**
     * 打开 远程-入口
     * */
    public void goWebLoadParking(Context context,String currentProjectId, ArrayList<String> bingRoomProjectIds){

        goParking(context,CarParkingLoadActivity.class,currentProjectId, bingRoomProjectIds);
    }

    /**
     * Values accepted by setCarEnv; BOSS has no case of its own in getServerUrl.
     */
    public interface  ENV{
        String DEV = "dev";
        String QA = "qa";
        String BOSS = "api";
    }

    public interface  Pay{
        void pay(Activity avtivity,String projectId,String userId, String orderAmount, int payType);
    }
    /**
     * The type constants are the values passed as the type argument of share.
     */
    public interface  Share{
        int TYPE_SHARE_TO_FRIEND = 0;
        int TYPE_SHARE_TO_CRICLE = 1;
        void share(Activity avtivity, Bitmap bitmap, int type);
    }
}

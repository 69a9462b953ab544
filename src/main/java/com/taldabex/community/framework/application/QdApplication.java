/*
 * Sets up the app process and holds app-wide static state. onCreate runs a fixed sequence: context
 * fields, door-opening SDK context, environment selection, screen-lock receiver, image loader,
 * main-thread handles with analytics, cache and HTTP setup, IM, the cached skin, the cached user,
 * cached project properties, code-to-label tables, and finally new empty listener lists. Static
 * listener lists let screens react to message counts, project properties, skin changes, online
 * service status and pass permissions. The skin path fetches a skin from the server, downloads its
 * images into a local map and notifies skin listeners when the skin is ready. Open activities are
 * kept in actList so they can be finished together.
 */
package com.taldabex.community.framework.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import androidx.multidex.MultiDex;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldabex.community.business.home.bean.HomeMessageRemindBean;
import com.taldabex.community.business.home.bean.PassAutoPermissionBean;
import com.taldabex.community.business.home.bean.SkinBean;
import com.taldabex.community.business.home.webrequest.HomeService;
import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderBean;
import com.taldabex.community.framework.http.DownloadQueue;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.cache.QdCacheManager;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.im.utils.ImMapUtils;
import com.taldabex.community.global.umeng.UmengAnalysis;
import com.taldabex.community.global.utils.LogUtils;
import com.taldabex.community.global.utils.SPUtil.LockPatternUtils;
import com.taldabex.community.global.utils.SPUtil.UserSP;
import com.taldabex.community.global.utils.UpdateUtil;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.welvetec.opendoor.ODApplicationData;
import com.welvetec.opendoor.OpenDoorManager;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpDownLoadFileCallback;
import com.selvevio.sdk.manager.CacheManager;
import com.selvevio.sdk.utils.DateUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.rong.imkit.RongIM;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;

public class QdApplication extends Application{
	
	/**
	 * These flags have only plain getters and setters; nothing in this class reads or changes them
	 * otherwise.
	 */
	private boolean enterImPage;
	private boolean enterImPageList;
	private boolean isActivity=true;//前台之前的切换activity
	private boolean islock;		   //判断屏幕是否锁屏

	public boolean isEnterImPage() {
		return enterImPage;
	}

	public void setEnterImPage(boolean enterImPage) {
		this.enterImPage = enterImPage;
	}
	public boolean isActivity() {
		return isActivity;
	}

	public void setActivity(boolean isActivity) {
		this.isActivity = isActivity;
	}

	public boolean Islock() {
		return islock;
	}

	public void setIslock(boolean islock) {
		this.islock = islock;
	}

	/**
	 * This class never assigns these URLs or the flag; they stay null or false until other code
	 * sets them.
	 */
	public static String BaseUrl;
	public static String BaseShortURL;
	public static String BaseURLWashing;
	public static String StaticBaseURL;
	public static String MPUSHIP;
	public static boolean DEBUG;

	/**订单状态*/
	public static Map<Integer, String> OrderStatusMap;
	/**支付状态*/
	public static Map<Integer, String> PayStatusMap;
	/**下单来源*/
	public static Map<Integer, String> SourceTypeMap;

	public static List<HomeMessageRemindBean> messageRemindList;

	public static String homeSearchKeyWord;
	
	/**
	 * Created in onCreate; addAct, exitActivityExc and removeAllAct use it without a null check,
	 * so they need onCreate to have run.
	 */
	public static ArrayList<Activity> actList = null;  
	/**application上下文*/
	private static Context mInstance;

	/**主线程id*/
	private static int mMainThreadId = -1;
	
	/**主线程线程*/
	private static Thread mMainThread;
	
	/**主线程handle*/
	private static Handler mMainThreadHandler;
	
	private static Looper mMainLooper;
	public static boolean isDownloadingApk = false;

	public static Integer pollingIntervel = 60;
		
	/**验证初始化sdk*/
	public IWXAPI api;
	/**QdApplication实例**/
	private static QdApplication instance;
		
	/**物业服务列表*/
	public static List<ManagerProjectPropertyServiceBean> projectPropertes;

	/**修改商家服务朱太次奥端*/
	public static MineShopOrderBean modifyOrderBean = null;
	public static MineShopOrderBean deleteOrderBean = null;

	private static LockPatternUtils mLockPatternUtils;
	public static Context context; 

    /**开门*/
    public static OpenDoorManager mSdkManager;

    /**
     * The skin code iterates these lists directly. onCreate replaces all three with new empty
     * lists at its end, so anything added before that point is dropped.
     */
    private static List<MsgNumChangeListener> msgNumChangeListeners = new ArrayList<>();
    private static List<ProjectPropertyChangeListener> projectPropertyChangeListeners = new ArrayList<>();
	private static List<SkinChangeListener> skinChangeListeners = new ArrayList<>();

	/**
	 * Created lazily by both its getter and its add method, so either may be called first.
	 */
	private static List<ServiceOnlineStatusChangeListener> serviceOnlineStatusChangeListeners;
	
	public static List<String> butlerPhones;

	/**
	 * The two values ServiceOnlineStatus takes; it starts closed.
	 */
	public static final Integer ServiceOnlineOpen = 1;
	public static final Integer ServiceOnlineClosed = 0;

	public static Integer ServiceOnlineStatus = ServiceOnlineClosed;


	public interface MsgNumChangeListener{
		public void onTotalNumChange(int num);
		public void onSysNumChange(int num);
		public void onSocailNumChange(int num);
	}

	public interface ProjectPropertyChangeListener{
		public void onProjectPropertyChange();
	}

	public interface SkinChangeListener{
		public void onSkinOff();
		public void onSkinLoaded(SkinBean skinBean);
	}

	public interface ServiceOnlineStatusChangeListener{
		public void onStatusChange(Integer ServiceOnlineStatus);
	}

	public static void addMsgNumChangeListener(MsgNumChangeListener msgNumChangeListener){
		msgNumChangeListeners.add(msgNumChangeListener);
	}

	public static List<MsgNumChangeListener> getMsgNumChangeListeners(){
		return msgNumChangeListeners;
	}

	public static void addProjectPropertyChangeListener(ProjectPropertyChangeListener projectPropertyChangeListener){
		projectPropertyChangeListeners.add(projectPropertyChangeListener);
	}

	public static List<ProjectPropertyChangeListener> getProjectPropertyChangeListeners(){
		return projectPropertyChangeListeners;
	}

	public static void addSkinChangeListener(SkinChangeListener skinChangeListener){
		skinChangeListeners.add(skinChangeListener);
	}

	public static List<SkinChangeListener> getSkinChangeListeners(){
		return skinChangeListeners;
	}

	public static List<ServiceOnlineStatusChangeListener> getServiceOnlineStatusChangeListeners() {
		if(serviceOnlineStatusChangeListeners == null){
			serviceOnlineStatusChangeListeners = new ArrayList<>();
		}
		return serviceOnlineStatusChangeListeners;
	}

	public static void addServiceOnlineStatusChangeListeners(ServiceOnlineStatusChangeListener onlineStatusChangeListener) {
		if(serviceOnlineStatusChangeListeners == null){
			serviceOnlineStatusChangeListeners = new ArrayList<>();
		}
		QdApplication.serviceOnlineStatusChangeListeners.add(onlineStatusChangeListener);
	}

	public static PassAutoPermissionBean passAutoPermissionBean;

	private static List<PassAutoPermissionChangeListener> passAutoPermissionChangeListeners;

	/**
	 * A signed-in user's permission is read from QdCacheManager's cache; otherwise a new default
	 * bean is used. onCreate doesn't call this, so the field stays null until something does.
	 */
	public static void initPassAutoPermission(){
		if(UserInfoUtil.isLogin()){
			passAutoPermissionBean = QdCacheManager.getInstance().readPassAutoPermission();
		}else{
			passAutoPermissionBean = new PassAutoPermissionBean();
		}

	}

	/**
	 * Lazily created the same way as the service-status listener list.
	 */
	public static List<PassAutoPermissionChangeListener> getPassAutoPermissionChangeListeners(){
		if(passAutoPermissionChangeListeners == null){
			passAutoPermissionChangeListeners = new ArrayList<>();
		}
		return passAutoPermissionChangeListeners;
	}

	public static void addPassAutoPermissionChangeListener(PassAutoPermissionChangeListener passAutoPermissionChangeListener) {
		if(passAutoPermissionChangeListeners == null){
			passAutoPermissionChangeListeners = new ArrayList<>();
		}

		passAutoPermissionChangeListeners.add(passAutoPermissionChangeListener);
	}

	public interface PassAutoPermissionChangeListener{
		public void onPermisstionChange();
	}

	/**
	 * The current skin: initSkin loads the saved one, and getSkinFromServer replaces it.
	 */
	public static SkinBean skinBean;

	/**
	 * Maps each skin image URL to the path of its downloaded local file; it is saved and loaded
	 * through QdCacheManager.
	 */
	public static Map<String,String> skinLocalImgs;


	/**
	 * mInstance must be set before initOpenDoorSDK copies it into the SDK, and before getUserInfo
	 * passes getContext() on. init() must also run inside onCreate so that it records the main
	 * thread.
	 */
	@Override
	public void onCreate() {
			super.onCreate();

			mLockPatternUtils = new LockPatternUtils(this);
			context = getApplicationContext();
			mInstance = this;
			instance = this;
			actList = new ArrayList<Activity>();
            /**开门*/
            initOpenDoorSDK();
            // Picks the server environment before init() creates the HTTP client instance.
            SelectEnv();
			//监听屏幕解锁广播
			mLockPatternUtils.registerScreenActionReceiver(this);
            //app加载图片性能优化
            initImageLoader(context);
			//初始化
			init();

            //融云配置集成
            initIm();

			//初始化皮肤
			initSkin();

			getUserInfo();

			initProjectProperty();

			// Code-to-label tables used for display: the keys are the status, payment and source
			// codes, and the values are the labels shown for them.
			OrderStatusMap = new HashMap<Integer,String>();
			OrderStatusMap.put(101, "活动订单");
			OrderStatusMap.put(201, "客户取消");
			OrderStatusMap.put(202, "客服取消");
			OrderStatusMap.put(203, "订单超时");
			OrderStatusMap.put(204, "库存不足");
			OrderStatusMap.put(301, "已分类");
			OrderStatusMap.put(401, "完成");
			
			//支付状态
			PayStatusMap = new HashMap<Integer,String>();
			PayStatusMap.put(101, "未支付");
			PayStatusMap.put(102, "支付失败");
			PayStatusMap.put(103, "支付未完成");
			PayStatusMap.put(104, "部分支付");
			PayStatusMap.put(105, "已支付");
			PayStatusMap.put(106, "退款中");
			PayStatusMap.put(107, "部分退款");
			PayStatusMap.put(108, "已退款");

			SourceTypeMap = new HashMap<Integer,String>();
			SourceTypeMap.put(0, "App");
			SourceTypeMap.put(1, "代客下单");
			SourceTypeMap.put(2, "微信下单");
			SourceTypeMap.put(3, "客服下单");
			SourceTypeMap.put(4, "支付宝服务窗");

			// These three lists are made anew last in onCreate (they also exist before it, for the
			// screens of an app started by another application class).
			msgNumChangeListeners = new ArrayList<>();
			projectPropertyChangeListeners = new ArrayList<>();
			skinChangeListeners = new ArrayList<>();


	}

	/**
	 * Only hands the application context to the door SDK's static field, so mInstance must already
	 * be set.
	 */
	private void initOpenDoorSDK () {
        ODApplicationData.mContext = mInstance;
    }

	private void initProjectProperty(){
		QDBaseParser<ManagerProjectPropertyServiceBean> bParser = new QDBaseParser<ManagerProjectPropertyServiceBean>(ManagerProjectPropertyServiceBean.class){};
		try {
			// The key is the ProjectProperty class name, "_" and the current project ID, so each
			// project keeps its own list: project 12 reads "ProjectProperty_12". A missing entry
			// reaches the parser as "".
			String ppStr = UserSP.getString(GlobleConstant.ProjectProperty.class.getSimpleName() + "_" + UserInfoUtil.getProjectID(),"");
			LogUtils.e("cache pp app:",ppStr);
			projectPropertes = bParser.parseJsonArray(ppStr);
		} catch (JSONException e1) {
			// Any parse failure leaves projectPropertes null, so readers must check for null.
			projectPropertes = null;
		} catch (Exception e1) {
			projectPropertes = null;
		}
	}

    /**
     * A saved "env" value in UserSP wins over the manifest's TD_CHANNEL_ID meta-data. "dev"
     * selects the dev environment and "qa" the QA one; "api", any other value, an empty value or a
     * failed lookup all select the boss environment.
     */
    public void SelectEnv(){
		String channel = null;
	    String cache = UserSP.getString("env",null);
	    if (cache == null){
			 
            //未缓存环境时按渠道号判断
        	try {
				ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);
			    channel = appInfo.metaData.getString("TD_CHANNEL_ID");
			} catch (PackageManager.NameNotFoundException e) {  
			    e.printStackTrace();
			}  
	    }else{
	    	channel = cache;
	    }
    	
		if(!TextUtils.isEmpty(channel)){
			if(channel.equals("dev")){
				UpdateUtil.setDevEnv();
			}else if(channel.equals("qa")){
				UpdateUtil.setQaEnv();
			}else if(channel.equals("api")){
				UpdateUtil.setBossEnv();
			}else{
				UpdateUtil.setBossEnv();
			} 
		}else{
			UpdateUtil.setBossEnv();
		}
    }

	public boolean isEnterImPageList() {
		return enterImPageList;
	}

	public void setEnterImPageList(boolean enterImPageList) {
		this.enterImPageList = enterImPageList;
	}
    /**
     * getCurProcessName returns null when no running process matches, and then neither check
     * passes and nothing is initialised.
     */
    private void initIm() {
        // 主进程和融云推送进程初始化 RongIM，事件监听只在主进程初始化
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))
                || "io.rong.push".equals(getCurProcessName(getApplicationContext()))) {
            // Runs in both the main process and the "io.rong.push" process, because the
            // Application is created once per process.
            RongIM.init(this);
            if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
                RongCloudEvent.init(this);
                ImMapUtils.init(this);
            }
        }
    }


    public LockPatternUtils getLockPatternUtils() {
		return mLockPatternUtils;
	}

	public static Context getMyApplicationContext(){
		// The manifest's application (GonaApplication) keeps its context in QDApplicationUtil.
		return context != null ? context : QDApplicationUtil.getContext();
	}
	
	/**
	 * When the running application is not a QdApplication, this creates one with its constructor;
	 * it has no base context and onCreate never runs on it. It is cached, so later calls return
	 * the same object.
	 */
	public static QdApplication getInstance(){
		if(instance == null){
			Context app = QDApplicationUtil.getContext();
			instance = app instanceof QdApplication ? (QdApplication) app : new QdApplication();
		}
		return instance;
	}
	
	/**
	 * 关闭除当前Activity以外的Activity
	 * @param mActiviy
	 */
	public static void exitActivityExc(Activity mActiviy){
		// Finishes every tracked activity except the given one, but all of them, the finished ones
		// included, stay in actList.
		for (Activity mActivity : actList) {  
            if(mActiviy!=mActivity){
            	mActivity.finish();
            }
   
        }  
	}
	
	private void getUserInfo() {
		QdCacheManager.getInstance().getUserCacheInfo(getContext());
	}

	private void initSkin() {
		skinBean = QdCacheManager.getInstance().readQdSkin();
		skinLocalImgs = QdCacheManager.getInstance().readQdSkinImgs();
		// A missing saved image map becomes an empty one, so updateSkinImg can use it without a
		// null check.
		if (skinLocalImgs == null) {
			skinLocalImgs = new HashMap<String, String>();
		}

	}

	/**
	 * Uses mInstance, so onCreate must have run. If the parser reports failure, nothing changes. A
	 * failed request or a parse exception only re-checks the current skin through checkSkinState.
	 */
	public static void getSkinFromServer(String projectId) {
		HomeService homeService = new HomeService(mInstance);
		homeService.getAppSkin(projectId , new BaseHttpRequestCallBack() {



			@Override
			public void onStartCallBack() {
			}

			@Override
			public void onSuccessCallBack(String result) {
				QDBaseParser<SkinBean> parser = new QDBaseParser<SkinBean>(
						SkinBean.class) {
				};
				try {
					SkinBean skinB = parser
							.parseObjectForKey(result, "appSkinEntity");
					if (parser.isSuccess()) {
                                                if(skinB!=null&&skinB.hasSkin()){
                                                	// equals decides whether the server's skin is new:
                                                	// an equal skin isn't saved or downloaded again, and
                                                	// checkSkinState only completes its images if it
                                                	// isn't ready yet.
                                                	if (QdApplication.skinBean!=null&&QdApplication.skinBean.equals(skinB)) {
						                checkSkinState();
                                                	}
                                                    else{
                                                // A new skin with content is saved first and then
                                                // its images are downloaded.
                                                QdApplication.skinBean = skinB;
						QdCacheManager.getInstance().saveQdSkin(
								skinBean);
						downloadSkin();
                                                    }
					} else {
						// A null skin, or one without content, becomes the current skin and its
						// saved copy is removed; checkSkinState then sends onSkinOff to the
						// listeners.
						QdApplication.skinBean = skinB;
						QdCacheManager.getInstance().removeQdSkin();
						checkSkinState();
					}
                        
					}
				} catch (Exception e) {
					e.printStackTrace();
					checkSkinState();
				}

			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				checkSkinState();
			}


		});
	}

	/**
	 * Starts a download for each skin image not already saved locally, then checks readiness at
	 * once, which covers the case where every image was already present. Each finished download
	 * checks again.
	 */
	private static void downloadSkin() {
		updateSkinImg(skinBean.getProjectSelectArrawIcon());
		updateSkinImg(skinBean.getMessageIcon());
		updateSkinImg(skinBean.getHeadBg());
		updateSkinImg(skinBean.getRecommendBg());
		updateSkinImg(skinBean.getHomeIcon());
		updateSkinImg(skinBean.getManagerIcon());
		updateSkinImg(skinBean.getMoreIcon());
		updateSkinImg(skinBean.getSocialIcon());
		updateSkinImg(skinBean.getMineIcon());

		checkSkinReady();
	}

	/**
	 * A skin with content that isn't ready triggers downloads, and one that is ready does nothing.
	 * With no skin, or one without content, every listener gets onSkinOff.
	 */
	private static void checkSkinState() {
		if (skinBean != null && skinBean.hasSkin()) {

			if (!skinBean.isReady()) {
				downloadSkin();
			}
		} else {
			for (SkinChangeListener scl : skinChangeListeners){
					scl.onSkinOff();

			}
		}

	}

	private static void checkSkinReady() {
		// skinBean must be non-null here; listeners get onSkinLoaded only when isReady is true.
		if (skinBean.isReady()) {
			LogUtils.e("skin ready",DateUtils.now().toString());
			for (SkinChangeListener scl : skinChangeListeners){
				scl.onSkinLoaded(skinBean);

			}
		}
	}

	/**
	 * The image URL is the map key. A URL already mapped to a non-empty path is skipped, and
	 * nothing happens when the download directory is empty.
	 */
	private static void updateSkinImg(final String skinImg) {

		String downloadPath = QdCacheManager.getInstance()
				.getSkinDownloadPath();

		if (!TextUtils.isEmpty(downloadPath)) {
			if (!skinLocalImgs.containsKey(skinImg)
					|| TextUtils.isEmpty(skinLocalImgs.get(skinImg))) {
				// Each image gets a random UUID name in lowercase with ".png" added, so files
				// never collide in the shared skin directory.
				final String fileName = UUID.randomUUID().toString()
						.toLowerCase() + ".png";
				final File file = new File(downloadPath, fileName);
				DownloadQueue.addDownloadTask(skinImg, downloadPath, fileName,
						new QDHttpDownLoadFileCallback() {
					@Override
					public void onSuccess(QDResponse<File> qdResponse) {
						// The map is saved after each finished image, so after a restart the
						// images already downloaded aren't fetched again.
						skinLocalImgs.put(skinImg, file.getAbsolutePath());
						QdCacheManager.getInstance().saveQdSkinImgs(
								(HashMap<String, String>) skinLocalImgs);
						checkSkinReady();

					}

					@Override
					public void onError(QDResponseError errorResponse, String msg) {

					}
				});
			}
		}
	}

	/**获取application
	 */
	public static Context getContext() {
		// The manifest's application is GonaApplication, whose context QDApplicationUtil holds.
		return mInstance != null ? mInstance : QDApplicationUtil.getContext();
	}
	
	/**获取主线程id*/
	public static int getMainThreadId() {
		// Stays -1 until init() records the thread that onCreate runs on.
		return mMainThreadId;
	}
	
	/**获取主线程*/
	public static Thread getMainThread(){
		return mMainThread;
	}
	
	/**获取主线程handle*/
	public Handler getMainThreadHandler(){
		return mMainThreadHandler;
	}
	
	/**获取主线程looper*/
	public static Looper getMainThreadLooper(){
		return mMainLooper;
	}
	/**
	 * 初始化
	 */
	private void init() {
		
		context = getApplicationContext();   
		// init runs on the main thread during onCreate, so this id, the thread, the Handler (bound
		// to the current thread's looper) and the Looper all belong to the main thread.
		mMainThreadId = android.os.Process.myTid();      
		mMainThread = Thread.currentThread();     
		mMainThreadHandler = new Handler();
		mMainLooper = this.getMainLooper(); 
		
		UmengAnalysis.getInstance()
			.onCreate(context)
			.onEvent("event_app_totalStartClick");

		// 初始化cache配置
		new CacheManager().initCacheSettings(this, "qdCache");
		
		// Created after the cache settings are in place and after SelectEnv has chosen the
		// environment.
		QDHttpClientAPI.getInstance(this);
	}
	
    public static void addAct(Activity act) {  
    		// Activities stay listed until removeAllAct clears the list; nothing in this class
    		// removes a single one.
    		actList.add(act);  
    }  
    
    
  //关闭所有Activity
    public static void removeAllAct() {  
        // Finishes each non-null activity, then empties the list.
        for (Activity act : actList) {  
            if(act != null){
               act.finish();  
            }

        }
        actList.clear();
    } 


	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs in attachBaseContext so the extra dex files are loaded before onCreate uses any
		// class they hold.
		MultiDex.install(this);
	}

	public static String getCurProcessName(Context context) {
		// Matches this process's pid against the running app processes and returns its name, or
		// null when none matches.
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
				.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}


    /**
     * 优化处理图片加载方式
     *
     * @param context
     */
    public static void initImageLoader(Context context) {
    	// Must run before ImageLoader displays any image, so onCreate calls it before the screens
    	// start.
    	ImageLoader.getInstance().init(ImageLoaderUtils.getImageLoaderConfig(context));
    }
    private static final String HASH_ALGORITHM = "MD5";
    private static final int RADIX = 10 + 26;
    private static byte[] getMD5(byte[] data) {
        byte[] hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
            digest.update(data);
            hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {
        }
        return hash;
    }


}

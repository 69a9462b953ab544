/*
 * Abstract base activity that puts subclass layouts into a shared root, swaps placeholder views
 * over a registered content group, and tracks when the whole app enters or leaves the foreground.
 * When showGlobBtn() returns true, setContentView(int) nests the layout under a root holding
 * scroll-to-top and phone buttons, and addScrollBtn wires their visibility to scroll position.
 * addCommonParentView must run before the show/hide placeholder methods, which otherwise do
 * nothing. onStart and onStop share static timing fields and the application's at-front flag, so
 * only the first start after going to the background counts as an app entry.
 */
package com.taldabex.community.framework.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.Session;

import com.taldabex.community.R;
import com.taldabex.community.property.ProjectPropertyManager;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.func.gesture.GesturePasswordManager;
import com.taldabex.community.global.func.push.QDPushManager;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.selvevio.sdk.framework.activity.BaseActivity;
import com.selvevio.sdk.framework.presenter.view.IBaseView;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.HashMap;
import java.util.List;

public abstract class QDBaseActivity extends BaseActivity implements IBaseView {
    protected Activity mContext;
    protected Dialog dialog;
    protected ActionSheet actionSheet;
    protected WindowManager mWindowManager;
    protected LayoutInflater mLayoutInflater;
    protected KProgressHUD loadingHud;
    /**
     * When true, the next app entry skips the gesture-unlock check and resets this flag to false
     * instead.
     */
    protected boolean notLock = false;
    protected int pageNo = 1;
    protected int pageSize = 10;
    /**
     * Time the app was last seen going to the background in onStop; stays null until that first
     * happens in this process.
     */
    private static Long foregroundTime;
    /**
     * Holds the most recently created instance, not the one currently resumed, and is
     * cleared when that instance is destroyed.
     */
    private static QDBaseActivity mForegroundActivity;
    private RelativeLayout rootLayout;
    private FrameLayout baseContentFl;
    /**
     * When set, the next onStop that finds the app in the background resets it and kills the
     * process.
     */
    public static boolean isCloseApp = false;
    /**
     * Set on each app entry in onStart and used in onStop to compute how long the app stayed in
     * front.
     */
    public static long intoAPPFrontTime = 0;
    private boolean isUseImmersionBar;
    /**
     * Milliseconds from this activity's last onResume to its onStop.
     */
    public long stayTime = 0;
    private long startTime;//统计的时间

    private ImageView scrollTopIv;
    private LinearLayout otherIconLl;
    private ImageView phoneIv;
    private WindowManager.LayoutParams wmParams = null;
    protected boolean addScrollTopBtn = false;
    private ViewGroup contentViewGroup = null;
    private ViewGroup scrollViewGroup = null;
    /**
     * Stays -1 until a ListView first reports visible rows, then holds that row count as the
     * threshold for the scroll-to-top button.
     */
    private int visibleCount = -1;
    private View errorNet;
    private View failNet;
    private View emptyView;
    /**
     * The overlay most recently passed to changeContentViewForHide; hideEmptyView checks whether
     * it is still attached.
     */
    private View commonView;
    /**
     * Posted 500 ms after the finger lifts so the button is re-checked once a fling has settled;
     * the callbacks are empty, so only the show/hide side effects matter.
     */
    Runnable testScrollY = new Runnable() {
        @Override
        public void run() {
            checkSocrollTop(new UserCache.ForwardCallback() {
                @Override
                public void onForward() {
                }
            });
            checkSocrollNextPage(new UserCache.ForwardCallback() {
                @Override
                public void onForward() {
                }
            });
        }
    };

    /**
     * Before addCommonParentView has run, this only shows a toast. Other ViewGroup types only
     * record commonView and change nothing on screen.
     */
    private void changeContentViewForHide(View view) {
        if (contentViewGroup == null) {
            Toast.makeText(mContext,"请设置addCommonParentView()添加父布局",Toast.LENGTH_SHORT).show();
            return;
        }
        commonView = view;
        if (contentViewGroup instanceof RefreshableListView) {
            ((RefreshableListView) contentViewGroup).getRefreshableView().setEmptyView(view);
        } else if (contentViewGroup instanceof RelativeLayout || contentViewGroup instanceof LinearLayout || contentViewGroup instanceof FrameLayout) {
            // If the view is already a child, this also hides it, which is why the re-add branch
            // sets it VISIBLE again.
            setChildViewVisible(View.GONE);
            if (contentViewGroup.indexOfChild(view) == -1) {
                contentViewGroup.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                // Removing and re-adding puts the view last, so it draws on top of the hidden
                // siblings.
                contentViewGroup.removeView(view);
                contentViewGroup.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                view.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * addCommonParentView recreates all three default placeholders, so any custom views set
     * earlier are replaced.
     */
    public void changeContentViewForHide(ViewGroup contentViewGroup, View view) {
        addCommonParentView(contentViewGroup);
        changeContentViewForHide(view);
    }

    public void addPhoneBtn(View.OnClickListener onClick) {
        // A null listener, or showGlobBtn() returning false, leaves the button untouched.
        if (onClick != null&&showGlobBtn()) {
            showPhoneBtn();
            phoneIv.setOnClickListener(onClick);
        }
    }

    public void addScrollBtn(ViewGroup scrollViewGroup) {
        // With floating buttons off, scrollViewGroup is not stored, so the ScrollView checks below
        // never match.
        if (!showGlobBtn()) {
            return;
        }
        this.scrollViewGroup = scrollViewGroup;
        scrollTopIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RefreshableListView is tested before ListView, so a plain ListView reaches only
                // the last branch. onScrollTopClickHandle runs after any branch, even when no type
                // matched.
                if (QDBaseActivity.this.scrollViewGroup instanceof ScrollView) {
                    QDBaseActivity.this.scrollViewGroup.scrollTo(0, 0);
                    hideScrollBtn();
                } else if (QDBaseActivity.this.scrollViewGroup instanceof RefreshableListView) {
                    ((RefreshableListView) QDBaseActivity.this.scrollViewGroup).getRefreshableView().setSelection(0);
                    hideScrollBtn();
                } else if (QDBaseActivity.this.scrollViewGroup instanceof RefreshableScrollView) {
                    ((RefreshableScrollView) QDBaseActivity.this.scrollViewGroup).getRefreshableView().scrollTo(0, 0);
                    hideScrollBtn();
                } else if (QDBaseActivity.this.scrollViewGroup instanceof ListView) {
                    ((ListView) QDBaseActivity.this.scrollViewGroup).setSelection(0);
                    hideScrollBtn();
                }
                onScrollTopClickHandle(v);
            }
        });
        if (this.scrollViewGroup instanceof ListView) {
            ((ListView) scrollViewGroup).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        // On idle, the button shows only when the first visible row is past
                        // visibleCount. For example, with visibleCount 8, a first row of 5 hides
                        // it and a first row of 9 shows it.
                        if (view.getFirstVisiblePosition() > 0 && view.getFirstVisiblePosition() <= visibleCount) {
                            hideScrollBtn();
                        } else if (view.getFirstVisiblePosition() > 0) {
                            showScrollBtn();
                        } else {
                            hideScrollBtn();
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // visibleCount is captured from the first callback that has rows and is not
                    // reset by later calls to addScrollBtn.
                    if (visibleCount == -1 && visibleItemCount > 0) {
                        visibleCount = visibleItemCount;
                        hideScrollBtn();
                    } else if (visibleCount != -1 && firstVisibleItem > visibleCount) {
                        showScrollBtn();
                    }

                }
            });
        } else if (this.scrollViewGroup instanceof ScrollView) {
            scrollViewGroup.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            setSocrollBtnVisible();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            setSocrollBtnVisible();
                            break;
                        case MotionEvent.ACTION_UP:
                            quickScroll();
                            break;
                    }
                    // Returning false lets the ScrollView still handle the touch and scroll.
                    return false;
                }
            });
        }
    }

    /**
     * A fling keeps moving after ACTION_UP, so the check is delayed instead of run at once.
     */
    public void quickScroll() {
        UiUtils.postDelayedToMainThread(testScrollY, 500L);
    }

    public void setSocrollBtnVisible() {
        checkSocrollNextPage(null);
        checkSocrollTop(null);
    }

    /**
     * Only a plain ScrollView is checked. Between 100 and 1200 px neither check fires, so the
     * button keeps its current state. For example, scrolling back to 500 px leaves it visible.
     */
    public void checkSocrollTop(UserCache.ForwardCallback callback) {
        if (scrollViewGroup instanceof ScrollView && scrollViewGroup.getScrollY() < 100) {
            hideScrollBtn();
            if (callback != null) {
                callback.onForward();
            }
        }
    }

    public void checkSocrollNextPage(UserCache.ForwardCallback callback) {
        if (scrollViewGroup instanceof ScrollView && scrollViewGroup.getScrollY() > 1200) {
            showScrollBtn();
            if (callback != null) {
                callback.onForward();
            }
        }
    }


    /**
     * Shows every child of the group again; for a RefreshableListView nothing changes, since the
     * list manages its own empty view.
     */
    public void changeContentViewForVisible() {
        if (contentViewGroup instanceof RelativeLayout || contentViewGroup instanceof LinearLayout || contentViewGroup instanceof FrameLayout) {
            setChildViewVisible(View.VISIBLE);
        }
    }

    private void setChildViewVisible(int visible) {
        for (int i = 0; i < contentViewGroup.getChildCount(); i++) {
            contentViewGroup.getChildAt(i).setVisibility(visible);
        }
    }

    /**
     * All three placeholders come from the same helper, so they look alike until replaced. Each
     * call discards earlier custom ones, so calling addCommonErrorNetView after
     * addCommonFailNetView resets the fail view to the default.
     */
    public void addCommonParentView(ViewGroup root) {
        contentViewGroup = root;
        emptyView = EmptyViewHelper.createEmptyView(mContext);
        errorNet = EmptyViewHelper.createEmptyView(mContext);
        failNet = EmptyViewHelper.createEmptyView(mContext);

    }

    public void addCommonFailNetView(ViewGroup root, View view) {
        addCommonParentView(root);
        // Assigned after addCommonParentView, so it overrides the default view created there.
        this.failNet = view;

    }

    public void addCommonErrorNetView(ViewGroup root, View view) {
        addCommonParentView(root);
        this.errorNet = view;
    }

    public void addCommonEmptyView(ViewGroup root, @NonNull View view) {
        // Captured before addCommonParentView overwrites emptyView, so the old view can still be
        // removed from the new group.
        View oldEmptyView = emptyView;
        addCommonParentView(root);
        if (oldEmptyView != null && contentViewGroup != null && contentViewGroup.indexOfChild(oldEmptyView) != -1) {
            contentViewGroup.removeView(oldEmptyView);
        }
        this.emptyView = view;
    }

    public boolean isAddCommonView() {
        return contentViewGroup != null;
    }

    /**
     * The current empty view must contain an ImageView with id icon_iv, or the lookup returns
     * null.
     */
    public void setCommonViewIcon(int icon){
        if (emptyView!=null){
            ImageView iconIv=  emptyView.findViewById(R.id.icon_iv);
            iconIv.setImageResource(icon);
        }

    }

    /**
     * Each show method does nothing until a parent group has been registered.
     */
    public void showErrorNetView(){
        if (isAddCommonView()){
            changeContentViewForHide(errorNet);
        }
    }
    public void showFailNetView(){
        if (isAddCommonView()){
            changeContentViewForHide(failNet);
        }
    }
    public void showEmptyView(){
        if (isAddCommonView()){
            changeContentViewForHide(emptyView);
        }
    }
    public void hideErrorNetView(){
        if (isAddCommonView()){
            // The overlay is removed first, so the loop in changeContentViewForVisible shows only
            // the original children.
            contentViewGroup.removeView(errorNet);
            changeContentViewForVisible();
        }
    }
    public void hideFailNetView(){
        if (isAddCommonView()){
            contentViewGroup.removeView(failNet);
            changeContentViewForVisible();
        }
    }
    public void hideEmptyView(){
        if (isAddCommonView()){
            // Removal depends on the most recently shown overlay still being attached. All
            // children are made visible in either case.
            if (contentViewGroup!=null&&emptyView!=null&&contentViewGroup.indexOfChild(commonView)!=-1){
                contentViewGroup.removeView(emptyView);
            }
            changeContentViewForVisible();
        }
    }
    protected void onScrollTopClickHandle(View v) {
    }

    public ImageView getPhoneIv() {
        return phoneIv;
    }

    public ImageView getScorllTopBtn() {
        return scrollTopIv;
    }

    public LinearLayout otherViewLayout() {
        return otherIconLl;
    }


    /**
     * Final, so subclasses cannot override it. The root layout and its views are set up before
     * super.onCreate, so they exist if setContentView(int) runs during it.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        mContext = this;
        mLayoutInflater = LayoutInflater.from(this);
        rootLayout = (RelativeLayout) mLayoutInflater.inflate(R.layout.activity_root_layout, null);
        otherIconLl = (LinearLayout) rootLayout.findViewById(R.id.other_icon_ll);
        baseContentFl = (FrameLayout) rootLayout.findViewById(R.id.base_content_fl);
        scrollTopIv = (ImageView) rootLayout.findViewById(R.id.scroll_top_iv);
        phoneIv = (ImageView) rootLayout.findViewById(R.id.phone_iv);
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Only the latest created instance is kept; see onDestroy for how it is cleared.
        mForegroundActivity = this;
        super.onCreate(savedInstanceState);
        QDPushManager.getInstance().onAppStart2(this);
    }

    /**
     * 是否启用全局悬浮按钮
     */
    public boolean showGlobBtn(){
        return false;
    }
    /**
     * 初始化沉浸式
     */
    protected void initImmersionBar() {
    }


    @Override
    protected void onDestroy() {
        clearDialogs();
        // Cleared only if it still points here, so destroying an older activity never drops a
        // newer one's reference.
        if (mForegroundActivity == this) {
            mForegroundActivity = null;
        }
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        Session.onPause(this);
        UmengEventTracker.getInstance().onPauseTracking(this, getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Session.onResume(this);
        UmengEventTracker.getInstance().onResumeTracking(this, getClass().getName());

        // The comparison uses the simple class name, so any class with this name in any package
        // sets the flag, and onStop clears it again.
        if (getClass().getSimpleName().equals("ConversationActivity")){
            QDApplicationUtil.getInstance().setEnterImPage(true);
        }
        if (getClass().getSimpleName().equals("SocialMyCommentInfoActivity")){
            QDApplicationUtil.getInstance().setEnterImPageList(true);
        }

        // Starting point for stayTime, which onStop computes.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStart() {
        super.onStart();

        MLinkAPIFactory.createAPI(this).checkYYB();
        // The at-front flag is shared across all activities, so this block runs once per return to
        // the app, not on every activity start.
        if (!QDApplicationUtil.getInstance().isAppAtFront()) {
            intoAPPFrontTime = System.currentTimeMillis();
            QDApplicationUtil.getInstance().setAppAtFront(true);
            //进入App
            StatisticsManager.uploadProjectInfo();
            OpenDoorBlueToothManager.closeShaking = false;
            StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_001,StatisticsConstants.EventIds.EVENT_APP_START);
            ProjectPropertyManager.getInstance().requestProperties();
            if (!notLock) {
                try {
                    // Splash and shortcut entry activities never trigger the unlock screen.
                    if (!(this.getClass().getSimpleName().equals("SplashActivity")) && !(this.getClass().getSimpleName().equals("ShortcutOpenDoorActivity"))) {
                        // Unlock is offered only after more than 30000 ms (30 s) in the
                        // background. On the first start in a process foregroundTime is still
                        // null; the subtraction then throws a NullPointerException, which the
                        // catch absorbs, and no unlock is shown.
                        if (System.currentTimeMillis() - foregroundTime > 30000L) {
                            GesturePasswordManager.getInstance().showUnlockIfNeeded(mContext);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                notLock = false;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stayTime = System.currentTimeMillis() - startTime;
        // The process importance, not this single activity, decides whether the app has left the
        // foreground, so moving between the app's own activities skips this block.
        if (!isAppOnForeground()) {
            QDApplicationUtil.getInstance().setAppAtFront(false);
            foregroundTime = System.currentTimeMillis();
            OpenDoorBlueToothManager.closeShaking = true;
            StatisticsReporter.getInstance().uploadCachedEvents();
            if (isCloseApp){
                isCloseApp = false;
                // The process ends here, so the stay-time event below is not reported on that
                // path.
                Process.killProcess(Process.myPid());
            }
            // Shadows the field and measures the whole app visit, not this activity. For example,
            // entered at 1000 ms and stopped at 61000 ms gives the value "60000".
            long stayTime = System.currentTimeMillis()-intoAPPFrontTime;
            HashMap<String,String> valueMap = StatisticsReporter.getInstance().getExtraParams();
            valueMap.put(StatisticsConstants.ParamKeys.STAY_TIME,stayTime + "");
            StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_001,StatisticsConstants.EventIds.EVENT_APP_STAY,valueMap);

        }

        if (getClass().getSimpleName().equals("ConversationActivity")){
            QDApplicationUtil.getInstance().setEnterImPage(false);
        }
        if (getClass().getSimpleName().equals("SocialMyCommentInfoActivity")){
            QDApplicationUtil.getInstance().setEnterImPageList(false);
        }

    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    protected void setUseImmersionBar(boolean status) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns null before any instance is created, or after the latest one is destroyed while
     * older ones are still alive.
     */
    public static QDBaseActivity getForegroundActivity() {
        return mForegroundActivity;
    }

    /**
     * Each showing item is dismissed and dropped, also while the activity is finishing.
     */
    protected void clearDialogs() {
        // clear dialog,popup
        if (dialog != null && dialog.isShowing()) {
            // Items that exist but are not showing keep their reference.
            dialog.dismiss();
            dialog = null;
        }
        if (actionSheet != null && actionSheet.isShown()) {
            actionSheet.dismiss();
            actionSheet = null;
        }

        if (loadingHud != null && loadingHud.isShowing()) {
            loadingHud.dismiss();
            loadingHud = null;
        }
    }

    /**
     * Counts only a process named exactly like the package; processes with other names do not make
     * this return true.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        // Any match ends the scan; an empty list or no match returns false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showLoading() {
        // The first call creates the HUD without checking isFinishing; later calls reuse it and
        // show it only while the activity is not finishing.
        if (loadingHud == null) {
            loadingHud = DialogUtils.showLoading(mContext);
        } else if (!isFinishing()) {

            loadingHud.show();
        }
    }

    @Override
    public void showLoading(String title) {
        if (loadingHud == null) {
            // An empty title does nothing, both when creating the HUD and when updating an
            // existing one. The cancellable setting is applied only when the HUD is created here.
            if (!TextUtils.isEmpty(title)) {
                loadingHud = DialogUtils.showLoading(mContext, title);
                loadingHud.setCancellable(true);
            }

        } else {
            if (!TextUtils.isEmpty(title)) {
                loadingHud.setLabel(title);
                if (!isFinishing()) {
                    loadingHud.show();
                }


            }
        }
    }

    @Override
    public void hideLoading() {
        // The HUD is dismissed but kept, so showLoading can show it again; only clearDialogs drops
        // it.
        if (!mContext.isFinishing()) {
            if (loadingHud != null && loadingHud.isShowing()) {
                loadingHud.dismiss();
            }
        }
    }

    @Override
    public void showAlert(String msg) {
        // clearDialogs also dismisses and drops a showing loading HUD and action sheet, so only
        // the new message dialog remains.
        clearDialogs();
        dialog = DialogUtils.showMessageDialog(mContext, msg);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }


    public void showPhoneBtn() {
        if (showGlobBtn()) {
            phoneIv.setVisibility(View.VISIBLE);
        }
    }
    public void hidePhoneBtn() {
        if (showGlobBtn()) {
            phoneIv.setVisibility(View.GONE);
        }
    }

    public void showScrollBtn() {
        if (showGlobBtn()) {
            scrollTopIv.setVisibility(View.VISIBLE);
        }
    }
    public void hideScrollBtn() {
        if (showGlobBtn()) {
            scrollTopIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setContentView(int layoutId) {
        // The layout is inflated with no parent, so layout params on its XML root are ignored.
        // Earlier content in the frame is removed first, then the whole root is set through the
        // View overload, so this does not recurse.
        if (showGlobBtn()) {
            baseContentFl.removeAllViews();
            baseContentFl.addView(mLayoutInflater.inflate(layoutId, null));
            setContentView(rootLayout);
        } else {
            super.setContentView(layoutId);
        }

    }


}

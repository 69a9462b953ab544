/*
 * Base screen for the app's activities. onCreate either sets the subclass layout directly or wraps
 * it under an inflated title bar, pads it on wide screens, calls the data-listener hook, and lays
 * a touch-blocking loading overlay over everything. Subclasses supply the layout and the title-bar
 * choice, and may override the click and message hooks. A Handler bound to the main thread carries
 * posted runnables and the loading-toggle message, and it is cleared on destroy. The public view
 * setters go through runOnUiThread, so any thread may call them, and each does nothing when its
 * target view was never created.
 */
package com.caltetix.rtksmartconfigure.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.caltetix.rtksmartconfigure.R;
import com.caltetix.rtksmartconfigure.log.Logger;
import com.caltetix.rtksmartconfigure.utils.PreferenceHelper;
import com.caltetix.rtksmartconfigure.utils.ScreenUtils2;
import com.caltetix.rtksmartconfigure.utils.ViewAssert;

import java.lang.ref.WeakReference;

public abstract class BaseActivity extends FragmentActivity {
    private static final String TAG = "QH603" + "/BaseActivity";
    /**
     * Value of msg.what that handleMessage treats as a show/hide request for the loading overlay,
     * where arg1 == 1 means show; every other what goes to handleExtraMessage.
     */
    private static final int MSG_TOGGLE_LOADING = 20160128;

    /**
     * Fraction of the screen width applied as padding on each side of decor_root, used only when
     * the screen is wider than MAX_MDP_WIDTH.
     */
    private static final float PADDING_RATIO = 5.0f / 90.0f;
    /**
     * Threshold in dp, compared against the pixel width divided by the density.
     */
    private static final int MAX_MDP_WIDTH = 300;

    /**
     * Layout used as the screen body, either set directly as the content view or placed beneath
     * the title bar.
     */
    protected abstract int getLayoutId();

    /**
     * Read once in onCreate; false means no title views exist, so the title and back-icon setters
     * have nothing to change.
     */
    protected abstract boolean hasTitleBar();

    /**
     * Receives each handler message whose what isn't MSG_TOGGLE_LOADING, on the main thread, and
     * only while the activity is still reachable.
     */
    protected void handleExtraMessage(Message msg) {

    }

    /**
     * Called when head_finish is clicked, which is wired only when hasTitleBar() is true.
     */
    protected void onTitleRightClick() {

    }

    /**
     * Runs before onBackPressed() when head_back is clicked, so overriding it cannot stop the back
     * navigation.
     */
    protected void onBackClick() {

    }

    /**
     * Called from onCreate after the content and padding are set, before the loading overlay
     * exists, and before any subclass code that follows super.onCreate.
     */
    public void registerDataListener() {

    }

    public void unregisterDataListener() {

    }

    /**
     * Unregistration lives here rather than in onDestroy, so it runs only when finish() is called,
     * after the base finish.
     */
    @Override
    public void finish() {
        super.finish();
        unregisterDataListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "onCreate...");
        PreferenceHelper.init(this);
        // Must come before any setContentView call, and both branches below make one; Android
        // rejects window features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (hasTitleBar()) addTitleBar();
        else setContentView(getLayoutId());

        // Created on the main thread, so the Handler binds to that looper and everything sent
        // through postRunnable runs on the UI thread.
        handler = new ActivityHandler(this);
        // Looks for decor_root, which addTitleBar creates; without a title bar this applies only
        // if the subclass layout itself uses that id.
        adjustContentPadding();
        registerDataListener();
        // Done last so that addContentView stacks the overlay above content that is already set.
        initLoadingView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending runnable and message, so nothing queued through postRunnable runs
        // after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * These three stay null when hasTitleBar() is false, and every setter checks for that.
     */
    private TextView backButton;
    private TextView titleView;
    private TextView finishButton;

    /**
     * Null until initLoadingView runs, so loading setters called before then do nothing.
     */
    private View loadingView;
    private TextView loadingText;
    private ImageView loadingIcon;

    private ActivityHandler handler = null;

    /**
     * Pads only horizontally. Example: 1080 px at density 3.0 gives 360 dp, which is above 300, so
     * each side gets round(1080 × 5 / 90) = 60 px; 540 px at density 2.0 gives 270 dp and no
     * padding.
     */
    private void adjustContentPadding() {
        View root = findViewById(R.id.decor_root);
        if (root != null) {
            int GLOBAL_STYLE_sw = ScreenUtils2.getScreenWidth(this);
            int mdpWidth = Math.round(GLOBAL_STYLE_sw / ScreenUtils2.getDensity(this));
            if (mdpWidth > MAX_MDP_WIDTH) {
                int max = Math.round(ScreenUtils2.getScreenWidth(this) * PADDING_RATIO);
                root.setPadding(max, 0, max, 0);
            }
            Logger.info(TAG, " initContentViewToScreenSize..." + "sw=" + GLOBAL_STYLE_sw + ",mdpWidth=" + mdpWidth);
        }
    }

    private void initLoadingView() {
        loadingView = getLayoutInflater().inflate(R.layout.agc_loading, null);
        loadingText = (TextView) loadingView.findViewById(R.id.loading_tv);
        loadingIcon = (ImageView) loadingView.findViewById(R.id.loading_icon);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(loadingView, lp);
        // Returning true consumes every touch, so views underneath can't be tapped while the
        // overlay is visible; once it is GONE it receives no touches.
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The overlay starts hidden.
        setLoadingDisplay(false);
    }

    /**
     * Builds a vertical root with the title layout at common_title_height, then the subclass
     * layout filling the rest; the root takes the decor_root id so adjustContentPadding can find
     * it.
     */
    private void addTitleBar() {
        Logger.info(TAG, "addTitleBeforeContentView");
        LinearLayout root = new LinearLayout(this);
        root.setId(R.id.decor_root);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 19) {
            root.setFitsSystemWindows(true);
        }
        View titleLayout = getLayoutInflater().inflate(R.layout.agc_common_title, null);

        LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.common_title_height));
        root.addView(titleLayout, vlp);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View mainContent = getLayoutInflater().inflate(getLayoutId(), null);
        root.addView(mainContent, lp);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(root);

        // The title layout must contain head_back, head_title and head_finish as TextViews,
        // because the listeners below dereference the first and last without further checks.
        backButton = (TextView) titleLayout.findViewById(R.id.head_back);
        ViewAssert.check(backButton != null, " please add a text which's id :head_back");

        titleView = (TextView) titleLayout.findViewById(R.id.head_title);
        ViewAssert.check(titleView != null, " please add a text which's id :vTitle");

        finishButton = (TextView) titleLayout.findViewById(R.id.head_finish);
        ViewAssert.check(finishButton != null, " please add a text which's id :vRightText");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
                onBackPressed();
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleRightClick();
            }
        });

    }

    /**
     * Holds the activity only weakly; a message that arrives after the activity has been collected
     * is dropped.
     */
    public class ActivityHandler extends Handler {
        WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity a = activityRef.get();
            if (a != null) {
                if (msg.what == MSG_TOGGLE_LOADING) {
                    // Any arg1 other than 1 hides the overlay.
                    loadingView.setVisibility(msg.arg1 == 1 ? View.VISIBLE : View.GONE);
                } else {
                    handleExtraMessage(msg);
                }
            }
        }
    }

    /**
     * A zero delay still queues the runnable at the end of the main-thread queue rather than
     * running it inline.
     */
    public void postRunnable(Runnable r) {
        postRunnable(r, 0);
    }

    public void postRunnable(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }


    /**
     * 显示隐藏 返回按钮
     */
    public void setBackIconVisibility(final boolean visible) {
        // Hiding uses INVISIBLE, so the title keeps the space the back button takes.
        if (backButton != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    backButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }
    }

    /**
     * 显示与隐藏 loading 视图
     */
    public void setLoadingDisplay(final boolean visible) {
        // runOnUiThread applies the change at once when called on the UI thread and posts it from
        // any other thread; GONE takes the hidden overlay out of layout.
        if (loadingView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    /**
     * 设置loading 图标
     */
    public void setLoadingIcon(final int resId) {
        if (loadingIcon != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingIcon.setImageResource(resId);
                }
            });
        }
    }

    /**
     * 设置loading 文案
     */
    public void setLoadingText(final String text) {
        if (loadingText != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingText.setText(text);
                }
            });
        }
    }

    /**
     * 设置标题右侧文案
     */
    public void setTitleRightText(final String text) {
        // Setting the text also makes the right button visible.
        if (finishButton != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finishButton.setVisibility(View.VISIBLE);
                    finishButton.setText(text);
                }
            });

        }
    }

    /**
     * 设置标题右侧文案
     */
    public void setTitleRightText(final int resId) {
        if (finishButton != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finishButton.setVisibility(View.VISIBLE);
                    finishButton.setText(resId);
                }
            });

        }
    }

    /**
     * 设置标题文案
     */
    public void setTitleText(final String text) {
        if (titleView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleView.setText(text);
                }
            });
        }
    }

    /**
     * 设置标题文案
     */
    public void setTitleText(final int resId) {
        if (titleView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleView.setText(resId);
                }
            });
        }
    }

    /**
     * 设置右侧图标文案是否可点击
     */
    public void setTitltRightTextEnable(final boolean enable) {
        if (finishButton != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finishButton.setEnabled(enable);
                }
            });
        }
    }

    /**
     * Hiding uses INVISIBLE, so the rest of the title layout does not shift.
     */
    public void setTitltRightTextVisible(final boolean visible) {
        if (finishButton != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finishButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Has no null check, so it works from any thread whether or not a title bar exists.
     */
    public void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

}

/*
 * Base for full-window dialogs that the user can't back out of. Every instance is made
 * non-cancelable, swallows the back and search keys, and from construction on tracks the soft
 * keyboard through a layout listener on its decor view. A press that lands outside a focused
 * EditText hides the keyboard before the touch is dispatched as usual. Subclasses call setupWindow
 * and hideSystemUi to size and style the window, and can show themselves later with showDelayed.
 */
package com.caltetix.rtksmartconfigure.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.caltetix.rtksmartconfigure.log.Logger;

public abstract class BaseDialog extends Dialog {
    protected static final String TAG = "QH603/AbstractDialog";

    protected Handler handler = null;
    /**
     * Last keyboard state seen by the layout listener, kept so each change is reported once.
     */
    private boolean keyboardVisible;

    public BaseDialog(Context context) {
        super(context);
        init();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        // Returning true for back and search consumes those keys, so neither one closes or cancels
        // the dialog.
        setCancelable(false);
        setOnKeyListener(new OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        });
        observeKeyboard();
    }

    /**
     * 当前焦点为EditText且触摸点不在其范围内时为true。
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {

        boolean isOutsideEdittext = false;
        // The view's position from getLocationInWindow and the event's x and y are compared in
        // window coordinates. The bounds test is strict, so a touch exactly on an edge counts as
        // outside. Returns false when nothing is focused or the focus is not an EditText.
        if (v != null && (v instanceof EditText)) {
            int[] position = {0, 0};
            v.getLocationInWindow(position);
            int x = position[0];
            int y = position[1];
            int bottom = y + v.getHeight();
            int right = x + v.getWidth();
            isOutsideEdittext = !(event.getX() > x
                    && event.getX() < right
                    && event.getY() > y
                    && event.getY() < bottom);
        }
        return isOutsideEdittext;
    }

    /**
     * 手机触屏时，若触摸不在editText内，则隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Only the initial press is checked, and the event always continues to super so the
            // touched view still receives it.
            case MotionEvent.ACTION_DOWN:
                View v = getCurrentFocus();
                if (isTouchOutsideEditText(v, event)) {
                    IBinder token = v.getWindowToken();
                    hideKeyboard(token);
                }
        }
        return super.dispatchTouchEvent(event);
    }

    private void onKeyboardHidden() {
    }

    private void onKeyboardShown() {
    }

    /**
     * 观察软键盘状态的变化
     */
    public void observeKeyboard() {
        final View decorView = this.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前屏幕区域
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                //计算出键盘高度（低于80%可以认为键盘弹起）
                int displayHight = r.bottom - r.top;
                int hight = decorView.getHeight();
                // The keyboard counts as shown when the visible frame is under 80% of the decor
                // height; for example, 1100 / 1920 ≈ 0.57 gives true. A decor height of 0 makes
                // the double division Infinity or NaN, and both compare false.
                boolean visible = ((double) displayHight / hight) < 0.8;
                Logger.info(TAG, "DecorView display hight = " + displayHight);
                Logger.info(TAG, "DecorView hight = " + hight);
                Logger.info(TAG, "softkeyboard visible = " + visible);
                // The listener runs on every layout pass, so comparing with the stored state
                // limits the shown and hidden hooks to one call per change.
                if (visible != keyboardVisible) {
                    if (visible) {
                        Logger.info(TAG, "onkeyboradUp");
                        onKeyboardShown();
                    } else {
                        Logger.info(TAG, "onkeyboradDown");
                        onKeyboardHidden();
                    }
                }
                keyboardVisible = visible;
            }
        });
    }

    /**
     * 获取窗口坐标系下的屏幕尺寸
     *
     * @return [window width, window height]
     */
    protected int[] getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.getContext().getSystemService(getContext().WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public void hideKeyboard(IBinder token) {
        // A null token does nothing. HIDE_NOT_ALWAYS hides the keyboard unless it was shown with
        // the forced flag.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getContext().getSystemService(this.getContext().INPUT_METHOD_SERVICE);
            if (im.isActive()) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 设置弹出界面窗口自动展开
     */
    protected void setupWindow() {
        Window w = this.getWindow();
        // The animation style is looked up by name at run time; getIdentifier returns 0 when the
        // package has no such style.
        w.setWindowAnimations(getContext().getResources().getIdentifier("dialogWindowAnim", "style", getContext().getPackageName()));
        w.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = w.getAttributes();
        // The screen size is only logged. The window itself fills the screen with a transparent
        // background and is anchored to the bottom.
        int[] WH = getScreenSize();
        Logger.info(TAG, "WH == " + WH[0] + "x" + WH[1]);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        w.setAttributes(lp);
    }

    /**
     * 隐藏顶部和底部状态返回栏
     */
    protected void hideSystemUi() {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //隐藏顶部信号栏
        // Below, the LAYOUT_* flags lay content out as if the bars were absent, and IMMERSIVE
        // keeps the navigation bar hidden during touches until the user swipes in from an edge.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        //隐藏底部状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }


    /**
     * 延迟展示对话框
     */
    public void showDelayed(int delayMillis) {
        // Each call posts a separate show on the main looper after delayMillis, so showDelayed can
        // be called from any thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseDialog.this.show();
            }
        }, delayMillis);
    }

    /**
     * 显示提示信息
     */
    public void showToast(int stringId) {
        Toast.makeText(getContext(), stringId, Toast.LENGTH_SHORT).show();
    }

    protected void throwResourceError() {
        // Always throws an unchecked exception whose message asks for the resource files to be
        // copied into the project.
        throw new RuntimeException("需要执行copyFile.py复制资源文件到你工程哦");
    }
}

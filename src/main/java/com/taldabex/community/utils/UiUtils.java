/*
 * Static UI helpers built around the application context and the main thread: keyboard control,
 * starting activities, rounded drawables, resource lookups, list height measurement and status bar
 * styling. The post, delayed-post and remove methods all go through one Handler on the main
 * looper, created on first use, which is the class's only mutable state. On API 19 and 20, status
 * bar styling draws a tagged colored view at the top of the decor view and pushes the content down
 * with a tagged margin. The tags let later calls find and replace that view and avoid adding the
 * margin twice.
 */
package com.taldabex.community.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.view.ViewCompat;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.application.QDApplicationUtil;

/**
 * 
 * 类名称：UiUtils
 * <p>
 * 类描述：UI层相关操作
 */
public class UiUtils {
	
	/**
	 * Marks the colored view added on API 19 and 20, so removeStatusBarView can find it.
	 */
	private static final String STATUS_BAR_TAG = "statusBarView";
	/**
	 * Marks a content view whose top margin has already been increased.
	 */
	private static final String MARGIN_ADDED_TAG = "marginAdded";
	
	public static void focusAndShowKeyboard(Activity activity, EditText editText) {
	    // Focus comes first because showSoftInput acts on the focused view; the flag 0 asks for a
	    // plain show.
	    editText.requestFocus();
	    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.showSoftInput(editText, 0);
	}

	/**
	 * Starts from the foreground activity when there is one, so the new screen joins that
	 * activity's task.
	 */
	public static void startActivityFromForeground(Intent intent){
		Activity ac = QDBaseActivity.getForegroundActivity();
		if(null != ac){
			ac.startActivity(intent);
		} else {
			// Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK;
			// the flag is added to the caller's own intent object.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			QDApplicationUtil.getContext().startActivity(intent);
		}
	}
	
	private static View addStatusBarView(Activity activity, int color, int height) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View statusBarView = new View(activity);
        // The decor view is a FrameLayout, so these params with gravity TOP pin the view to the
        // status bar area.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lp.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(lp);
        statusBarView.setBackgroundColor(color);
        statusBarView.setTag(STATUS_BAR_TAG);
        decorView.addView(statusBarView);
        return statusBarView;
    }

    private static void addTopMargin(View contentView, int topMargin) {
        if (contentView == null)
            return;
        Object tag = contentView.getTag();
        // The tag guard makes repeated calls harmless: a second call adds nothing, so a 24 px
        // margin stays 24 px and does not become 48. It also overwrites any tag the content view
        // already had.
        if (!MARGIN_ADDED_TAG.equals(tag)) {
            // Precondition: the content view's parent must be a FrameLayout, or this cast throws.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            lp.topMargin += topMargin;
            contentView.setLayoutParams(lp);
            tag = MARGIN_ADDED_TAG;
            contentView.setTag(tag);
        }
    }

	public static Drawable createRoundedDrawable(String colorString, int radius) {
		// parseColor throws IllegalArgumentException for a string it cannot read, such as one
		// without a leading '#'.
		int color = Color.parseColor(colorString);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(radius);
		return drawable;
	}

	public static Drawable createStrokedDrawable(String bgColor, int radius, String strokeColor) {
		GradientDrawable drawable = new GradientDrawable();
		// Strings that do not start with '#' are skipped, which gives an unfilled or stroke-only
		// shape; the radius is applied only when the background color is valid.
		if (bgColor != null && bgColor.startsWith("#")) {
			drawable.setColor(Color.parseColor(bgColor));
			drawable.setCornerRadius(radius);
		}
		if (strokeColor != null && strokeColor.startsWith("#")) {
			// The stroke is 1 pixel wide.
			drawable.setStroke(1, Color.parseColor(strokeColor));
		}
		return drawable;
	}
	
	/**
	 * These lookups use the application context's resources, so no activity theme is involved.
	 */
	public static int getColor2(int colorId) {
		return getResources2().getColor(colorId);
	}
	
	public static ColorStateList getColorStateList2(int resId) {
		return getResources2().getColorStateList(resId);
	}
	
	public static int getDimensionPixelSize2(int resId) {
		return getResources2().getDimensionPixelSize(resId);
	}
	
	public static Drawable getDrawable2(int resId) {
		return getResources2().getDrawable(resId);
	}

    /**
     * Created once on first use and shared by postToMainThread, postDelayedToMainThread and
     * removeFromMainThread.
     */
    private static Handler sMainHandler;

    public static Handler getMainHandler() {
        // Builds one Handler on the main looper and reuses it, so posted runnables can be removed.
        synchronized (UiUtils.class) {
            if (sMainHandler == null) {
                Looper mainLooper = QDApplicationUtil.getInstance().getMainThreadLooper();
                sMainHandler = new Handler(mainLooper);
            }
            return sMainHandler;
        }
    }
	
	public static int getListViewHeight(ListView listView) {  
        // 获取ListView对应的Adapter  
        ListAdapter listAdapter = listView.getAdapter();  
        if (listAdapter == null) {  
            return 0;  
        }  
  
        int totalHeight = 0;  
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {  // listAdapter.getCount()返回数据项的数目  
            // getView is given a null convertView, so a fresh view is built for every item and the
            // cost grows with the adapter size.
            View listItem = listAdapter.getView(i, null, listView);  
            // measure(0, 0) passes an UNSPECIFIED spec of size 0 in both directions, so each item
            // reports its natural height.
            listItem.measure(0, 0);  // 计算子项View 的宽高  
            totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度  
        }  
  
        // There is one divider between each pair of rows: 3 rows of 100 px with 2 px dividers give
        // 300 + 2 * 2 = 304, and an empty adapter gives 0 rather than a negative divider total.
        totalHeight += listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);  
        return totalHeight;  
    }  
	
	public static Resources getResources2() {
        return QDApplicationUtil.getContext().getResources();
    }
	
	/**
	 * Reads the dimen id by reflection on the platform's internal R class; if any step fails, the
	 * error is printed and -1 is returned, so callers must allow for -1.
	 */
	public static int getStatusBarHeight(Activity activity) {
		int result = -1;
        // 获取status_bar_height资源的ID
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            int x = Integer.parseInt(c.getField("status_bar_height").get(o).toString());
            result = getResources2().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

	public static String getString2(int resId) {
		return getResources2().getString(resId);
	}

	public static String[] getStringArray2(int resId) {
		return getResources2().getStringArray(resId);
	}

	public static void hideKeyboard(Activity activity) {
	    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	    View view = activity.getCurrentFocus();
	    if (view != null) {
	        IBinder token = view.getWindowToken();
	        // Nothing happens when no view has focus or when the focused view is not attached to a
	        // window.
	        if (token != null && imm.isActive()) {
	            imm.hideSoftInputFromWindow(
						token, 0);
	        }
	    }
	}

    public static View inflateView(int layoutId) {
        // With a null root the inflated view has no parent, and the layout_ attributes on its root
        // are not turned into layout params.
        return LayoutInflater.from(QDApplicationUtil.getContext()).inflate(layoutId, null);
    }
	
	public static int measureViewHeight(View view) {
		// UNSPECIFIED in both directions lets the view report its natural height with no limit
		// from a parent.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));  
        return view.getMeasuredHeight();
	}

	public static boolean postToMainThread(Runnable runnable) {
        // Returns false when the runnable could not be queued, for example because the main looper
        // is exiting.
        return getMainHandler().post(runnable);
    }
    
	public static boolean postDelayedToMainThread(Runnable runnable, long delay) {
        return getMainHandler().postDelayed(runnable, delay);
    }

	public static void removeFromMainThread(Runnable runnable){
        // Removes pending posts of this exact Runnable instance only; this works because every
        // post goes through the same sMainHandler.
        getMainHandler().removeCallbacks(runnable);
    }

	private static void removeStatusBarView(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // findViewWithTag returns the first match, so each call removes at most one tagged view.
        View statusBarView = decorView.findViewWithTag(STATUS_BAR_TAG);
        if (statusBarView != null) {
            decorView.removeView(statusBarView);
        }
	}
	
	public static void removeFromParent(View view){
		if(null != view){
			ViewParent parent = view.getParent();
			// A view without a parent is left as it is.
			if(null != parent && parent instanceof ViewGroup){
				((ViewGroup) parent).removeView(view);
			}
		}
	}

	static void setStatusBarPadding(Activity activity, int statusBarSize) {
		Window mWindow = activity.getWindow();
		ViewGroup contentView = (ViewGroup) mWindow.findViewById(Window.ID_ANDROID_CONTENT);
		// This also resets the left, right and bottom padding to 0.
		contentView.setPadding(0, statusBarSize, 0, 0);
	}

	public static void setTranslucentStatusBar(Activity activity){
		// Below API 19 nothing changes.
		if(Build.VERSION.SDK_INT >= 19){
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
			ViewGroup contentView = (ViewGroup) rootView.getChildAt(0);
			// Turning off fitsSystemWindows on the first child lets the layout draw under the
			// translucent status bar.
			ViewCompat.setFitsSystemWindows(contentView, false);
			contentView.setClipToPadding(true);
		}
	}

	public static void setListViewHeight(ListView listView) {  
		// 获取ListView对应的Adapter  
		ListAdapter listAdapter = listView.getAdapter(); 
		
		// With no adapter, the current height is left as it is.
		if (listAdapter == null) {  
			return;
		}  
		
		int totalHeight = 0;
		
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {  // listAdapter.getCount()返回数据项的数目  
			View listItem = listAdapter.getView(i, null, listView);  
			
			listItem.measure(0, 0);  // 计算子项View 的宽高  
			
			totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度  
		} 
		
		ViewGroup.LayoutParams params = listView.getLayoutParams();  
		// Same sum as getListViewHeight, written into the layout params so the ListView is sized
		// to show every row.
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));  
		
		listView.setLayoutParams(params);
	}
	
	/**
     * 设置状态栏背景状态
	 * @param color
     */
	public static void setStatusBarColor(Activity activity, int color){
        // From API 21 the window colors the bar itself, which needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and translucency cleared.
        if(Build.VERSION.SDK_INT >= 21){
            Window window = activity.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
			// Resets any earlier system UI flags, such as fullscreen or a light status bar, to the
			// plain visible state.
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

			ViewGroup parent = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
			View content =  parent.getChildAt(0);
			if(content!=null){
				ViewCompat.setFitsSystemWindows(content, false);
				ViewCompat.requestApplyInsets(content);
			}
        }else if (Build.VERSION.SDK_INT >= 19) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup parent = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
            View content = parent.getChildAt(0);
            int statusBarSize = getStatusBarHeight(activity);
            // Removing the old colored view first keeps repeated calls from stacking several of
            // them.
            removeStatusBarView(activity);

            addStatusBarView(activity, color, statusBarSize);
            // Pushes the content below the colored view; the tag guard keeps repeated calls from
            // growing the margin.
            addTopMargin(content, statusBarSize);

            if (content != null) {
                ViewCompat.setFitsSystemWindows(content, false);
            }
            // The action bar id is looked up by name at runtime; when that view exists, the
            // content view's top padding is set to the action bar height.
            int actionBarId = activity.getResources().getIdentifier("action_bar", "id", activity.getPackageName());
            if (activity.findViewById(actionBarId) != null) {
                TypedValue typedValue = new TypedValue();
                Resources.Theme theme = activity.getTheme();
                if (theme.resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
                    int actionBarSize = TypedValue.complexToDimensionPixelSize(typedValue.data, activity.getResources().getDisplayMetrics());
                    setStatusBarPadding(activity, actionBarSize);
                }
            }
        }
	}
}

/*
 * Gives activities a shared layout of a toolbar above a content frame. onCreate installs the base
 * layout, makes the toolbar the support action bar and caches the frame, so both setContentView
 * overrides put subclass views inside that frame instead of replacing the screen. The toolbar's
 * title view is found by scanning its children, which lets a long press on a truncated title show
 * the full text in a toast. An optional image behind the toolbar is added to or removed from the
 * root frame by the show and hide background methods.
 */
package com.calsalia.app.maia.core.ui.activity;

import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.calsalia.app.maia.base.ui.widget.statusbar.StatusBarColor;
import com.calsalia.app.maia.base.util.ScreenUtils;
import com.calsalia.app.maia.base.util.ToastUtils;
import com.calsalia.app.maia.core.R;

/**
 * 封装了Toolbar的Activity
 * <p>
 * contentView包含toolbar和container, 使用{@link #setContentView(int)}填充的就是此处指定的container
 * </p>
 */
public abstract class TitleActivity extends AppCompatActivity implements View.OnClickListener {
	private Toolbar toolbar;
	private FrameLayout mContainerLayout;
	/**
	 * Image drawn behind the toolbar, created on first use by showBackgroundForToolbarAndTabHost
	 * and reused after that.
	 */
	private ImageView mToolBarWithTabWidgetBg;

	private void initToolbar() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);

		// A non-empty title is set before the lookup below, because getTitleTextView returns null
		// for an empty title and the long-press listener would then not be attached.
		toolbar.setTitle(R.string.maia_core_app_name);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		StatusBarColor.setStatusBarColor(this, R.color.maia_base_theme_primary);

		final TextView titleTextView = getTitleTextView();
		if (null != titleTextView) {
			// 标题被截断时长按显示完整标题
			titleTextView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override public boolean onLongClick(View v) {
					Layout layout = titleTextView.getLayout();
					if (layout == null) {
						return false;
					}
					// Only the first line is checked; a count above zero means characters were cut
					// off.
					boolean isEllipsized = layout.getEllipsisCount(0) > 0;
					if (isEllipsized) {
						// The toast sits at the title's left edge, 10dp below the toolbar's
						// bottom.
						ToastUtils.showAtLocation(TitleActivity.this,
							titleTextView.getText().toString(), Toast.LENGTH_SHORT,
							titleTextView.getLeft(), getToolbar().getBottom() + ScreenUtils.dpToPxInt(
								TitleActivity.this, 10));
						return true;
					}
					return false;
				}
			});
		}

		hideBackgroundForToolbarAndTabHost();
	}

	public FrameLayout getActivityRootLayout() {
		return (FrameLayout) this.findViewById(R.id.fl_title_activity_root);
	}

	public FrameLayout getContainerLayout() {
		return mContainerLayout;
	}

	/**
	 * Returns the unnamed child TextView whose text equals the current toolbar title. For example,
	 * with title "Settings" it returns the child with id NO_ID that shows "Settings". It returns
	 * null when the title is empty or no child matches.
	 */
	protected TextView getTitleTextView() {
		String title = toolbar.getTitle().toString();
		if (TextUtils.isEmpty(title)) {
			return null;
		}
		int count = toolbar.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = toolbar.getChildAt(i);
			if (v instanceof TextView) {
				TextView tv = (TextView) v;
				CharSequence text = tv.getText();
				if (!TextUtils.isEmpty(text) && text.equals(title) && tv.getId() == View.NO_ID) {
					return tv;
				}
			}
		}

		return null;
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	/**
	 * Restores the solid theme colour and detaches the background image from the root frame.
	 */
	public void hideBackgroundForToolbarAndTabHost() {
		@ColorInt int colorId =
			ContextCompat.getColor(this, R.color.maia_base_theme_primary);
		getToolbar().setBackgroundColor(colorId);
		ViewGroup activityRoot = (ViewGroup) findViewById(R.id.fl_title_activity_root);
		activityRoot.removeView(mToolBarWithTabWidgetBg);
	}

	public void hideTitleBack() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	}

	public void hideTitleBar() {
		ActionBar actionBar = getSupportActionBar();
		// The support action bar can be null, so it is checked before hiding.
		if (actionBar != null) {
			actionBar.hide();
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The superclass method is called directly because this class's overrides add to
		// mContainerLayout, which does not exist until this layout is inflated.
		super.setContentView(R.layout.maia_core_activity_title);
		initToolbar();
		// Both setContentView overrides use this field, so subclasses may call them only after
		// this onCreate has returned.
		mContainerLayout = (FrameLayout) findViewById(R.id.content_container);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The up arrow goes through onBackPressed, so subclass overrides of back handling also
			// apply to it.
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override public void onClick(View v) {

	}

	@Override public void setContentView(View contentView) {
		mContainerLayout.addView(contentView);
	}

	@Override public void setContentView(int layoutResID) {
		getLayoutInflater().inflate(layoutResID, mContainerLayout);
	}

	public void setTitleText(String title) {
		this.toolbar.setTitle(title);
	}

	public void setTitleText(int resId) {
		this.toolbar.setTitle(resId);
	}

	public void showBackgroundForToolbarAndTabHost() {
		// The toolbar is made transparent so the image added behind it shows through.
		getToolbar().setBackgroundColor(0);
		if (mToolBarWithTabWidgetBg == null) {
			mToolBarWithTabWidgetBg = new ImageView(this);
			mToolBarWithTabWidgetBg
				.setBackgroundResource(R.mipmap.maia_core_bg_tool_bar_with_tabhost);
			ViewGroup.LayoutParams layoutParams =
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ScreenUtils.dpToPxInt(this, 106));
			mToolBarWithTabWidgetBg.setLayoutParams(layoutParams);
		}
		// A view can have only one parent, so the image is detached before being re-added. Index 0
		// draws it beneath the other children of the root.
		ViewParent parent = mToolBarWithTabWidgetBg.getParent();
		if (parent != null) {
			((ViewGroup) parent).removeView(mToolBarWithTabWidgetBg);
		}
		ViewGroup activityRoot = (ViewGroup) findViewById(R.id.fl_title_activity_root);
		activityRoot.addView(mToolBarWithTabWidgetBg, 0);
	}

	public void showTitleBar() {
		// Unlike hideTitleBar, this assumes the action bar exists, which initToolbar ensures.
		getSupportActionBar().show();
	}
}

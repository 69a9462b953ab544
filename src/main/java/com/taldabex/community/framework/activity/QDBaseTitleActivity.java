/*
 * Gives activities a shared title bar above a content frame. The bar has a left button that
 * finishes the activity by default, two right buttons, a title and a divider. The final onQdCreate
 * inflates the common layout and binds these views. It then sets the title from getTitleText,
 * builds the badge on the right button and inflates the getQdContentView layout into the frame.
 * Only after all that does it call onQdCreated, so subclasses can use the getters and setters
 * there. Calling initMsgBadgeView registers a counter listener that keeps the right-button badge
 * in step with the total message count, and onDestroy unregisters it.
 */
package com.taldabex.community.framework.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.counter.CounterManager;
import com.taldabex.community.counter.PartialCounterListener;
import com.taldabex.community.global.func.utils.BadgeViewUtil;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.selvevio.sdk.util.DensityUtil;
import com.selvevio.sdk.util.PageUtil;
import com.selvevio.uicomp.widget.badge.BadgeView;

/**
 * Subclasses supply the title text, the content layout id and their setup step; onQdCreate is
 * final, so they hook in through onQdCreated rather than overriding it.
 */
public abstract class QDBaseTitleActivity extends QDBaseActivity {

    /**
     * 布局填充器
     */
    public LayoutInflater mInflater;
    /***
     * 根布局
     */
    private LinearLayout rootLl;
    /***
     * 标题右边按钮
     */
    private TextView rightTv;
    /***
     * 标题右边按钮2
     */
    private TextView secondRightTv;
    /***
     * 标题左边按钮
     */
    private TextView leftTv;
    /***
     * 标题字体
     */
    private TextView titleTv;
    /***
     * 标题下面的分隔线
     */
    private View viewBottomSplit;
    /***
     * 内容容器
     */
    private FrameLayout content_fl;

    /**
     * Built on rightTv by initBadgeView during onQdCreate; the badge show and hide calls below
     * assume it already exists.
     */
    private BadgeView badgeView;
    /**
     * Stays null until initMsgBadgeView runs; onDestroy passes whatever value it holds to
     * removeListener.
     */
    private PartialCounterListener totalMessageNumChangeListener;

    @Override
    protected final void onQdCreate(Bundle savedInstanceState) {
        // The custom layout must be set before the findViewById calls below, or each lookup would
        // return null.
        setContentView(R.layout.activity_custom_layout);
        mInflater = LayoutInflater.from(this);
        rootLl = (LinearLayout) findViewById(R.id.root_ll);

        leftTv = (TextView) findViewById(R.id.left_tv);
        viewBottomSplit = findViewById(R.id.view_bottom_split);
        // Default left-button action is to close the activity; setLeftBtnClick replaces this
        // listener.
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Replaces any compound drawable the layout gave the left button with the back selector; a
        // subclass can change it again in onQdCreated.
        setLeftBtnDrawable(R.drawable.selector_back_bt);
        rightTv = (TextView) findViewById(R.id.right_tv);
        secondRightTv = (TextView) findViewById(R.id.second_right_tv);
        content_fl = (FrameLayout) findViewById(R.id.content_fl);
        titleTv = (TextView) findViewById(R.id.title_tv);
        // A null title is shown as empty text; getTitleText is called up to twice here, so it
        // should give the same value on each call.
        if (getTitleText() == null) {
            titleTv.setText("");
        } else {
            titleTv.setText(getTitleText());
        }

        //消息BadgeView
        initBadgeView();
        // The badge is built before the content is inflated and onQdCreated runs last, so subclass
        // setup sees the title views, the badge and the content view already in place.
        addContentView(getQdContentView());
        onQdCreated(savedInstanceState);
    }

    /**
     * Runs once, after the title bar and content frame are built.
     */
    protected abstract void onQdCreated(Bundle savedInstanceState);

    /**
     * May return null, which onQdCreate shows as an empty title.
     */
    protected abstract String getTitleText();

    /**
     * Layout resource id that onQdCreate inflates into the content frame.
     */
    protected abstract int getQdContentView();


    @Override
    protected void onDestroy() {
        // Removes the badge listener before teardown so the counter manager stops calling back
        // into this activity's views.
        CounterManager.getInstance().removeListener(totalMessageNumChangeListener);
        super.onDestroy();
    }

    public View getTitleBottomSplit() {
        return viewBottomSplit;
    }

    public TextView getLeftBtn() {
        return leftTv;
    }

    public TextView getRightBtn() {
        return rightTv;
    }

    public TextView getSecondRightBtn() {
        return secondRightTv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    /**
     * INVISIBLE keeps the button's space, so the rest of the bar does not shift.
     */
    public void hideLeftBtn() {
        leftTv.setVisibility(View.INVISIBLE);
    }

    /**
     * Hiding the right button also hides the badge built on it; showRightBtn only restores the
     * button, not the badge.
     */
    public void hideRightBtn() {
        rightTv.setVisibility(View.INVISIBLE);
        hideRightBadge();
    }

    public void hideSecondRightBtn() {
        secondRightTv.setVisibility(View.INVISIBLE);
    }

    public void setLeftBtnBg(int resId) {
        leftTv.setBackgroundResource(resId);
    }

    /**
     * Applies background, text and text colour in that order; color is a colour resource id, not
     * an ARGB value, because setLeftBtnTxtColr resolves it through getResources.
     */
    public void setLeftBtnBgandTxt(int resId, String text, int color) {
        setLeftBtnBg(resId);
        setLeftBtnTxt(text);
        setLeftBtnTxtColr(color);
    }


    public void setTitleClick(View.OnClickListener l) {
        titleTv.setOnClickListener(l);
    }

    public void setLeftBtnClick(View.OnClickListener l) {
        leftTv.setOnClickListener(l);
    }

    /**
     * Bounds are set to the drawable's minimum size because setCompoundDrawables, unlike the
     * intrinsic-bounds variant, draws nothing for a drawable with empty bounds.
     */
    public void setLeftBtnDrawable(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        leftTv.setCompoundDrawables(drawable, null, null, null);
    }

    public void setLeftBtnTxt(String txt) {
        leftTv.setText(txt);
        // Sets a 5dp left padding, converted to pixels with the application context, and resets
        // the other three sides to zero.
        leftTv.setPadding(DensityUtil.dpToPx(QDApplicationUtil.getContext(), 5.0F), 0, 0, 0);
    }


    public void setLeftBtnTxtColr(int color) {
        leftTv.setTextColor(getResources().getColor(color));
    }

    public void setRightBtnBg(int resId) {
        rightTv.setBackgroundResource(resId);
    }

    public void setRightBtnBgandTxt(int resId, String text, int color) {
        setRightBtnBg(resId);
        setRightBtnTxt(text);
        setRightBtnTxtColr(color);
    }


    public void setRightBtnClick(View.OnClickListener l) {
        rightTv.setOnClickListener(l);
    }

    public void setRightBtnDrawable(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        // Same sizing as the left button, but the drawable goes on the right of the text.
        rightTv.setCompoundDrawables(null, null, drawable, null);
    }


    public void setRightBtnTxt(String txt) {

        rightTv.setText(txt);
        // Mirrors the left button: 5dp padding on the right, zero on the other sides.
        rightTv.setPadding(0, 0, DensityUtil.dpToPx(QDApplicationUtil.getContext(), 5.0F), 0);
    }

    public void setRightBtnTxtColr(int color) {
        rightTv.setTextColor(getResources().getColor(color));
    }

    /**
     * Every second-right setter also makes that button visible, so configuring it is enough to
     * show it; the first right button's setters leave its visibility alone.
     */
    public void setSecondRightBtnBg(int resId) {
        secondRightTv.setBackgroundResource(resId);
        secondRightTv.setVisibility(View.VISIBLE);
    }

    public void setSecondRightBtnBgandTxt(int resId, String text, int color) {
        setSecondRightBtnBg(resId);
        setSecondRightBtnTxt(text);
        setSecondRightBtnTxtColr(color);
    }


    public void setSecondRightBtnClick(View.OnClickListener l) {
        secondRightTv.setOnClickListener(l);
        secondRightTv.setVisibility(View.VISIBLE);

    }


    public void setSecondRightBtnDrawable(int resId) {

        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        secondRightTv.setCompoundDrawables(null, null, drawable, null);
        secondRightTv.setVisibility(View.VISIBLE);
    }


    public void setSecondRightBtnTxt(String txt) {
        secondRightTv.setText(txt);
        secondRightTv.setPadding(0, 0, DensityUtil.dpToPx(QDApplicationUtil.getContext(), 5.0F), 0);
        secondRightTv.setVisibility(View.VISIBLE);
    }

    public void setSecondRightBtnTxtColr(int color) {
        secondRightTv.setTextColor(getResources().getColor(color));
        secondRightTv.setVisibility(View.VISIBLE);
    }


    public void setTitleBottomSplit(boolean show) {
        // GONE rather than INVISIBLE, so a hidden divider takes no space.
        viewBottomSplit.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Overrides the Activity method so the colour goes to this bar's title view; textColor here is
     * an ARGB value, unlike the button colour setters that take resource ids.
     */
    @Override
    public void setTitleColor(final int textColor) {
        titleTv.setTextColor(textColor);
    }

    public void showLeftBtn() {
        leftTv.setVisibility(View.VISIBLE);
    }

    public void showRightBtn() {
        rightTv.setVisibility(View.VISIBLE);
    }

    public void showSecondRightBtn() {
        secondRightTv.setVisibility(View.VISIBLE);
    }

    public void updateTitleTxt(String title) {
        titleTv.setText(title);
    }

    /**
     * Overload for styled text, so spans reach the title view.
     */
    public void updateTitleTxt(Spanned title) {
        titleTv.setText(title);
    }


    /**
     * Clears the frame first so each call replaces the content instead of stacking views.
     */
    private void addContentView(View view) {
        content_fl.removeAllViews();
        content_fl.addView(view);

    }


    public void addContentView(int resId) {
        content_fl.removeAllViews();
        // Inflating with a null parent means the root's layout attributes from XML are not
        // applied, so the view gets the frame's default layout parameters.
        content_fl.addView(mInflater.inflate(resId, null));

    }

    /**
     * 初始化消息数Badge
     */
    private void initBadgeView() {
        // mContext comes from the base activity, and rightTv must already be bound because the
        // badge is built on it.
        badgeView = BadgeViewUtil.getQdBadgeView(mContext, rightTv);
    }

    /**
     * 隐藏消息Badge
     */
    private void hideRightBadge() {
        badgeView.hide();
    }

    /**
     * 显示消息Badge
     */
    private void showRightBadge(Object value) {
        // The text is always updated, but the badge is shown only while the right button is
        // visible, so a hidden button keeps its badge hidden.
        badgeView.setText(value.toString());
        if (rightTv.getVisibility() == View.VISIBLE) {
            badgeView.show();
        }
    }


    /**
     * 设置消息badge
     */
    private void setRightMessageBadge(int totalNum) {
        // Zero or negative totals hide the badge; positive totals go through PageUtil.formatCount
        // before display.
        if (totalNum > 0) {
            showRightBadge(PageUtil.formatCount(totalNum));
        } else {
            hideRightBadge();
        }
    }

    /**
     * Opt-in for subclasses that want the message badge: the listener is registered first and the
     * current total is then applied at once, so the badge is right before the first change
     * arrives. Any exception is printed and swallowed, leaving the badge as it was.
     */
    public void initMsgBadgeView() {
        try {
            totalMessageNumChangeListener = new PartialCounterListener() {
                @Override
                public void onTotalCountChanged(int totalNum) {
                    setRightMessageBadge(totalNum);
                }
            };
            CounterManager.getInstance().addListener(totalMessageNumChangeListener);
            setRightMessageBadge(CounterManager.getInstance().getTotalCountValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

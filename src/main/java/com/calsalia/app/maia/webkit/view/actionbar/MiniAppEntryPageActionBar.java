/*
 * Title bar for a mini-app entry page, implementing IActionBar and built from its layout through
 * newInstance. onFinishInflate binds the title, home title, more, close and go-home views and two
 * right-hand buttons, and pads each button's image. Only the two right-hand slots are filled here.
 * showCenterButtons fills them from ButtonBeans and showButtons(WebTitleButton...) fills them with
 * custom views, using positions 3 and 4; the left-side getters return null. A click on a
 * bean-driven button goes through jsCallback to the bean's own listener with its action and js
 * string.
 */
package com.calsalia.app.maia.webkit.view.actionbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.calsalia.app.maia.base.entity.ButtonBean;
import com.calsalia.app.maia.base.entity.WebTitleButton;
import com.calsalia.app.maia.base.util.PhoneUtils;
import com.calsalia.app.maia.base.util.ScreenUtils;
import com.calsalia.app.maia.base.util.StringUtils;
import com.calsalia.app.maia.core.util.ViewUtils;
import com.calsalia.app.maia.webkit.R;
import com.calsalia.app.maia.webkit.common.OnMultiClickListener;
import com.calsalia.app.maia.webkit.util.WebViewUtils;

import javax.annotation.Nullable;

/**
 * 标题栏（独立于JsBridgeFragment之外），由外部容器UI自定义
 */
public class MiniAppEntryPageActionBar extends RelativeLayout implements IActionBar {

    private TextView mTitleView;//标题
    private TextView mHomeTitleView;//标题主页
    private ImageView mMoreView; // 图标：更多 ...
    private ImageView mCloseView; // 图标：关闭
    /**
     * Stored and read back by its accessors in this class; nothing here changes visibility from
     * it.
     */
    private boolean isShowCloseAlway;
    private ActionBarButton mRightSecondBtnView;
    private ActionBarButton mRightFirstBtnView;
    /**
     * Last bean passed to showFourthBtn, kept even when that slot was hidden; the slot's non-float
     * click listener reads it at click time.
     */
    private ButtonBean mRightSecondButtonBean;
    /**
     * Last bean passed to showThirdBtn, kept the same way and read by that slot's non-float
     * listener.
     */
    private ButtonBean mRightFirstButtonBean;
    private ImageView mGomeView;

    public MiniAppEntryPageActionBar(Context context) {
        super(context);
    }

    public MiniAppEntryPageActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiniAppEntryPageActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static MiniAppEntryPageActionBar newInstance(Context context) {

        return ViewUtils.newInstance(context, R.layout.maia_webkit_layout_mini_app_entry_page_action_bar);

    }

    public static MiniAppEntryPageActionBar newInstance(ViewGroup container) {

        return ViewUtils.newInstance(container, R.layout.maia_webkit_layout_mini_app_entry_page_action_bar);

    }

    @NonNull
    @Override
    public View getCloseView() {
        return mCloseView;
    }

    @Override
    public ImageView getGoHomeView() {
        return mGomeView;
    }

    @Override
    public void showCloseView(boolean show) {

    }

    @Nullable
    @Override
    public ActionBarButton getRightSecondBtnView() {
        return mRightSecondBtnView;
    }

    @Override
    @NonNull
    public View getActionBar() {
        return this;
    }

    /**
     * Makes the button's image scale to fit inside its bounds with equal padding on all sides, so
     * icons of any size sit centred in the slot.
     */
    private void requestMeasureImageView(ActionBarButton mLeftFirstBtnView, int padding) {
        ImageView imgView = mLeftFirstBtnView.getImgTv();
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgView.setPadding(padding, padding, padding, padding);
    }

    @Override
    @NonNull
    public TextView getHomeTitleView() {
        return mHomeTitleView;
    }

    /**
     * Callers must expect null: this bar exposes no left-side buttons.
     */
    @Nullable
    @Override
    public ActionBarButton getLeftFirstBtnView() {
        return null;
    }

    @Nullable
    @Override
    public ButtonBean getLeftFirstButtonBean() {
        return null;
    }

    @Nullable
    @Override
    public ActionBarButton getLeftSecondBtnView() {
        return null;
    }

    @Override
    public void cleanTitleRightDrawable() {
        // Clears all four compound drawables of the title, not just the right one.
        mTitleView.setCompoundDrawables(null, null, null, null);
    }

    @NonNull
    @Override
    public TextView getTitleView() {
        return mTitleView;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTitleView = findViewById(R.id.tv_title);
        mHomeTitleView = findViewById(R.id.tv_home_title);
        mMoreView = findViewById(R.id.iv_mini_more);
        mCloseView = findViewById(R.id.iv_mini_close);
        // The right-first slot is bound to fl_right2_view and the right-second slot to
        // fl_right1_view, so position 3 content lands in fl_right2_view.
        mRightFirstBtnView = findViewById(R.id.fl_right2_view);
        mRightSecondBtnView = findViewById(R.id.fl_right1_view);
        mGomeView = findViewById(R.id.iv_go_home);

        // 3 dp becomes about 9 px on a screen with density 3.
        requestMeasureImageView(mRightFirstBtnView, ScreenUtils.dpToPxInt(3));
        requestMeasureImageView(mRightSecondBtnView, ScreenUtils.dpToPxInt(3));
    }

    public void setShowCloseAlway(boolean short_close_alway) {
        isShowCloseAlway = short_close_alway;
    }

    public boolean isShowCloseAlway() {
        return isShowCloseAlway;
    }

    public void setTitleBarBackgroundColor(int color) {
        this.setBackgroundColor(color);
    }


    /**
     * Colors the title and both right-hand buttons but not the home title. It needs the views
     * bound in onFinishInflate.
     */
    public void setTitleBarTextColor(int color) {
        mTitleView.setTextColor(color);
        mRightFirstBtnView.setTextColor(color);
        mRightSecondBtnView.setTextColor(color);
    }


    public void setTitleBarTextSize(float sp) {
        mTitleView.setTextSize(sp);
        mRightFirstBtnView.setTextSize(sp);
        mRightSecondBtnView.setTextSize(sp);
    }

    @Override
    public void setTitleBarBackImageResource(int resId) {

    }

    /**
     * The argument is used as a resource id either way. If PhoneUtils reports a color resource it
     * is resolved to a color; otherwise it is loaded as a drawable resource and set as the
     * background.
     */
    public void setTitleBarBg(int colorOrId) {
        if (PhoneUtils.isColorRes(getContext(), colorOrId)) {
            int color = ContextCompat.getColor(getContext(), colorOrId);
            setTitleBarBackgroundColor(color);
        } else {
            Drawable drawable = ContextCompat.getDrawable(getContext(), colorOrId);
            ViewCompat.setBackground(this, drawable);
        }

    }

    /**
     * 标题右侧图标，url 为空时清除
     *
     * @param url
     */
    public void setTitleRightDrawable(String url) {
        // A non-empty URL starts an image load whose listener sets the title's right drawable; an
        // empty one clears the title drawables at once.
        if (StringUtils.isNotEmpty(url)) {
            final int width = ScreenUtils.dpToPxInt(24);
            final int height = ScreenUtils.dpToPxInt(24);
            WebViewUtils.loadImage(getContext(), url, new WebViewUtils.ImageLoadListener() {
                @Override
                public void onLoadDrawable(Drawable drawable) {
                    // setCompoundDrawables uses the drawable's bounds as they are, so bounds must
                    // be set first. Each side is capped at 24 dp. For example, a 100x50 px
                    // drawable on a density-3 screen, where 24 dp is 72 px, gets bounds 72x50.
                    drawable.setBounds(0, 0, Math.min(drawable.getIntrinsicWidth(), width), Math.min(drawable.getIntrinsicHeight(), height));
                    MiniAppEntryPageActionBar.this.getTitleView().setCompoundDrawables(null, null, drawable, null);
                    MiniAppEntryPageActionBar.this.getTitleView().setCompoundDrawablePadding(ScreenUtils.dpToPxInt(6));
                }

                @Override
                public void onLoadResource(int resId) {
                    // The loader may return a local resource id instead; it is resolved and sized
                    // the same way as a loaded drawable.
                    Drawable drawable = ContextCompat.getDrawable(MiniAppEntryPageActionBar.this.getContext(), resId);
                    drawable.setBounds(0, 0, Math.min(drawable.getIntrinsicWidth(), width), Math.min(drawable.getIntrinsicHeight(), height));
                    MiniAppEntryPageActionBar.this.getTitleView().setCompoundDrawables(null, null, drawable, null);
                    MiniAppEntryPageActionBar.this.getTitleView().setCompoundDrawablePadding(ScreenUtils.dpToPxInt(6));
                }
            });
        } else {
            cleanTitleRightDrawable();
        }
    }

    @Override
    public void showButtons(ButtonBean firstLeft, ButtonBean secondLeft, ButtonBean firstRight, ButtonBean secondRight, boolean isShowHome) {
    }

    @Override
    public void showCenterButtons(ButtonBean thirdRight, ButtonBean fourthRight, boolean hasList) {
        // A null bean leaves its slot untouched. Third maps to the right-first slot and fourth to
        // the right-second slot.
        if (thirdRight != null) {
            showThirdBtn(thirdRight);
        }
        if (fourthRight != null) {
            showFourthBtn(fourthRight);
        }
    }

    private void showFourthBtn(final ButtonBean button) {
        // A bean with neither title nor image hides the slot. It is still stored below, so
        // getRightSecondButtonBean returns it.
        if (TextUtils.isEmpty(button.getTitle()) && TextUtils.isEmpty(button.getImage())) {
            mRightSecondBtnView.setVisibility(GONE);
        } else {

            mRightSecondBtnView.setButton(button);
            // For the "float" action the listener captures this bean. Otherwise the listener reads
            // mRightSecondButtonBean at click time, so it uses whatever bean was stored last.
            if ("float".equals(button.getAction())) {
                mRightSecondBtnView.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        jsCallback(button);
                    }
                });
            } else {
                mRightSecondBtnView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        jsCallback(mRightSecondButtonBean);
                    }
                });
            }
            mRightSecondBtnView.setVisibility(VISIBLE);
        }
        // Stored after the listener is set; the non-float listener depends on this field holding
        // the current bean.
        mRightSecondButtonBean = button;
    }

    private void showThirdBtn(final ButtonBean button) {
        // Same rules as showFourthBtn, applied to the right-first slot and mRightFirstButtonBean.
        if (TextUtils.isEmpty(button.getTitle()) && TextUtils.isEmpty(button.getImage())) {
            mRightFirstBtnView.setVisibility(GONE);
        } else {

            mRightFirstBtnView.setButton(button);
            if ("float".equals(button.getAction())) {
                mRightFirstBtnView.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        jsCallback(button);
                    }
                });
            } else {
                mRightFirstBtnView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        jsCallback(mRightFirstButtonBean);
                    }
                });
            }
            mRightFirstBtnView.setVisibility(VISIBLE);
        }
        mRightFirstButtonBean = button;

    }

    /**
     * Does nothing for a null bean or a bean without a listener. Otherwise it hands the bean's
     * action and js string to that listener.
     */
    private void jsCallback(ButtonBean buttonBean) {
        if (buttonBean == null) {
            return;
        }
        ButtonBean.onBtnClickListener listener = buttonBean.getOnBtnClickListener();
        if (listener == null) {
            return;
        }
        listener.onClick(buttonBean.getAction(), buttonBean.getJs());
    }

    @Override
    @Nullable
    public ButtonBean getLeftSecondButtonBean() {
        return null;
    }

    @Nullable
    @Override
    public ImageView getBackView() {
        return null;
    }

    @Nullable
    @Override
    public ImageView getMoreView() {
        return mMoreView;
    }


    @Nullable
    @Override
    public ActionBarButton getRightFirstBtnView() {
        return mRightFirstBtnView;
    }


    @Nullable
    @Override
    public ButtonBean getRightSecondButtonBean() {
        return mRightSecondButtonBean;
    }

    @Nullable
    @Override
    public ButtonBean getRightFirstButtonBean() {
        return mRightFirstButtonBean;
    }

    @Override
    public void showButtons(WebTitleButton... webTitleButton) {
        // A null or empty array returns at once. Entries without a view, and positions other than
        // 3 and 4, are skipped.
        if (webTitleButton == null || webTitleButton.length <= 0) {
            return;
        }
        for (WebTitleButton btn : webTitleButton) {
            View view = btn.getView();
            if (view != null) {
                int pos = btn.getPosition();
                switch (pos) {
                    case 3:
                        // Position 3 shows the right-first slot and puts the custom view in it;
                        // position 4 does the same for the right-second slot.
                        mRightFirstBtnView.setVisibility(VISIBLE);
                        mRightFirstBtnView.setCustomButton(view);
                        break;
                    case 4:
                        mRightSecondBtnView.setVisibility(VISIBLE);
                        mRightSecondBtnView.setCustomButton(view);
                        break;
                    default:
                        break;
                }
            }

        }
    }
}

/*
 * A RelativeLayout action bar built from a layout. It shows a centered title, a back image
 * container, and four ActionBarButton slots, two on the left and two on the right. showButtons
 * gives ButtonBeans to the slot helpers; each helper stores its bean in a field that click
 * listeners read at click time. showCloseView then uses those stored beans to decide whether the
 * left-second slot shows. onMeasure resizes the title container on every measure pass so the title
 * stays centered whatever the side widths are.
 */
package com.calsalia.app.maia.webkit.view.actionbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import io.reactivex.annotations.NonNull;

import javax.annotation.Nullable;

/**
 * 程序的ActionBar
 */
public class DefaultActionBar extends RelativeLayout implements IActionBar {


    /**
     * When true, showCloseView shows the close slot even if its showClose argument is false.
     */
    private boolean isShowCloseAlway;

    private TextView mTitleView;//标题
    private ImageView mBackImageView;  //返回键
    private ViewGroup mBackImageViewContainer;

    private ActionBarButton mLeftFirstBtn;//左第一个按钮
    /**
     * Last bean passed to showFirstBtn, even when the slot was hidden; listeners and showCloseView
     * read it.
     */
    private ButtonBean mLeftFirstButton;

    private ActionBarButton mLeftSecondBtn;//左第二个按钮
    /**
     * Read by showCloseView to check whether this slot carries the "close" action.
     */
    private ButtonBean mLeftSecondButton;


    private ActionBarButton mRightFirstBtn;//右第一个按钮
    private ButtonBean mRightFirstButton;

    private ActionBarButton mRightSecondBtn;//右第二个按钮
    private ButtonBean mRightSecondButton;

    /**
     * Its measured width plus margins is one input to the title width in onMeasure.
     */
    private LinearLayout mRightButtonsContainer;
    private RelativeLayout mLeftButtonsContainer;

    /**
     * onMeasure overwrites its width on each measure pass.
     */
    private LinearLayout mHeaderTitleContainer;


    public static DefaultActionBar newInstance(Context context) {
        // The cast assumes the view built from the layout is a DefaultActionBar, which also
        // ensures onFinishInflate binds the children.
        return (DefaultActionBar) ViewUtils.newInstance(context, R.layout.maia_webkit_layout_default_action_bar);
    }

    public static DefaultActionBar newInstance(ViewGroup parent) {
        return (DefaultActionBar) ViewUtils.newInstance(parent, R.layout.maia_webkit_layout_default_action_bar);
    }



    public DefaultActionBar(Context context) {
        super(context);
    }

    public DefaultActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isShowCloseAlway() {
        return this.isShowCloseAlway;
    }

    @Override
    public void setShowCloseAlway(boolean showCloseAlway) {
        this.isShowCloseAlway = showCloseAlway;
    }


    @Override
    protected void onFinishInflate() {
        // Every public method uses these fields, so an instance that has not been inflated cannot
        // use them.
        super.onFinishInflate();

        mTitleView = findViewById(R.id.id_browser_header_title);
        mBackImageViewContainer = (ViewGroup) findViewById(R.id.id_browser_header_back_layout);
        mBackImageView = (ImageView) findViewById(R.id.id_browser_header_back_img);

        mLeftFirstBtn = (ActionBarButton) findViewById(R.id.id_platform_web_view_header_left1_view);
        mLeftSecondBtn = (ActionBarButton) findViewById(R.id.id_platform_web_view_header_left2_view);

        // The layout's right1 view is bound to mRightSecondBtn, and right2 is bound to
        // mRightFirstBtn.
        mRightSecondBtn = (ActionBarButton) findViewById(R.id.id_platform_web_view_header_right1_view);
        mRightFirstBtn = (ActionBarButton) findViewById(R.id.id_platform_web_view_header_right2_view);

        mRightButtonsContainer = (LinearLayout) findViewById(R.id.id_platform_web_view_header_right_layout);
        mLeftButtonsContainer = (RelativeLayout) findViewById(R.id.id_platform_web_view_header_left_layout);
        mHeaderTitleContainer = findViewById(R.id.id_browser_header_title_container);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so the side containers have measured widths to read.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 由于标题始终居中,所以当左右两个容器宽度不一样时,需要手动设置居中控件的宽度
        int titleContainerWidth = 0;
        int rightWidth = mRightButtonsContainer.getMeasuredWidth();
        RelativeLayout.LayoutParams rightLp = (RelativeLayout.LayoutParams) mRightButtonsContainer.getLayoutParams();
        if (rightLp != null) {
            rightWidth += rightLp.rightMargin + rightLp.leftMargin;
        }
        int leftWidth = mLeftButtonsContainer.getMeasuredWidth();
        RelativeLayout.LayoutParams leftLp = (RelativeLayout.LayoutParams) mLeftButtonsContainer.getLayoutParams();
        if (leftLp != null) {
            leftWidth += leftLp.rightMargin + leftLp.leftMargin;
        }
        // The wider side, counted twice, is taken from the screen width so the title fits between
        // symmetric gaps. Example: screen 1080px, right 200px plus 20px of margins (220), left
        // 150px: 1080 - 220 - 220 = 640px.
        if (rightWidth > leftWidth) {
            titleContainerWidth = ScreenUtils.getScreenWidth() - rightWidth - rightWidth;
        } else {
            titleContainerWidth = ScreenUtils.getScreenWidth() - leftWidth - leftWidth;
        }
        RelativeLayout.LayoutParams titleLayoutParam = (RelativeLayout.LayoutParams) mHeaderTitleContainer.getLayoutParams();
        titleLayoutParam.width = titleContainerWidth;
        mHeaderTitleContainer.setLayoutParams(titleLayoutParam);

    }

    /**
     * Does nothing for a null bean or a bean with no listener. Unlike ActionBarButton's handlers,
     * it sends the action as stored, with no "customized" swap.
     */
    private void jsCallback(ButtonBean button) {
        if (button == null) {
            return;
        }
        ButtonBean.onBtnClickListener onBtnClickListener = button.getOnBtnClickListener();

        if (onBtnClickListener == null) {
            return;
        }
        onBtnClickListener.onClick(button.getAction(), button.getJs());
    }

    @Override
    public void setTitleBarBackImageResource(int res) {
        mBackImageView.setImageResource(res);
    }

    @Override
    public void setTitleBarBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    @Override
    public void setTitleBarBg(int bg) {
        // PhoneUtils decides whether bg names a color resource; anything else is loaded as a
        // drawable resource.
        if (PhoneUtils.isColorRes(getContext(), bg)) {
            setTitleBarBackgroundColor(ContextCompat.getColor(getContext(), bg));
        } else {
            ViewCompat.setBackground(this, ContextCompat.getDrawable(getContext(), bg));
        }
    }

    @Override
    public void setTitleBarTextColor(int color) {
        // The title always takes the color; the buttons skip a value of 0 (see
        // ActionBarButton.setTextColor).
        mTitleView.setTextColor(color);
        mLeftFirstBtn.setTextColor(color);
        mLeftSecondBtn.setTextColor(color);
        mRightFirstBtn.setTextColor(color);
        mRightSecondBtn.setTextColor(color);
    }

    @Override
    public void setTitleBarTextSize(float size) {
        mTitleView.setTextSize(size);
        mLeftFirstBtn.setTextSize(size);
        mLeftSecondBtn.setTextSize(size);
        mRightFirstBtn.setTextSize(size);
        mRightSecondBtn.setTextSize(size);
    }

    @Override
    public void showButtons(final ButtonBean leftFirstButton, ButtonBean leftSecondButton, ButtonBean rightFirstButton, ButtonBean rightSecondButton, final boolean showClose) {
        // A null argument skips its slot and leaves that slot's view and stored bean as they were.
        if (null != leftFirstButton) {
            showFirstBtn(leftFirstButton);
        }
        if (null != leftSecondButton) {
            showSecondBtn(leftSecondButton);
        }
        if (null != rightFirstButton) {
            showThirdBtn(rightFirstButton);
        }
        if (null != rightSecondButton) {
            showFourthBtn(rightSecondButton);
        }
        // Runs last because it reads the beans the four helpers just stored.
        showCloseView(showClose);
    }

    @Override
    public void showButtons(WebTitleButton... titleButtons) {
        // A null or empty varargs array does nothing.
        if(titleButtons==null||titleButtons.length<=0) return;
        for (WebTitleButton customButton:titleButtons) {
            View view = customButton.getView();
            if(view==null) continue;
            // Positions 1 to 4 map to left-first, left-second, right-first and right-second; other
            // values and null views are ignored. The stored beans are not changed.
            switch (customButton.getPosition()){
                case 1:
                    mLeftFirstBtn.setVisibility(VISIBLE);
                    mLeftFirstBtn.setCustomButton(view);
                    break;
                case 2:
                    mLeftSecondBtn.setVisibility(VISIBLE);
                    mLeftSecondBtn.setCustomButton(view);
                    break;
                case 3:
                    mRightFirstBtn.setVisibility(VISIBLE);
                    mRightFirstBtn.setCustomButton(view);

                    break;
                case 4:
                    mRightSecondBtn.setVisibility(VISIBLE);
                    mRightSecondBtn.setCustomButton(view);

                    break;
            }
        }
    }

    @Override
    public void showCenterButtons(ButtonBean firstButton, ButtonBean secondButton, boolean showClose) {

    }

    /**
     * The slot is hidden only when title, image and action are all empty. Example: a bean with
     * only action "back" stays visible, and setButton draws just the arrow.
     */
    private void showFirstBtn(ButtonBean button) {
        if (TextUtils.isEmpty(button.getTitle()) && TextUtils.isEmpty(button.getImage()) && TextUtils.isEmpty(button.getAction())) {
            mLeftFirstBtn.setVisibility(GONE);
        } else {
            mLeftFirstBtn.setButton(button);
            // Clicks on the inner label or image are taken by ActionBarButton's own clickable
            // children; this listener covers the rest of the slot.
            mLeftFirstBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time, so a later showFirstBtn call changes what
                    // this listener sends.
                    jsCallback(mLeftFirstButton);
                }
            });
            mLeftFirstBtn.setVisibility(VISIBLE);
            // The back image container shares left-first's callback, so tapping it acts like
            // tapping left-first.
            mBackImageViewContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    jsCallback(mLeftFirstButton);
                }
            });
        }
        // Stored after the listeners are set; this works because they read the field only when
        // clicked.
        mLeftFirstButton = button;
    }

    private void showSecondBtn(ButtonBean rightFirstButton) {
        // Unlike the left-first slot, an action alone does not keep this slot visible; it needs a
        // title or an image.
        if (TextUtils.isEmpty(rightFirstButton.getTitle()) && TextUtils.isEmpty(rightFirstButton.getImage())) {
            mLeftSecondBtn.setVisibility(GONE);
        } else {
            mLeftSecondBtn.setButton(rightFirstButton);
            mLeftSecondBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    jsCallback(mLeftSecondButton);
                }
            });
            mLeftSecondBtn.setVisibility(VISIBLE);
        }
        mLeftSecondButton = rightFirstButton;
    }

    private void showThirdBtn(final ButtonBean button) {
        if (TextUtils.isEmpty(button.getTitle()) && TextUtils.isEmpty(button.getImage())) {
            mRightFirstBtn.setVisibility(GONE);
        } else {
            mRightFirstBtn.setButton(button);
            // "float" buttons get the project's OnMultiClickListener and send the bean passed to
            // this call; others read the field at click time.
            if ("float".equals(button.getAction())) {
                mRightFirstBtn.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        jsCallback(button);
                    }
                });
            } else {
                mRightFirstBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jsCallback(mRightFirstButton);
                    }
                });
            }
            mRightFirstBtn.setVisibility(VISIBLE);
        }
        mRightFirstButton = button;
    }

    private void showFourthBtn(final ButtonBean button) {
        if (TextUtils.isEmpty(button.getTitle()) && TextUtils.isEmpty(button.getImage())) {
            mRightSecondBtn.setVisibility(GONE);
        } else {
            mRightSecondBtn.setButton(button);
            if ("float".equals(button.getAction())) {
                mRightSecondBtn.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        jsCallback(button);
                    }
                });
            } else {
                mRightSecondBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jsCallback(mRightSecondButton);
                    }
                });
            }
            mRightSecondBtn.setVisibility(VISIBLE);
        }
        mRightSecondButton = button;
    }

    @Override
    public void showCloseView(boolean showClose) {
        // 如果第一个按钮是返回(back/backclose) 并且 第二个按钮是关闭(close) 的相关行为
        if (null != mLeftFirstButton && (TextUtils.equals("back", mLeftFirstButton.getAction())
                || TextUtils.equals("backclose", mLeftFirstButton.getAction()))) {
            // Visibility changes only when left-first is "back"/"backclose" and left-second is
            // "close"; in every other case it is left alone.
            if (null != mLeftSecondButton && TextUtils.equals("close", mLeftSecondButton.getAction())) {
                if (showClose || isShowCloseAlway()) {
                    mLeftSecondBtn.setVisibility(VISIBLE);
                } else {
                    mLeftSecondBtn.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public View getActionBar() {
        return this;
    }

    @Override
    public TextView getTitleView() {
        return mTitleView;
    }

    @Override
    public void setTitleRightDrawable(String url){
        // A null or empty URL removes any current trailing image instead of loading one.
        if(!StringUtils.isNotEmpty(url)){
            cleanTitleRightDrawable();
            return ;
        }
        // Each side is capped separately at 24dp. Example at density 3 (72px): a 100x50 image gets
        // bounds 72x50.
        int width= ScreenUtils.dpToPxInt(24f);
        int height=ScreenUtils.dpToPxInt(24f);
        WebViewUtils.loadImage(getContext(), url, new WebViewUtils.ImageLoadListener() {
            @Override
            public void onLoadDrawable(Drawable drawable) {
                // setCompoundDrawables draws nothing unless bounds are set, so the bounds are set
                // first.
                drawable.setBounds(0,0,Math.min(drawable.getIntrinsicWidth(),width),Math.min(drawable.getIntrinsicHeight(),height));
                getTitleView().setCompoundDrawables(null,null,drawable,null);
                getTitleView().setCompoundDrawablePadding(ScreenUtils.dpToPxInt(3F));
            }
            @Override
            public void onLoadResource(int resource) {
                // Used when the image resolves to a local resource id instead of a loaded
                // Drawable.
                Drawable drawable= ContextCompat.getDrawable(getContext(),resource);
                drawable.setBounds(0,0,Math.min(drawable.getIntrinsicWidth(),width),Math.min(drawable.getIntrinsicHeight(),height));
                getTitleView().setCompoundDrawables(null,null,drawable,null);
                getTitleView().setCompoundDrawablePadding(ScreenUtils.dpToPxInt(3F));
            }
        });
    }

    @Override
    public void cleanTitleRightDrawable(){
        // Clears all four compound drawables, not only the right one.
        getTitleView().setCompoundDrawables(null,null,null,null);
    }


    @Nullable
    @Override
    public ImageView getBackView() {
        // The only fixed view returned; the close, home and more getters return null.
        return mBackImageView;
    }

    @Nullable
    @Override
    public View getCloseView() {
        // Returns null, which the interface defines as "no such button".
        return null;
    }

    @Nullable
    @Override
    public ImageView getGoHomeView() {
        return null;
    }

    @Nullable
    @Override
    public ImageView getMoreView() {
        return null;
    }

    @Override
    public @NonNull
    TextView getHomeTitleView() {
        return null;
    }

    @Nullable
    @Override
    public ActionBarButton getLeftFirstBtnView() {
        return mLeftFirstBtn;
    }

    @Nullable
    @Override
    public ActionBarButton getLeftSecondBtnView() {
        return mLeftSecondBtn;
    }

    @Nullable
    @Override
    public ActionBarButton getRightFirstBtnView() {
        return mRightFirstBtn;
    }

    @Nullable
    @Override
    public ActionBarButton getRightSecondBtnView() {
        return mRightSecondBtn;
    }

    @Nullable
    @Override
    public ButtonBean getLeftFirstButtonBean() {
        // Null until showButtons has passed a non-null left-first bean.
        return mLeftFirstButton;
    }

    @Nullable
    @Override
    public ButtonBean getLeftSecondButtonBean() {
        return mLeftSecondButton;
    }

    @Nullable
    @Override
    public ButtonBean getRightFirstButtonBean() {
        return mRightFirstButton;
    }

    @Nullable
    @Override
    public ButtonBean getRightSecondButtonBean() {
        return mRightSecondButton;
    }


}

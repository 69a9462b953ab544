/*
 * Renders one action-bar slot from a ButtonBean in one of three ways: as an image, as a text label
 * with an optional back arrow, or as a view the caller supplies. The child views are looked up in
 * onFinishInflate, so the setters here need an inflated layout first. setButton stores the bean,
 * and both click handlers read it when a click happens. A handler sends the bean's action and js
 * to the bean's listener; when customized is "1" it swaps the action for "js" during the call and
 * then puts the original back.
 */
package com.calsalia.app.maia.webkit.view.actionbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calsalia.app.maia.base.entity.ButtonBean;
import com.calsalia.app.maia.webkit.R;
import com.calsalia.app.maia.webkit.common.OnMultiClickListener;
import com.calsalia.app.maia.webkit.util.WebViewUtils;

import java.lang.reflect.Field;

public class ActionBarButton extends FrameLayout {

    /**
     * Holds the title label and the back-arrow image; it is shown for text buttons and for
     * back-only buttons.
     */
    private LinearLayout nameLL;
    /**
     * Holds a caller-supplied view; setButton always hides it and setCustomButton shows it.
     */
    private LinearLayout customLL;
    private ImageView nameDrawable;
    private TextView nameTv;
    private ImageView imgTv;
    /**
     * Bean set by the last non-null setButton call; both click handlers read it when a click
     * happens.
     */
    private ButtonBean button;
    /**
     * Scratch slot that keeps the bean's real action while a click briefly overwrites it.
     */
    private String buttonAction;

    public ActionBarButton(@NonNull Context context) {
        this(context, null);
    }

    public ActionBarButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionBarButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 根据动态bar_navigation_icon_back_light  字样得到  R.mipmap.bar_navigation_icon_back_light
     *
     * @param icon: R.mipmap.bar_navigation_icon_back_light
     * @return R.mipmap.bar_navigation_icon_back_light，找不到时为0
     */
    public int getResourceByReflect(String icon) {
        // Stays 0 when the lookup fails, so callers can test for 0 to mean "no such resource".
        int i = 0;
        try {
            // Any Throwable returns 0, including a missing field name and a null name, because
            // getField throws on null.
            Class drawable = R.mipmap.class;
            Field field = drawable.getField(icon);
            // The field is static, so the object passed to getInt is ignored and only the field's
            // value is read.
            i = field.getInt(icon);
        } catch (Throwable e) {
            // 找不到对应资源时返回0
        }
        return i;
    }

    /**
     * Sets the image directly and leaves visibility alone; setButton is the method that makes
     * imgTv visible.
     */
    public void loadImage(int res) {
        imgTv.setImageResource(res);
    }

    /**
     * Loading is delegated to WebViewUtils with a path or URL string; setButton calls this after
     * it shows imgTv.
     */
    public void loadImage(String res) {
        WebViewUtils.loadImage(getContext(),imgTv, res);
    }

    public ImageView getImgTv() {
        return imgTv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        customLL = (LinearLayout) findViewById(R.id.web_action_bar_custom_button_layout);
        nameLL = (LinearLayout) findViewById(R.id.web_action_bar_button_name_layout);
        nameDrawable = (ImageView) findViewById(R.id.web_action_bar_button_text_left_drawable);
        nameTv = (TextView) findViewById(R.id.web_action_bar_button_name);
        imgTv = (ImageView) findViewById(R.id.web_action_bar_button_img);

        // Clicks on the text area go to the bean's listener, not to a listener set on this
        // FrameLayout.
        nameLL.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Stays null until setButton receives a non-null bean, so early clicks do nothing.
                if (button == null) {
                    return;
                }

                ButtonBean.onBtnClickListener onBtnClickListener = button.getOnBtnClickListener();

                if (onBtnClickListener == null) {
                    return;
                }
                // customized = 1，禁用原生
                buttonAction = button.getAction();
                // Only the exact string "1" switches to "js"; null, empty or any other value
                // passes the bean's own action through.
                if (!TextUtils.isEmpty(button.getCustomized()) && TextUtils.equals(button.getCustomized(), "1")) {
                    button.setAction("js");
                }
                onBtnClickListener.onClick(button.getAction(), button.getJs());
                // The restore keeps the bean's action unchanged for later clicks and for
                // setButton's back checks.
                button.setAction(buttonAction);

            }
        });
        // The image area follows the same rules as the text area, so either one gives the same
        // callback.
        imgTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (button == null) {
                    return;
                }
                ButtonBean.onBtnClickListener onBtnClickListener = button.getOnBtnClickListener();
                
                if (onBtnClickListener == null) {
                    return;
                }
                // customized = 1，禁用原生
                buttonAction = button.getAction();
                if (!TextUtils.isEmpty(button.getCustomized()) && TextUtils.equals(button.getCustomized(), "1")) {
                    button.setAction("js");
                }
                onBtnClickListener.onClick(button.getAction(), button.getJs());
                button.setAction(buttonAction);
                
            }
        });
    }

    /**
     * Picks what to show. A non-empty image wins, then a non-empty title with an arrow for
     * "back"/"backclose", then an arrow alone for those actions; otherwise nothing shows. A null
     * bean hides everything and returns before storing, so the field keeps its earlier value.
     */
    public void setButton(ButtonBean button) {
        // Any custom view from setCustomButton is hidden each time a bean is applied.
        customLL.setVisibility(GONE);
        if (button == null) {
            nameLL.setVisibility(GONE);
            imgTv.setVisibility(GONE);
            return;
        }
        this.button = button;

        String img = button.getImage();
        String text = button.getTitle();
        // Example: image "x.png" with title "Done" shows only the image and never the title.
        if (!TextUtils.isEmpty(img)) {
            nameLL.setVisibility(GONE);
            imgTv.setVisibility(VISIBLE);
            loadImage(img);
        } else {
            imgTv.setVisibility(GONE);
            if (!TextUtils.isEmpty(text)) {
                nameLL.setVisibility(VISIBLE);
                imgTv.setVisibility(GONE);
                nameTv.setVisibility(VISIBLE);
                nameTv.setText(text);
                if ("backclose".equals(button.getAction()) || "back".equals(button.getAction())) {
                    nameDrawable.setVisibility(VISIBLE);
                    // A back resource of 0 means "not set", so the built-in light back icon is
                    // used instead.
                    nameDrawable.setImageResource(button.getBackRes() == 0 ? R.mipmap.maia_webkit_icon_back_light : button.getBackRes());
                } else {
                    nameDrawable.setVisibility(GONE);
                }
            } else {
                // The title is empty here, so a back action shows only the arrow inside nameLL
                // with the label hidden.
                if ("backclose".equals(button.getAction()) || "back".equals(button.getAction())) {
                    nameLL.setVisibility(VISIBLE);
                    imgTv.setVisibility(GONE);
                    nameTv.setVisibility(GONE);
                    nameDrawable.setVisibility(VISIBLE);
                    nameDrawable.setImageResource(button.getBackRes() == 0 ? R.mipmap.maia_webkit_icon_back_light : button.getBackRes());
                } else {
                    nameLL.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Replaces any earlier custom view. The stored bean stays unchanged, and clicks on the new
     * view are that view's own business.
     */
    public void setCustomButton(View view) {
        nameLL.setVisibility(GONE);
        imgTv.setVisibility(GONE);
        customLL.setVisibility(VISIBLE);
        customLL.removeAllViews();
        customLL.addView(view);
    }

    public void setTextColor(@ColorInt int color) {
        // 0 is skipped, so fully transparent black cannot be set here and the label keeps its
        // current color.
        if (color != 0) {
            nameTv.setTextColor(color);
        }
    }

    public void setTextSize(float size) {
        // Only the label is resized; TextView.setTextSize(float) reads the value in sp.
        nameTv.setTextSize(size);
    }
}

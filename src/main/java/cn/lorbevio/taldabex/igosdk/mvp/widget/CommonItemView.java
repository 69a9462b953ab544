/*
 * Builds a settings row from an inflated layout: a name label, an optional leading image, tip
 * text, a description, a right arrow, an extra image and a bottom line. Each part is set once from
 * XML attributes in initAttributes. After that, setters change single parts at runtime. Hiding the
 * arrow through setImgVisibility also moves the tip text to the row's end.
 */
package cn.lorbevio.taldabex.igosdk.mvp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import cn.lorbevio.taldabex.igosdk.R;

public class CommonItemView extends LinearLayout {

    private TextView mNameView;
    private TextView mDesView;
    private ImageView mArrowView;
    private ImageView mImageView;
    private TextView mTipsView;
    private View mBottomView;
    private ImageView mF3ItemImage;

    private ViewGroup mExtendLayout;

    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so inflate returns this view itself, and the lookups below search
        // its new children.
        mExtendLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.custom_common_setting_item, this, true);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView);
        mNameView = mExtendLayout.findViewById(R.id.f2_item_name);
        mArrowView = mExtendLayout.findViewById(R.id.img_right_arrow);
        mImageView = mExtendLayout.findViewById(R.id.f2_item_img);
        mTipsView = mExtendLayout.findViewById(R.id.f2_item_tips);
        mDesView = mExtendLayout.findViewById(R.id.tv_description);
        mBottomView = mExtendLayout.findViewById(R.id.view_line);
        mF3ItemImage = mExtendLayout.findViewById(R.id.f3_item_img);


        String name = typedArray.getString(R.styleable.CommonItemView_item_name);
        // When the attribute is absent, the name color falls back to the igo_common_text_red color
        // resource.
        int color = typedArray.getColor(R.styleable.CommonItemView_item_name_color, getResources().getColor(R.color.igo_common_text_red));
        // item_img is read only when item_show_img is true. Otherwise the image is GONE and the
        // attribute is ignored.
        boolean showImg = typedArray.getBoolean(R.styleable.CommonItemView_item_show_img, false);
        if (showImg) {
            mImageView.setVisibility(VISIBLE);
            Drawable drawable = typedArray.getDrawable(R.styleable.CommonItemView_item_img);
            mImageView.setImageDrawable(drawable);
        } else {
            mImageView.setVisibility(GONE);
        }
        boolean showTips = typedArray.getBoolean(R.styleable.CommonItemView_item_show_tip, false);
        String itemTip = typedArray.getString(R.styleable.CommonItemView_item_tip);
        // Visibility and text are handled separately. An empty item_tip keeps the layout's tip
        // text while item_show_tip still decides visibility.
        mTipsView.setVisibility(showTips ? VISIBLE : GONE);
        if (!TextUtils.isEmpty(itemTip)) {
            mTipsView.setText(itemTip);
        }
        mNameView.setText(name);
        mNameView.setTextColor(color);

        String des = typedArray.getString(R.styleable.CommonItemView_item_des);
        // The description is made visible only for a non-empty value. Otherwise its visibility
        // from the layout stays.
        if (!TextUtils.isEmpty(des)) {
            mDesView.setVisibility(VISIBLE);
            mDesView.setText(des);
        }

        boolean isShow = typedArray.getBoolean(R.styleable.CommonItemView_item_show_line, true);
        // The line shows by default. False makes it INVISIBLE, which keeps its space, unlike
        // setLineVisible.
        mBottomView.setVisibility(isShow ? VISIBLE : INVISIBLE);

        typedArray.recycle();
    }

    public void setLineVisible(boolean isVisible) {
        if (null != mBottomView) {
            // GONE is used here, so hiding the line at runtime removes its space, while the XML
            // path keeps it.
            mBottomView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setDes(String des) {
        // Null or empty input is ignored, so this can show or change a description but never hide
        // one.
        if (!TextUtils.isEmpty(des)) {
            mDesView.setVisibility(VISIBLE);
            mDesView.setText(des);
        }
    }

    /**
     * The visibility goes to the right arrow (mArrowView), not to mImageView. When the arrow is
     * hidden, the tip gets new wrap-content RelativeLayout params aligned to the parent's end and
     * centered vertically. These params replace any margins or rules from the layout, and showing
     * the arrow again does not restore them. The tip's parent must therefore be a RelativeLayout.
     */
    public void setImgVisibility(int visibility) {
        mArrowView.setVisibility(visibility);
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            mTipsView.setLayoutParams(layoutParams);
        }
    }

    public void setText(@StringRes int resId) {
        if (null != mNameView) {
            mNameView.setText(resId);
        }
    }

    public void setText(String text) {
        if (null != mNameView) {
            mNameView.setText(text);
        }
    }

    /**
     * A color resource id, resolved to a color before it is applied.
     */
    public void setTextColor(@ColorRes int color) {
        if (null != mNameView) {
            mNameView.setTextColor(getResources().getColor(color));
        }
    }

    /**
     * This sets the image in the extra f3_item_img view. Its visibility is controlled separately
     * by setTextImgVisibility.
     */
    public void setTextImgResource(int res) {
        mF3ItemImage.setImageResource(res);
    }

    public void setTextImgVisibility(int visibility) {
        mF3ItemImage.setVisibility(visibility);
    }

    public void setTipText(String tipText) {
        if (null != mTipsView) {
            mTipsView.setText(tipText);
        }
    }

}

/*
 * Builds a settings row on ConstraintLayout from an inflated layout: a left icon, a label, a
 * remind marker, a right arrow, content text, a content icon and a bottom divider. Each part is
 * configured once from XML attributes in initAttributes. Getters expose the child views for direct
 * changes. The setters update the label, content or left icon, and ignore a 0 id, a null value or
 * a 0 color.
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
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lorbevio.taldabex.igosdk.R;

import com.blankj.utilcode.util.SizeUtils;

public class CommonSettingItemView extends ConstraintLayout {

    private TextView mTvLeft;
    private TextView mTvShowContent;
    private ImageView mIvLeft;
    private ImageView mIvRemind;
    private ImageView mIvRightArrow;
    private ImageView mIvShowContent;
    private View mBottomDivider;

    private ViewGroup mExtendLayout;

    public CommonSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mExtendLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.common_setting_item_view, this, true);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonSettingItemView);

        mIvLeft = mExtendLayout.findViewById(R.id.iv_left);
        mTvLeft = mExtendLayout.findViewById(R.id.tv_left);
        mIvRemind = mExtendLayout.findViewById(R.id.iv_remind);
        mIvRightArrow = mExtendLayout.findViewById(R.id.iv_right_arrow);
        mTvShowContent = mExtendLayout.findViewById(R.id.tv_show_content);
        mIvShowContent = mExtendLayout.findViewById(R.id.iv_show_content);
        mBottomDivider = mExtendLayout.findViewById(R.id.divider_bottom);

        boolean showLeftImg = typedArray.getBoolean(R.styleable.CommonSettingItemView_item_show_left_img, false);

        // The width and height are plain floats taken as dp and converted with SizeUtils.dp2px.
        // They apply only when both are above 0, so 24 and 24 give a 24dp square, and a 0 for
        // either keeps the layout's size.
        float ivLeftImgWidth = typedArray.getFloat(R.styleable.CommonSettingItemView_item_left_img_width,0);
        float ivLeftImgHeight = typedArray.getFloat(R.styleable.CommonSettingItemView_item_left_img_height,0);
        if (showLeftImg) {
            mIvLeft.setVisibility(VISIBLE);
            // If item_left_img is absent, getDrawable returns null, and setImageDrawable below
            // clears the icon.
            Drawable ivLeftImg = typedArray.getDrawable(R.styleable.CommonSettingItemView_item_left_img);
            if (ivLeftImgWidth > 0 && ivLeftImgHeight > 0){
                ViewGroup.LayoutParams layoutParams = mIvLeft.getLayoutParams();
                layoutParams.width = SizeUtils.dp2px(ivLeftImgWidth);
                layoutParams.height = SizeUtils.dp2px(ivLeftImgHeight);
                mIvLeft.setLayoutParams(layoutParams);
            }
            mIvLeft.setImageDrawable(ivLeftImg);
        } else {
            mIvLeft.setVisibility(GONE);
        }

        String tvLeftText = typedArray.getString(R.styleable.CommonSettingItemView_item_left_text);
        // The color defaults to igo_common_text_black33. Label color is applied only together with
        // non-empty text, so a color given alone has no effect.
        int tvLeftColor = typedArray.getColor(R.styleable.CommonSettingItemView_item_left_text_color, getResources().getColor(R.color.igo_common_text_black33));
        if (!TextUtils.isEmpty(tvLeftText)) {
            mTvLeft.setText(tvLeftText);
            mTvLeft.setTextColor(tvLeftColor);
        }

        boolean isShowIvRemind = typedArray.getBoolean(R.styleable.CommonSettingItemView_item_show_iv_remind, false);
        if (isShowIvRemind) {
            mIvRemind.setVisibility(VISIBLE);
            // As with the left icon, a missing item_iv_remind leaves the marker visible but with
            // no image.
            Drawable ivRemindImg = typedArray.getDrawable(R.styleable.CommonSettingItemView_item_iv_remind);
            mIvRemind.setImageDrawable(ivRemindImg);
        } else {
            mIvRemind.setVisibility(GONE);
        }

        boolean isShowRightImage = typedArray.getBoolean(R.styleable.CommonSettingItemView_item_show_right_image, false);
        if (isShowRightImage) {
            mIvRightArrow.setVisibility(VISIBLE);
            Drawable rightImage = typedArray.getDrawable(R.styleable.CommonSettingItemView_item_right_image);
            // Without item_right_image, the arrow falls back to the igo_right_arrow drawable.
            if (rightImage != null){
                mIvRightArrow.setImageDrawable(rightImage);
            }else {
                mIvRightArrow.setImageDrawable(getResources().getDrawable(R.drawable.igo_right_arrow));
            }
        } else {
            mIvRightArrow.setVisibility(GONE);
        }

        String tvShowContent = typedArray.getString(R.styleable.CommonSettingItemView_item_show_content);
        // The margin is read as an int and taken as dp. A value of 0 means the layout's own start
        // margin stays.
        int tvShowContentMarginStart = typedArray.getInt(R.styleable.CommonSettingItemView_item_show_content_margin_start,0);
        // The content text becomes visible only for a non-empty value. Otherwise its visibility
        // from the layout stays.
        if (!TextUtils.isEmpty(tvShowContent)) {
            mTvShowContent.setVisibility(VISIBLE);
            mTvShowContent.setText(tvShowContent);
        }
        if (tvShowContentMarginStart != 0){
            // The unqualified LayoutParams here is ConstraintLayout.LayoutParams, inherited as a
            // nested type from the superclass.
            LayoutParams layoutParams = (LayoutParams) mTvShowContent.getLayoutParams();
            layoutParams.setMarginStart(SizeUtils.dp2px(tvShowContentMarginStart));
            mTvShowContent.setLayoutParams(layoutParams);
        }

        boolean isShowIconContent = typedArray.getBoolean(R.styleable.CommonSettingItemView_item_show_icon_content, false);
        if (isShowIconContent) {
            mIvShowContent.setVisibility(VISIBLE);
            Drawable drawable = typedArray.getDrawable(R.styleable.CommonSettingItemView_item_icon_content);
            // A missing item_icon_content keeps whatever icon the layout set, unlike the left and
            // remind icons, which get cleared.
            if (drawable != null){
                mIvShowContent.setImageDrawable(drawable);
            }
        } else {
            mIvShowContent.setVisibility(GONE);
        }

        boolean isShowBottomDivider = typedArray.getBoolean(R.styleable.CommonSettingItemView_item_show_bottom_divider, false);
        // The divider is hidden by default here. It is INVISIBLE, not GONE, so its space is kept.
        mBottomDivider.setVisibility(isShowBottomDivider ? VISIBLE : INVISIBLE);

        typedArray.recycle();
    }

    public ImageView getIvLeft() {
        return mIvLeft;
    }

    public ImageView getIvRemind() {
        return mIvRemind;
    }

    public ImageView getIvRightArrow() {
        return mIvRightArrow;
    }

    public ImageView getIvShowContent() {
        return mIvShowContent;
    }

    public TextView getTvLeft() {
        return mTvLeft;
    }

    public TextView getTvShowContent() {
        return mTvShowContent;
    }

    /**
     * A resource id of 0 is ignored. Visibility is not changed, so content hidden by the layout
     * stays hidden.
     */
    public void setContent(int resid) {
        if (resid == 0) {
            return;
        }
        mTvShowContent.setText(resid);
    }

    public void setContent(String content) {
        if (content == null) {
            return;
        }
        mTvShowContent.setText(content);
    }

    public void setLabel(int resid) {
        if (resid == 0) {
            return;
        }
        mTvLeft.setText(resid);
    }

    public void setLabel(String text) {
        if (text == null) {
            return;
        }
        mTvLeft.setText(text);
    }

    public void setLabelColor(@ColorInt int color) {
        // 0 is treated as "no color", so a fully transparent color value cannot be set through
        // this method.
        if (color == 0) {
            return;
        }
        mTvLeft.setTextColor(color);
    }

    public void setLeftDrawable(int resId) {
        if (resId == 0) {
            return;
        }
        mIvLeft.setImageResource(resId);
    }

    public void setLeftDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        mIvLeft.setImageDrawable(drawable);
    }

    /**
     * The status is a View visibility constant (VISIBLE, INVISIBLE or GONE), passed straight to
     * the remind marker.
     */
    public void setRemindTipStatus(int status) {
        mIvRemind.setVisibility(status);
    }
}

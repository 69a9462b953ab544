/*
 * Page view for a single preview image, inflated from maia_image_pager_item. Once inflation
 * finishes it finds its IMGPreviewView and loading indicator and starts the loading rotation right
 * away. The indicator spins until stopAnimation clears and hides it. The position is only stored
 * here for callers through setPosition and getPosition.
 */
package com.calsalia.app.maia.image.preview.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calsalia.app.maia.core.mvp.pager.BasePagerItemView;
import com.calsalia.app.maia.core.util.ViewUtils;
import com.calsalia.app.maia.image.R;
import com.calsalia.app.maia.image.preview.view.IMGPreviewView;

public class IMGPreviewItemView extends RelativeLayout implements BasePagerItemView {
    private IMGPreviewView mPhotoView;
    private int mPosition;
    private ImageView ivLoading;

    public IMGPreviewItemView(@NonNull Context context) {
        super(context);
    }

    public IMGPreviewItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IMGPreviewItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static IMGPreviewItemView newInstance(ViewGroup container) {
        // The cast requires the layout's root element to be an IMGPreviewItemView; any other root
        // throws ClassCastException.
        return (IMGPreviewItemView) ViewUtils.newInstance(container, R.layout.maia_image_pager_item);
    }

    private void startAnimation() {
        // Loads maia_image_loading and replaces its interpolator with a linear one; the animation
        // runs only if the layout contains iv_loading.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.maia_image_loading);
        LinearInterpolator interpolator = new LinearInterpolator();  //设置匀速旋转
        animation.setInterpolator(interpolator);
        if (animation != null) {
            if (ivLoading != null) {
                ivLoading.startAnimation(animation);
            }
        }
    }

    public IMGPreviewView getPhotoView() {
        return mPhotoView;
    }

    public int getPosition() {
        return mPosition;
    }

    @Override
    protected void onFinishInflate() {
        // Children exist only after inflation completes, so the lookups and the start of the
        // loading animation wait until here.
        super.onFinishInflate();
        mPhotoView = findViewById(R.id.ph_photo);
        ivLoading = findViewById(R.id.iv_loading);
        startAnimation();
    }

    @Override
    public View getView() {
        return this;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public void stopAnimation() {
        // Clearing the animation alone would leave the indicator visible; GONE also removes it
        // from layout. Does nothing when the layout has no iv_loading.
        if (ivLoading != null) {
            ivLoading.clearAnimation();
            ivLoading.setVisibility(View.GONE);
        }
    }
}

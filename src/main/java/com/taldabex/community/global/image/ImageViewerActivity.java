/*
 * Pages through a list of image URIs given under "images", starting at "selectItem". The adapter
 * inflates one page per URI and loads it asynchronously with a spinner. It then registers the page
 * with the QDViewPager so that destroyItem and isViewFromObject can find it again. A row of dots
 * drawn into a bitmap marks the current page and is redrawn on every page selection. Tapping a
 * page or the close button goes through the overridden finish, which plays the zoom animation.
 */
package com.taldabex.community.global.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.photo.load.QDImageLoaderListener;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.func.utils.AppUtil;
import com.selvevio.sdk.imageviewer.TouchImageView;
import com.selvevio.sdk.viewpager.OutlineContainer;
import com.selvevio.sdk.viewpager.QDViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看器
 * 功能介绍：
 * 1、可从任意页面传入一组大图资源
 * 2、支持大图的滑动翻页显示
 * 3、支持手势改变图片大小
 * */
public class ImageViewerActivity extends QDBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public static final String TAG = ImageViewerActivity.class.getSimpleName();

    /**
     * 所有需要查看的图片 【Type:List<String>】
     */
    public static final String PARAM_KEY_IMAGE = "images";

    /**
     * 首次显示时默认选择的图片position【Type:int】
     */
    public static final String PARAM_KEY_SELECTITEM = "selectItem";

    private QDViewPager viewpager;
    /**
     * The list starts empty, so with no extras the pager has zero pages and init draws no
     * indicator.
     */
    private List<String> images = new ArrayList<String>();
    private int selectItem = 0;
    private FrameLayout layoutRoot;
    private RelativeLayout layoutTitle;
    private Button btnClose;
    private Button btnSave;
    private ImageView ivIndicator;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_imageviewer);
    }

    @Override
    protected void initView() {
        layoutRoot = (FrameLayout) findViewById(R.id.layout_root);
        viewpager = (QDViewPager) findViewById(R.id.viewpager);
        layoutTitle = (RelativeLayout) findViewById(R.id.layout_title);
        btnClose = (Button) findViewById(R.id.btn_close);
        btnSave = (Button) findViewById(R.id.btn_save);
        ivIndicator = (ImageView) findViewById(R.id.iv_indicator);
    }

    @Override
    protected void setListener() {
        btnClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
        }
    }

    @Override
    protected void getData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            images = bundle.getStringArrayList(PARAM_KEY_IMAGE);
            // getInt returns 0 when the key is absent, so the first image is shown.
            selectItem = bundle.getInt(PARAM_KEY_SELECTITEM);
        }
        init();
    }


    private void init() {
        QDViewPager.TransitionEffect eff = QDViewPager.TransitionEffect.CubeOut;
        viewpager.setTransitionEffect(eff);
        // The adapter is attached before setCurrentItem because the pager has no pages to select
        // until then.
        viewpager.setAdapter(new MainAdapter());
        viewpager.setOnPageChangeListener(this);
        // Gap between neighbouring pages, in pixels.
        viewpager.setPageMargin(30);
        viewpager.setCurrentItem(selectItem);

        // Without images the bitmap width in drawPoint would be 0*25-10 = -10, and
        // Bitmap.createBitmap throws for a width that is not positive.
        if (images.size() > 0) {
            Bitmap b = drawPoint(selectItem);
            ivIndicator.setImageBitmap(b);
        }

    }

    /**
     * Builds the whole indicator bitmap: white dot at index, grey dots elsewhere.
     */
    private Bitmap drawPoint(int index) {
        Paint paint = new Paint();
        BitmapDrawable grey = (BitmapDrawable) getResources().getDrawable(R.drawable.common_img_seebigimg_grey_point);
        Bitmap bmGrey = grey.getBitmap();
        BitmapDrawable white = (BitmapDrawable) getResources().getDrawable(R.drawable.common_img_seebigimg_white_point);
        Bitmap bmWhite = white.getBitmap();
        // Size is images.size()*25-10 by 20 px; for example, 3 images give a 65 px wide bitmap.
        Bitmap result = Bitmap.createBitmap(images.size() * 25 - 10, 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Dot i is drawn at x = 5 + i*20, so 3 images put dots at 5, 25 and 45.
        for (int i = 0; i < images.size(); i++) {
            if (i == index) {
                canvas.drawBitmap(bmWhite, 5 + i * 20, 0, paint);
            } else {
                canvas.drawBitmap(bmGrey, 5 + i * 20, 0, paint);
            }
        }
        return result;
    }

    /**
     * @description 图片展示Adapter
     */
    private class MainAdapter extends PagerAdapter {

        /**
         * The page is inflated with no parent, so its size comes only from addView below.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final String uri = images.get(position);
            FrameLayout view = (FrameLayout) LayoutInflater.from(ImageViewerActivity.this).inflate(R.layout.list_item_imageviewer,
                    null);
            TouchImageView ivImage = (TouchImageView) view.findViewById(R.id.iv_image);
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageViewerActivity.this.finish();
                }
            });
            // The spinner stays visible until onLoadingComplete hides it; no other loader callback
            // is overridden here.
            final ProgressBar progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
            progressbar.setVisibility(View.VISIBLE);
            //正常加载图片
            ImageLoaderUtils.displayImage(uri, ivImage, ImageLoaderUtils.getDefaultImageOptions(),new QDImageLoaderListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    progressbar.setVisibility(View.GONE);
                }
            });
            // Pinch zoom is capped at four times the fitted size.
            ivImage.setMaxZoom(4f);
            // Half the screen height in pixels; for example, a 1920 px tall screen gives 960.
            int y = AppUtil.getScreenResolution(ImageViewerActivity.this).y/2;
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT for the width, and the height is the
            // half-screen value above.
            container.addView(view, -1, y);
            // Records the view per position so destroyItem and the pager's transition effect can
            // look it up.
            viewpager.setObjectForPosition(view, position);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view stored for this position instead of the object passed in.
            container.removeView((View) viewpager.findViewFromObject(position));
        }

        @Override
        public int getCount() {
            return images.size();
        }

        /**
         * When the pager wraps a page in an OutlineContainer, the adapter object is its first
         * child, so it is compared with that child.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            if (view instanceof OutlineContainer) {
                return ((OutlineContainer) view).getChildAt(0) == object;
            } else {
                return view == object;
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Builds a fresh indicator bitmap on every page change.
        Bitmap b = drawPoint(position);
        ivIndicator.setImageBitmap(b);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Both the close button and a page tap call finish, so every exit through them plays the zoom
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_zoomin, R.anim.anim_zoomout);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }


}

/*
 * Shows a full-screen, swipeable preview of local or network images whose paths, thumbnails,
 * watermark and options arrive as Intent extras. onCreate must read the extras first, because
 * initView reads mDownHide and initData builds the pages from the lists. The pager keeps
 * mCurrentPageIndex in step with the page on screen. On exit that index is stored in
 * IMGLocationManager under mTag when the shared-element transition is on, and otherwise passed to
 * the preview callback. The download button renders the current page to a bitmap on a background
 * task and writes it as a JPEG.
 */
package com.calsalia.app.maia.image.preview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calsalia.app.maia.base.biz.service.ImageService;
import com.calsalia.app.maia.base.ui.widget.statusbar.StatusBarColor;
import com.calsalia.app.maia.base.util.ExecutorUtils;
import com.calsalia.app.maia.core.util.CollectionUtils;
import com.calsalia.app.maia.core.util.MainThreadPostUtils;
import com.calsalia.app.maia.image.R;
import com.calsalia.app.maia.image.common.ImageConfigManager;
import com.calsalia.app.maia.image.preview.entity.IMGLocationEvent;
import com.calsalia.app.maia.image.preview.manager.IMGLocationManager;
import com.calsalia.app.maia.image.preview.pager.IMGPreviewAdapter;
import com.calsalia.app.maia.image.preview.pager.IMGPreviewItemModel;
import com.calsalia.app.maia.image.preview.pager.IMGPreviewItemView;
import com.calsalia.app.maia.image.preview.transformation.IMGPreviewTransformation;
import com.calsalia.app.maia.image.preview.util.IMGPreviewUtils;
import com.calsalia.app.maia.image.preview.view.IMGPreviewPageNumIndicator;
import com.calsalia.app.maia.image.store.ImageBundleContainer;
import com.calsalia.app.maia.image.utils.ReClickHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * 支持本地图，网络图浏览
 * 网络图支持缓存
 */
@Route(path = "/maia_image/page/preview")
public class IMGPreviewActivity extends FragmentActivity {

    private IMGPreviewPageNumIndicator mPageIndicator;
    private ViewPager mViewPager;
    private IMGPreviewAdapter mViewPagerAdapter;
    private ImageView imageClose;// 关闭
    private View viewDownLoad;// 下载
    private ArrayList<String> mPathList;
    private ArrayList<String> mThumbList;
    /**
     * Comes from the Intent and defaults to 0 when the extra is absent.
     */
    private int mStartPageIndex;
    /**
     * Starts equal to mStartPageIndex and changes only in onPageSelected.
     */
    private int mCurrentPageIndex;
    private String mWaterMark;
    private int mWaterMarkColor;
    /**
     * Taken once in initData and then cleared from ImageBundleContainer, so after that only this
     * activity holds it.
     */
    private ImageService.ImagePreviewCallback mImagePreviewCallback;
    /**
     * 网络图是否使用缓存
     */
    private boolean mLoadNetworkImageUseCache;
    /**
     * 是否使用过渡动画
     */
    private boolean mIsFinishTransition;
    /**
     * view location record tag
     */
    private String mTag;
    /**
     * 共享元素-预览的大图
     */
    private ImageView mContentOverlayPhotoView;
    /**
     * Only the exact value "1" hides the download button; null or any other value leaves it shown.
     * The value is also passed to every item model.
     */
    private String mDownHide;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarColor.setStatusBarColor(this, R.color.maia_base_black);
        setContentView(R.layout.maia_image_preview);
        // Must come before initView, which reads mDownHide, and before initData, which builds the
        // pages from the lists read here.
        initIntent();
        initView();
        initData();
        initListener();
        // Both transition steps do nothing unless isFinishTransition() is true.
        setEnterSharedElementCallback();
        setEnterSharedElementEnd();
        // The callback is assigned in initData, so this check has to come after it.
        if (mImagePreviewCallback != null) {
            mImagePreviewCallback.onOpenPageSuccess();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMGPreviewUtils.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through exitActivity, so it records the index or notifies the callback like
        // the other exit paths; returning true stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        mPageIndicator = findViewById(R.id.pager_indicator);
        mViewPager = findViewById(R.id.view_pager);
        mContentOverlayPhotoView = findViewById(R.id.iv_content_overlay_photo);
        imageClose = findViewById(R.id.image_close);
        viewDownLoad = findViewById(R.id.fl_download);
        // TextUtils.equals treats null safely, so a missing extra leaves the button visible.
        if (TextUtils.equals(mDownHide, "1")) {
            viewDownLoad.setVisibility(View.GONE);
        } else {
            viewDownLoad.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        mCurrentPageIndex = mStartPageIndex;
        mImagePreviewCallback = ImageBundleContainer.getInstance().getImagePreviewCallback();
        // 及时清除
        ImageBundleContainer.getInstance().clearImagePreviewCallback();
        // The overlay starts visible only in transition mode, so it can take part in the enter
        // animation.
        mContentOverlayPhotoView.setVisibility(isFinishTransition() ? View.VISIBLE : View.GONE);
        mViewPagerAdapter = new IMGPreviewAdapter();
        mViewPagerAdapter.setData(getPathList());
        // The listener is added before the jump to the start page, so a selection caused by that
        // jump also updates mCurrentPageIndex.
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setCurrentItem(mStartPageIndex, false);  // 跳转到指定页
        mPageIndicator.setViewPager(mViewPager);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Either list may be null; getPathList and showContentOverlayView check for that
            // before using them.
            mPathList = intent.getStringArrayListExtra("image_preview_path_list");
            mThumbList = intent.getStringArrayListExtra("image_preview_thumb_list");
            mStartPageIndex = intent.getIntExtra("image_preview_start_page_index", 0);
            mWaterMark = intent.getStringExtra("image_water_mark");
            mWaterMarkColor = intent.getIntExtra("image_water_mark_color",
                    IMGPreviewTransformation.DEFAULT_WATER_MARK_COLOR);
            // When the extra is absent, the global image config decides whether network images use
            // the cache.
            mLoadNetworkImageUseCache = intent.getBooleanExtra("image_preview_load_network_image_use_cache",
                    ImageConfigManager.getInstance().getImageConfig().loadNetworkImageUseCache);
            mIsFinishTransition = intent.getBooleanExtra("image_use_finish_transition", false);
            mTag = intent.getStringExtra("image_preview_tag");
            mDownHide = intent.getStringExtra("image_preview_down_visible");
        }
    }

    private void initListener() {
        mViewPagerAdapter.setOnItemClickListener(new IMGPreviewAdapter.OnItemClickListener() {
            @Override
            public void onClickItem(IMGPreviewItemView view) {
                exitActivity();
            }
        });
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        // Download clicks are routed through ReClickHelper instead of a plain click listener.
        ReClickHelper.viewClick(viewDownLoad, (view) -> {
            onDownloadClick(view);
        });

    }

    /**
     * 下载保存图片
     */
    private void onDownloadClick(View v) {
        if (mViewPagerAdapter != null && mViewPager != null) {
            // The item is read at click time on the main thread, so swiping while the save runs
            // does not change which image is saved.
            IMGPreviewItemModel itemModel = mViewPagerAdapter.getItem(mViewPager.getCurrentItem());
            // Runs off the main thread because saveImage blocks on the Glide future.
            ExecutorUtils.execute(() -> {
                 saveImage(itemModel);
            });
        }
    }

    /**
     * Loads the full image again through the same Glide builder the pager uses, with no thumbnail
     * and at the current item view's size, and waits for the bitmap. If the load is interrupted or
     * fails, the error is only printed, the bitmap stays null and a failure toast is shown. Toasts
     * are sent through MainThreadPostUtils because this runs on a background thread.
     */
    private void saveImage(IMGPreviewItemModel itemModel) {
        Bitmap bitmap = null;
        try {
            if (itemModel == null) {
                MainThreadPostUtils.toast("保存失败");
                return;
            }
            bitmap = IMGPreviewUtils.buildGlideRequestBuilder(itemModel.getPath(), "", itemModel.getWaterMark(),
                    itemModel.getWaterMarkColor(), itemModel.isUseCache())
                    .submit(mViewPagerAdapter.getItemView().getWidth(), mViewPagerAdapter.getItemView().getHeight()).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            MainThreadPostUtils.toast("保存失败");
            return;
        }
        //设置存储地址
        File saveFile = IMGPreviewUtils.getImageFileSavePath();
        // Try-with-resources closes the stream again after the explicit close below; a second
        // close has no effect.
        try (FileOutputStream fos = new FileOutputStream(saveFile)) {
            //压缩格式
            // JPEG at quality 90, so any transparency in the source is not kept in the saved file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            // Called only after the bitmap has been written and the stream closed.
            IMGPreviewUtils.refreshGallery(saveFile.getAbsolutePath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written file is deleted on an IO error, so the exists() check below reports
            // a failure.
            saveFile.delete();
        }

        // The result is judged only by whether the file exists, so a FileNotFoundException, which
        // creates no file, also ends in the failure toast.
        MainThreadPostUtils.toast(saveFile.exists() ? "保存成功" : "保存失败");
    }

    /**
     * 退出页面
     */
    private void exitActivity() {
        // In transition mode the start and current indexes are stored under mTag before
        // finishAfterTransition plays the exit. The plain path instead reports the index to the
        // callback and finishes with no window animation.
        if (isFinishTransition()) {
            IMGLocationEvent event = new IMGLocationEvent(mStartPageIndex, mCurrentPageIndex);
            IMGLocationManager.getInstance().updateLocation(mTag, event);
            finishAfterTransition();    // transition exit
        } else {
            if (mImagePreviewCallback != null) {
                mImagePreviewCallback.onSelectImage(mCurrentPageIndex);
            }
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Builds one model per path, all sharing the watermark, cache and download settings. Each
     * thumbnail is matched by index; for example, with 3 paths and 2 thumbnails the third item
     * gets "". A null or empty path list gives an empty list.
     */
    public List<IMGPreviewItemModel> getPathList() {
        if (mPathList == null || mPathList.isEmpty()) {
            return new ArrayList<>();
        }
        List<IMGPreviewItemModel> pathList = new ArrayList<>();
        for (int index = 0; index < mPathList.size(); index++) {
            String thumb = "";
            if (!CollectionUtils.isEmpty(mThumbList) && index <= mThumbList.size() - 1) {
                thumb = mThumbList.get(index);
            }
            pathList.add(new IMGPreviewItemModel(mPathList.get(index), thumb, mWaterMark, mWaterMarkColor,
                    mLoadNetworkImageUseCache, mDownHide));
        }
        return pathList;
    }

    private boolean isFinishTransition() {
        // The shared-element and finishAfterTransition APIs need API 21 or later, so the Intent
        // flag alone is not enough.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mIsFinishTransition;
    }

    /**
     * callback for the enter animation of shared element transition
     */
    private void setEnterSharedElementCallback() {
        if (isFinishTransition()) {
            // The mapping is replaced with the single name IMG_PREVIEW pointing at the overlay, so
            // the transition animates the overlay instead of the pager. The overlay is loaded and
            // shown before the mapping is returned.
            ActivityCompat.setEnterSharedElementCallback(IMGPreviewActivity.this, new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    showContentOverlayView();
                    names.clear();
                    names.add("IMG_PREVIEW");
                    sharedElements.clear();
                    sharedElements.put("IMG_PREVIEW", mContentOverlayPhotoView);
                }
            });
        }
    }

    /**
     * custom for the end of shared element transition
     */
    private void setEnterSharedElementEnd() {
        if (isFinishTransition()) {
            // The pager is shown again after a fixed 500 ms, not when the transition reports its
            // end, so a slower transition could still be running at the swap.
            MainThreadPostUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideContentOverlayView();
                }
            }, 500);
        }
    }

    /**
     * 显示 共享元素View    显示 content_overlay_photo
     */
    private void showContentOverlayView() {
        // content_overlay_photo
        String path = null;
        // The path is read only when the index is inside the list; otherwise an empty path is
        // passed to the loader.
        if (mPathList != null && !mPathList.isEmpty() && mCurrentPageIndex >= 0 && mCurrentPageIndex <= mPathList.size() - 1) {
            path = mPathList.get(mCurrentPageIndex);
        }
        String thumb = "";
        if (!CollectionUtils.isEmpty(mThumbList) && mCurrentPageIndex < mThumbList.size()) {
            thumb = mThumbList.get(mCurrentPageIndex);
        }
        // Loads the current page's image into the overlay, using the current item view for its
        // size, so it matches what the pager would show.
        IMGPreviewUtils.buildGlideRequestBuilder(TextUtils.isEmpty(path) ? "" : path, thumb, mWaterMark,
                mWaterMarkColor, mLoadNetworkImageUseCache, mContentOverlayPhotoView, mViewPagerAdapter.getItemView());
        mContentOverlayPhotoView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the pager and indicator laid out while the overlay covers them, so they
        // can be shown again without a new layout.
        mViewPager.setVisibility(View.INVISIBLE);
        mPageIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏 共享元素View    显示 ViewPager
     */
    private void hideContentOverlayView() {
        // Undoes showContentOverlayView: the overlay is removed from layout and the pager and
        // indicator become visible again.
        mContentOverlayPhotoView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        mPageIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Only page selection is used; it keeps mCurrentPageIndex current for exitActivity and
     * showContentOverlayView.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentPageIndex = position;   // record viewpager page position change
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}

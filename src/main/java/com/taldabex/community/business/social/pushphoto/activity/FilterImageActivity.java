/*
 * Lets the user filter a photo and place stickers on it, then saves the composed result as a JPEG
 * and opens the tag screen with it. getData takes the image URI and a compressed-copy path from
 * the launching intent, loads the image into the GPU view, and wires the filter grid, sticker list
 * and sticker overlay. It uses views found in initView, so it must run after initView. A server
 * request adds downloaded stickers to the list. Saving captures the filtered view, paints the
 * stickers on top and writes the file on a background task; leaving by back or the left button
 * deletes both input files.
 */
package com.taldabex.community.business.social.pushphoto.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import com.co.zaldador.android.gpuimage.GPUImageFilter;
import com.co.zaldador.android.gpuimage.GPUImageView;
import com.taldabex.community.R;
import com.taldabex.community.business.social.home.adapter.SocialImageFilterAdapter;
import com.taldabex.community.business.social.home.bean.SocialChartListBean;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.business.social.pushphoto.adapter.PushPhotoStickerToolAdapter;
import com.taldabex.community.business.social.pushphoto.utils.PushImageActivityCloseUtils;
import com.taldabex.community.business.social.pushphoto.utils.PushPhotoEffectUtil;
import com.taldabex.community.business.social.pushphoto.utils.sticker.StickerMyImageViewDrawableOverlay;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.framework.utils.FileUtils;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.func.utils.AppUtil;
import com.taldabex.community.global.utils.GPUImageFilterTools;
import com.taldabex.community.global.utils.ImageUtils;
import com.taldabex.community.global.utils.PageCtrl;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.listview.horizontal.AdapterView;
import com.selvevio.uicomp.widget.listview.horizontal.HorizontalListView;

import java.io.File;
import java.util.List;

import org.json.JSONException;

public class FilterImageActivity extends TitleAbsBaseActivity implements SeekBar.OnSeekBarChangeListener {
    
    /**
     * onActivityResult matches this code: a successful pick is loaded into the GPU view, and any
     * other result closes the screen.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    
    private GPUImageView mGPUImageView;
    /**
     * The filter currently on the GPU view, kept so switchFilterTo can skip a pick of the same
     * filter class.
     */
    private GPUImageFilter mFilter;
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    /**
     * The original image from the intent data; it is deleted when the user leaves without saving.
     */
    private Uri mImageUri;
    /**
     * Sticker overlay sized to a square of screen width; its width and height also set the size of
     * the saved bitmap.
     */
    private StickerMyImageViewDrawableOverlay mImageView;
    
    private GridView gallery;
    private LinearLayout includeGallery;
    
    
    private HorizontalListView stickerLv;
    private PushPhotoStickerToolAdapter mStickerAdapter;
    
    private RadioGroup areaRG;
    
    private ViewGroup drawArea;
    /**
     * Built from the "compressImagePath" extra; the filter adapter renders thumbnails from it, and
     * it is deleted on leaving.
     */
    private Uri compressUri;
    private SocialService mServiceUrl;
    /**
     * Shown when the finish button is tapped and dismissed when saving ends or the capture is
     * interrupted.
     */
    private Dialog progressDialog;
    
    @Override
    protected int getQdContentView() {
        return R.layout.activity_image_filter;
    }
    
    @Override
    protected String getTitleText() {
        return getString(R.string.activity_social_title);
    }
    
    private SocialImageFilterAdapter filterAdapter;
    
    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mServiceUrl = new SocialService(mContext);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        mStickerAdapter = new PushPhotoStickerToolAdapter(mContext, PushPhotoEffectUtil.addonList);
        // Screen size and density go into shared static fields so other code can read them.
        GlobleConstant.displayWidth = display.getWidth();
        GlobleConstant.displayHeight = display.getHeight();
        GlobleConstant.scale = getResources().getDisplayMetrics().density; // 获取屏幕缩放密度
    }
    
    @Override
    protected void getData() {
        Intent data = getIntent();
        // getExtras() is used without a null check, so the intent must carry extras with a
        // "compressImagePath" string; Uri.parse throws on a missing one.
        if (data != null) {
            mImageUri = data.getData();
            handleImage(mImageUri);
            // LoadImageFilter looks up the gallery view, so it has to run before
            // gallery.setAdapter is called.
            LoadImageFilter();
            String compressImagePath = data.getExtras().getString("compressImagePath");
            compressUri = Uri.parse(compressImagePath);
            // Created only here, yet the grid click handler uses it, so grid clicks rely on this
            // having run.
            filterAdapter = new SocialImageFilterAdapter(this, compressUri);
            gallery.setAdapter(filterAdapter);
            stickerLv.setAdapter(mStickerAdapter);
            initStickerView();
            
        }
        // The sticker request runs even when there is no intent; the parsed list is appended only
        // when the parser reports success.
        mServiceUrl.getChartlet(new BaseHttpRequestCallBack() {
            
            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<SocialChartListBean> mSocialChartBean = new QDBaseParser<SocialChartListBean>(
                        SocialChartListBean.class) {};
                try {
                    List<SocialChartListBean> parseJsonArray = mSocialChartBean.parseJsonArray(result);
                    if (mSocialChartBean.isSuccess()) {
                        mStickerAdapter.addList(parseJsonArray);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                
            }
            
            @Override
            public void onStartCallBack() {
                
            }
            
            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                
            }
        });
    }
    
	@Override
	protected void initView() {
		drawArea = (ViewGroup) findViewById(R.id.drawing_view_container);
		mGPUImageView = (GPUImageView) findViewById(R.id.gpuimage);
		includeGallery = (LinearLayout) findViewById(R.id.include_gallery);
		stickerLv = (HorizontalListView) findViewById(R.id.stickerLv);
		areaRG = (RadioGroup) findViewById(R.id.area_RG);
		setRightBtnDrawable(R.drawable.social_btn_camera_ok);
		setRightBtnTxt(getString(R.string.finish));
	}

	@Override
	protected void setListener() {
		    // Deletes the compressed copy and the original, then runs a media scan on each path so
		    // the index drops them. Any exception is swallowed, so finish() is reached anyway.
		    setLeftBtnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
				    File compressfile = new File(compressUri.getPath());
				    if(compressfile.exists()){
				        compressfile.delete();
				        MediaScannerConnection.scanFile(mContext, new String[] {compressfile.getAbsolutePath()}, null, null);   
				    }
				    
				    File mImageFile = new File(mImageUri.getPath());
				    if(mImageFile.exists()){
				        mImageFile.delete();
				        MediaScannerConnection.scanFile(mContext, new String[] {mImageFile.getAbsolutePath()}, null, null);   
				    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
				finish();
			}
		});
		
		setRightBtnClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The current dialog is passed back in, and the returned one is kept so the save
				// path can dismiss it.
				progressDialog = AlertUtil.showLoadingDialog(mContext,
						progressDialog);
				saveImage();
			}
		});

		// Only one tool panel is visible at a time: the filter grid or the sticker list.
		areaRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.filter_btn:
					includeGallery.setVisibility(View.VISIBLE);
					stickerLv.setVisibility(View.GONE);
					break;
				case R.id.sticker_btn:
					includeGallery.setVisibility(View.GONE);
					stickerLv.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		});
	}
    
    /**
     * Inflates the sticker overlay, gives it and its root a screen-width square size, and appends
     * it to drawArea. A tapped sticker is added to the overlay through PushPhotoEffectUtil; the
     * callback shows a toast when the sticker fails to download.
     */
    private void initStickerView() {        
            View overLayView = LayoutInflater.from(mContext).inflate(R.layout.view_drawable_overlay, null);
            mImageView = (StickerMyImageViewDrawableOverlay)overLayView.findViewById(R.id.drawable_overlay);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(AppUtil.getScreenWidth(),AppUtil.getScreenWidth());            
            mImageView.setLayoutParams(params);
            overLayView.setLayoutParams(params);
            drawArea.addView(overLayView);
            stickerLv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SocialChartListBean sticker = (SocialChartListBean) parent.getAdapter()
                            .getItem(position);
                    PushPhotoEffectUtil.addStickerImage(mImageView,mContext,sticker,new PushPhotoEffectUtil.StickerCallback(){

                        @Override
                        public void onRemoveSticker(SocialChartListBean sticker) {
                            Toast.makeText(mContext, "贴纸下载失败，请重试", Toast.LENGTH_SHORT).show();
                        }});
                }});
        
        
        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                if (resultCode == RESULT_OK) {
                    handleImage(data.getData());
                }
                else {
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
    
    /**
     * Builds the saved picture at the overlay's size. The GPU capture is drawn with a null source
     * rect, so the whole capture is stretched into the destination. For example, a 720x960 capture
     * on a 1080x1080 overlay becomes 1080x1080. Stickers are then painted onto the same canvas,
     * and the file is written off the UI thread.
     */
    private void saveImage() {
        Bitmap newBitmap = Bitmap.createBitmap(mImageView.getWidth(), mImageView.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newBitmap);
        RectF dst = new RectF(0, 0, mImageView.getWidth(), mImageView.getHeight());
        try {
            cv.drawBitmap(mGPUImageView.capture(), null, dst, null);
            
        }
        catch (InterruptedException e) {
            e.printStackTrace();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        PushPhotoEffectUtil.applyOnSave(cv, mImageView);
        new SavePicToFileTask().execute(newBitmap);
    }
    

    
    /**
     * Replaces the filter only when none is set or the new one is of a different class. Picking a
     * second filter of the current class is ignored, and so is null once a filter is set. With no
     * filter set, any value, null included, is applied and rendered.
     */
    private void switchFilterTo(final GPUImageFilter filter) {
        if (mFilter == null || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            mGPUImageView.setFilter(mFilter);
            mGPUImageView.requestRender();
        }
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mFilterAdjuster != null) {
            mFilterAdjuster.adjust(progress);
        }
        
        mGPUImageView.requestRender();
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        
    }
    
    private void handleImage(final Uri selectedImage) {
        mGPUImageView.setImage(selectedImage);
    }
    
    private void LoadImageFilter() {
        gallery = (GridView) findViewById(R.id.gallery);
        // The grid is fixed at 11 columns.
        gallery.setNumColumns(11);
        gallery.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is marked in the adapter and the grid is redrawn before its
                // filter is applied.
                filterAdapter.changeStatus(position);
                filterAdapter.notifyDataSetChanged();
                GPUImageFilter filter = (GPUImageFilter) filterAdapter.getItem(position);
                switchFilterTo(filter);
            }
        });
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back performs the same cleanup as the left button, then falls through to the default key
        // handling. Errors are printed and ignored.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            
            try {
                File compressfile = new File(compressUri.getPath());
                if(compressfile.exists()){
                    compressfile.delete();
                    MediaScannerConnection.scanFile(mContext, new String[] {compressfile.getAbsolutePath()}, null, null);  
                }
                
                File mImageFile = new File(mImageUri.getPath());
                if(mImageFile.exists()){
                    mImageFile.delete();
                    MediaScannerConnection.scanFile(mContext, new String[] {mImageFile.getAbsolutePath()}, null, null);   
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears shared state held by PushPhotoEffectUtil, which also supplied this screen's
        // initial sticker list.
        PushPhotoEffectUtil.clear();
    }
    
    /**
     * Writes the composed bitmap to the photo save folder under a millisecond timestamp name. It
     * returns the path, or null when saving throws.
     */
    private class SavePicToFileTask extends AsyncTask<Bitmap, Void, String> {
        Bitmap bitmap;
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        
        @Override
        protected String doInBackground(Bitmap... params) {
            String fileName = null;
            try {
                bitmap = params[0];
                String picName = System.currentTimeMillis() + ".jpg";
                fileName = ImageUtils.saveToFile(FileUtils.getInst().getPhotoSavedPath() + "/" + picName,
                        false, bitmap);
            }
            catch (Exception e) {
                e.printStackTrace();
                // Toasts must be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "图片处理错误，请重试", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return fileName;
        }
        
        @Override
        protected void onPostExecute(String fileName) {
            super.onPostExecute(fileName);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            
            // Only a non-empty path is scanned, turned into a file URI for the tag screen, and
            // registered with PushImageActivityCloseUtils.
            if (!TextUtils.isEmpty(fileName)) {
                File compressfile = new File(fileName);
                MediaScannerConnection.scanFile(mContext, new String[] {compressfile.getAbsolutePath()}, null,
                        null);
                Uri uri = Uri.fromFile(compressfile);
                PageCtrl.start2AddTagActivity(mContext, uri);
                PushImageActivityCloseUtils.addAct(mContext);
            }
        }
    }
    
}

/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the launching intent and lets
 * the user save the image on screen to external storage. onCreate reads the URL list and start
 * index, sets up a pager adapter that loads each URL into a zoomable view, and keeps
 * currentPisition and the "n/total" label in step with page changes. The save button checks the
 * storage permission, then calls downImage, which downloads to a file named by timestamp. On
 * success the saved path goes into scanFilePath and a media scanner connection opens; its
 * connected callback scans that file and its completion callback disconnects.
 */
package com.taldabex.image.deprecated.ui.imagepreview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.image.R;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.selvevio.sdk.framework.http.callback.DownloadRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.updownload.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @title  图片预览
 *
 */
public class ImagePreviewActivity extends Activity implements MediaScannerConnection.MediaScannerConnectionClient{
	/**
	 * Intent extra keys: an int start page and a Serializable List<String> of image URLs. The list
	 * must not be null, because onCreate reads its size right away.
	 */
	public static final String	EXTRA_IMAGE_INDEX	= "image_index";
	public static final String	EXTRA_IMAGE_URLS	= "image_urls";

	private ExtendedViewPager	mViewPager;
	private TextView			indicatorText;		//指示器
	private TextView			saveTv;				//保存图片的按钮
	private int					pagerPosition;		//图片位置
	private List<String>		imageUrlList		= new ArrayList<String>();	//图片集合
	private String				defaultDownloadPath;	//默认下载路径
	private ProgressBar			progressbar;

	private MediaScannerConnection 	conn;
	private String					scanFilePath;		//最近保存的文件路径

	
	/**
	 * Page on screen, used by both save paths to pick the URL. It is seeded from the start index
	 * because the page listener is only added after setCurrentItem.
	 */
	private int	currentPisition = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager_example);
		// 获取图片地址集合,图片位置
		Intent intent = getIntent();
		// Saves go to selvevio/download/qd_image under external storage; the media scan in
		// onMediaScannerConnected scans the saved file in this folder.
		defaultDownloadPath = Environment.getExternalStorageDirectory().getPath()
				 + File.separator + "selvevio"+File.separator+ "download"+ File.separator +"qd_image";
		
		pagerPosition = intent.getIntExtra(EXTRA_IMAGE_INDEX, 0);		
		imageUrlList = (List<String>) intent.getSerializableExtra(EXTRA_IMAGE_URLS);
		// 初始化控件
		mViewPager = (ExtendedViewPager) findViewById(R.id.view_pager);
		indicatorText = (TextView) findViewById(R.id.indicator_text);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		saveTv = (TextView) findViewById(R.id.save_tv);
		
		//初始化
		mViewPager.setAdapter(new TouchImageAdapter());		
		mViewPager.setCurrentItem(pagerPosition);
		currentPisition = pagerPosition;
		// Positions are zero-based and the label is one-based, so index 0 of 3 URLs shows "1/3".
		indicatorText.setText((pagerPosition + 1) + "/" + imageUrlList.size());
		
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			
			@Override
			public void onPageSelected(int position) {
				currentPisition = position;
				indicatorText.setText((position + 1) + "/" + imageUrlList.size());				
			}
			
			
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
		// 下载并保存
		saveTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//检查权限
				if (MaterialPermissions.requestActivityPermission(ImagePreviewActivity.this, 151 , Manifest.permission.READ_EXTERNAL_STORAGE)) {
					try {
						downImage(imageUrlList.get(currentPisition), ImagePreviewActivity.this, defaultDownloadPath);
					} catch (Exception e) {
					}
				}
			}
		});
				

	}

	
	// 下载图片,保存到本地
	private void downImage(String imgUrl,final Context mContext, String path) {
		// The millisecond time names the file, so a time of 12345 gives .../qd_image/12345.jpg.
		// savedFile must be built the same way as the name passed to the download task, because
		// the scan uses it.
		long imageName = System.currentTimeMillis();
		final String savedFile = path + File.separator + imageName + ".jpg";
		DownloadManager.getInstance().DownloadFileTask(imgUrl, path, imageName + ".jpg", new DownloadRequestCallBack() {

			// 开始下载
			@Override
			public void onStartCallBack() {
				progressbar.setVisibility(View.VISIBLE);
			}

			// 加载中
			@Override
			public void onLoadingCallBack(long total, long current, boolean isUploading) {

			}

			// 下载成功
			@Override
			public void onSuccessCallBack(String result) {	
				// scanFilePath has to be set before startScan, since onMediaScannerConnected reads
				// it once the asynchronous connect finishes.
				scanFilePath = savedFile;
				startScan();
				progressbar.setVisibility(View.GONE);
				Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
			}

			// 下载失败
			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				progressbar.setVisibility(View.GONE);
				Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void startScan(){
		// A connection left over from an earlier save is disconnected before conn is replaced, so
		// only the newest one is kept.
		if(conn!=null){
			conn.disconnect();
		}
		conn = new MediaScannerConnection(this, this);
		conn.connect();
	}
	@Override
	public void onMediaScannerConnected() {// 在建立媒体库的连接后调用
		try{
			conn.scanFile(scanFilePath, "image/*");	
		}catch(IllegalStateException e){
			
		}		
	}
	@Override
	public void onScanCompleted(String path, Uri uri) {// 扫描完毕，断开连接
		if(conn!=null){
			conn.disconnect();
		}		
	}
	
	
	
	/**
	 * Creates a new TouchImageView for each page and removes it when the pager drops it. The view
	 * is its own key object, which is why isViewFromObject compares by identity. Tapping any image
	 * closes the activity with a fade.
	 */
	class TouchImageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageUrlList.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			final TouchImageView img = new TouchImageView(container.getContext());
			ImageManager.displayImage(container.getContext(), imageUrlList.get(position), img);
			container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
					        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				}
			});

			return img;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * Only request 151 is handled. On grant it saves the image at currentPisition; a denial or an
	 * empty result array shows a toast.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		switch (requestCode) {
		case 151:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
					downImage(imageUrlList.get(currentPisition), ImagePreviewActivity.this, defaultDownloadPath);
				} catch (Exception e) {
				}
			} else {
				Toast.makeText(this, "未授权相机权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}

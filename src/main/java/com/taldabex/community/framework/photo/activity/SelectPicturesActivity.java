/*
 * Shows the device's JPEG and PNG images in a grid and lets the user pick up to MAX_NUMS of them,
 * returning the chosen paths under SELECTED_PICS. getData reads the extras, queries MediaStore
 * newest first, filters the paths by album name or by folder, then builds a
 * SelectPicsGridViewAdpter with the current selection. When the maximum is above one, the adapter
 * is given selectedPics, the counter text is refreshed on each change, and the right button
 * returns the list. When the maximum is one, the first change reported by the adapter returns at
 * once.
 */
package com.taldabex.community.framework.photo.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.photo.adapter.SelectPicsGridViewAdpter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 使用此Activity一次性只可选择MAX_NUM个图片。 调用此Activity时如果已经有选中的图片，应把选中的传进来。
 * 此Activity会返回所有选中的图片（包括以前选中和本次新增）。
 * 应清楚最大可选择图片数量为MAX_NUMS
 * 从外部传入的数据如下：
 * max_nums----图片最大数量
 * selected_pics----已经选择的图片
 * AlbumName---文件名
 * manager-------是否是相册管理的入口
 * 
 * 传回外部的是选择的图片：selected_pics
 * 
 * 
 */
public class SelectPicturesActivity extends QDBaseActivity implements View.OnClickListener{

	public static final String SELECTED_PICS = "selected_pics";
	public static final String MAX_NUMS = "max_nums";
	
	private static final String TAG = "SelectPicturesActivity";

	private Point mPoint;


	/**
	 * Pictures chosen so far. getData replaces this with the caller's list, and the right button
	 * returns it.
	 */
	private List<String> selectedPics=new ArrayList<String>();

	private List<String> allPics=new ArrayList<String>();
	
	private Integer maxNums;

	private String mAlbumName;

	private SelectPicsGridViewAdpter selectPicsGridViewAdpter;
	/**
	 * Read from the "manager" extra. On that entry the right button sets the result but leaves the
	 * screen open.
	 */
	private boolean isMangerPage;
	private TextView backBtn;
	TextView rightBtn,selectedDes;
	GridView picsGridView;
	
	@Override
	protected void onQdCreate(Bundle savedInstanceState) {
		setContentView(R.layout.select_pictures);

	}

	@Override
	protected void initView() {
		backBtn=(TextView)findViewById(R.id.back_btn);
		rightBtn=(TextView)findViewById(R.id.right_btn);
		picsGridView=(GridView)findViewById(R.id.pics_grid_view);
		selectedDes=(TextView)findViewById(R.id.selected_des);

	}

	@Override
	protected void setListener() {
		backBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
	}

	@Override
	protected void getData() {
		isMangerPage=getIntent().getBooleanExtra("manager",false);
		maxNums=getIntent().getIntExtra(MAX_NUMS, 1);
		// This replaces the initial empty list; an empty list is used when the caller passes no selection.
		selectedPics=getIntent().getStringArrayListExtra(SELECTED_PICS);
		if(selectedPics==null){
			selectedPics=new ArrayList<String>();
		}
		mAlbumName = getIntent().getStringExtra("AlbumName");
		allPics=getAllPicPath();
		setContent();
	}

	private void setContent(){
		// Multi mode: the counter is shown and is refreshed through the adapter's change callback.
		if(maxNums>1){
			setPicSelectedDes();
			selectPicsGridViewAdpter=new SelectPicsGridViewAdpter(mContext, allPics, selectedPics, maxNums,picsGridView,new SelectPicsGridViewAdpter.SelectedPicsChanged() {
				@Override
				public void onSelectedChange(List<String> selectedPicList) {
					setPicSelectedDes();
				}
			});
			picsGridView.setAdapter(selectPicsGridViewAdpter);
		}else{
			rightBtn.setVisibility(View.INVISIBLE);
			selectedDes.setVisibility(View.GONE);
			// Single mode: the adapter gets a fresh empty list, so any passed-in selection is
			// ignored. The first reported change returns the adapter's list and closes the screen.
			selectPicsGridViewAdpter=new SelectPicsGridViewAdpter(mContext, allPics, new ArrayList<String>(), maxNums,picsGridView,new SelectPicsGridViewAdpter.SelectedPicsChanged() {
            @Override
            public void onSelectedChange(List<String> selectedPicList) {
					Intent intent=new Intent();
					// putStringArrayListExtra needs an ArrayList, so this cast throws
					// ClassCastException unless the adapter reports one.
					intent.putStringArrayListExtra(SELECTED_PICS,(ArrayList<String>) selectedPicList);
					setResult(RESULT_OK,intent);
					finish();
				}
			});
			picsGridView.setAdapter(selectPicsGridViewAdpter);
		}



	}
	private void setPicSelectedDes(){
		String count=selectedPics.size()+"/"+maxNums;
		String des="已选择 "+count+" 张照片";
		SpannableString spanString = new SpannableString(des);
		ForegroundColorSpan span = new ForegroundColorSpan(Color.BLUE);
		// Colors the count right after "已选择 ". For example, "已选择 2/9 张照片" colors "2/9".
		spanString.setSpan(span, 4, 4+count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		selectedDes.setText(spanString);
	}

	private List<String> getAllPicPath(){

		ContentResolver cr = getContentResolver();

		String[] ss = new String[] {
				MediaStore.Images.Media._ID,
				MediaStore.Images.Thumbnails.IMAGE_ID,
				MediaStore.Images.Media.DATA
		};

		// A null projection returns all columns. The selection keeps only JPEG and PNG rows, and
		// ordering by newest modification first sets the grid order.
		Cursor cur = cr.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				null,
				MediaStore.Images.ImageColumns.MIME_TYPE + "=? or "
						+ MediaStore.Images.ImageColumns.MIME_TYPE + "=?",
				new String[] { "image/jpeg", "image/png" },
				MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");

		List<String> allPics=new ArrayList<String>();
		// moveToFirst is false on an empty result, which leaves the list empty.
		if (cur.moveToFirst()) {
			String picPath;
			do {
				// The DATA column holds the image's file path, and that path is what gets filtered
				// and returned.
				picPath = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA));
				// With an album name, any path containing it is kept. Otherwise camera folders are
				// kept, plus "selvevio" paths outside "social", which includes photos taken in
				// SelectPhotoActivity.
				if(mAlbumName != null){
					if(picPath.contains(mAlbumName)) {
						allPics.add(picPath);
					}
				}else {
					// contains matches anywhere in the path, so a path such as
					// /x/MyDCIMbackup/a.jpg also passes.
					if(picPath.contains("相机") || picPath.contains("DCIM")) {
						allPics.add(picPath);
					} else if (picPath.contains("selvevio") && !picPath.contains("social")) {
						allPics.add(picPath);
					}
				}
			} while (cur.moveToNext());
		}
		cur.close();
		return allPics;
	}

	private String getCameraPath(){
		return Environment
				.getExternalStorageDirectory().getPath() + File.separator
				+ "DCIM" + File.separator + "Camera";
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_btn:
			finish();
			break;
		case R.id.right_btn:
			Intent intent=new Intent();
			// The cast holds because selectedPics is always an ArrayList: the initial one, the
			// intent's list or the one made in getData. Pictures passed in by the caller are
			// returned too.
			intent.putStringArrayListExtra(SELECTED_PICS,(ArrayList<String>) selectedPics);
			setResult(RESULT_OK,intent);
			// On the manager entry the result is only set, so the caller receives it when this
			// screen is finished later.
			if (!isMangerPage) {
				finish();
			}
			break;
		}
	}
}

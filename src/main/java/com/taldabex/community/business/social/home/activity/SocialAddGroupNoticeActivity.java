/*
 * Lets the user compose a group notice with a title, content and at most one optional photo, then
 * publishes it for the room id passed in the intent. submitGroupContent checks the input first.
 * With a photo selected, uploadPics sends the file through UploadImgTask and passes the returned
 * server URLs to newGroupNotice; otherwise newGroupNotice is called directly with the empty list.
 * The loading dialog opened before the upload stays up until the notice request finishes, and a
 * successful publish closes the screen.
 */
package com.taldabex.community.business.social.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.task.UploadImgTask;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.func.utils.AppUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SocialAddGroupNoticeActivity extends TitleAbsBaseActivity implements View.OnClickListener{
	private SocialService socialService;
	private EditText title_et;
	private EditText content_et;
	private TextView countTv;
	private Button submitBtn;
	
	private String gcRoomId;
	private Dialog dialog;
	/**
	 * Local paths picked in the photo selector, at most the one asked for; the delete button
	 * clears it.
	 */
	private List<String> selectePics= new ArrayList<String>();
	/**
	 * Passed to the photo selector as its preselection; nothing in this class adds to it.
	 */
	private List<String> initSelectePics = new ArrayList<String>();
	/**
	 * Trimmed input saved by submitGroupContent so the upload callback can publish it later.
	 */
	private String content;
	private String title;
	private FrameLayout layoutAddPhoto;
	private ImageView iv_del;
	private ImageView iv_image_add;
	
	/**
	 * Grey HTML fragments that wrap the remaining-characters number in the counter text.
	 */
	String str1 = "<font color='#999999'>剩余</font>";
	String str2 = "<font color='#999999'>字</font>";
	/**
	 * Request code for the photo selector, matched again in onActivityResult.
	 */
	public static final int AddGroupCode = 101;
	
	@Override
	protected int getQdContentView() {
		return R.layout.social_activity_add_group_notice;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		socialService = new SocialService(this);
		getData();
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.social_add_group_notice_title);
	}

	@Override
	protected void getData() {
		gcRoomId = getIntent().getStringExtra("gcRoomId");
	}

	@Override
	protected void initView() {
		title_et = (EditText) findViewById(R.id.group_notice_tit_et);
		content_et = (EditText) findViewById(R.id.group_notice_content_et);
		countTv = (TextView) findViewById(R.id.count_tv);
		layoutAddPhoto = (FrameLayout) findViewById(R.id.layout_add_photo);
		iv_image_add = (ImageView) findViewById(R.id.iv_image_add);
		iv_del = (ImageView) findViewById(R.id.iv_del);
		submitBtn = (Button) findViewById(R.id.submit_btn);
		
		countTv.setText(Html.fromHtml(str1+"500"+str2));
		content_et.addTextChangedListener(new TextWatcher(){
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Remaining count is 500 minus the current length, so 120 typed characters show
				// 380.
				countTv.setText(Html.fromHtml(str1+(500-content_et.getText().length())+str2));
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}});
	}

	@Override
	protected void setListener() {
		layoutAddPhoto.setOnClickListener(this);
		iv_del.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(AppUtil.isFastClick()){
			return;
		}
		switch (v.getId()) {
			case R.id.layout_add_photo: // 选择照片
				KeyBoardUtil.hideKeyBoard(mContext, v);
				// Opens the selector with a limit of 1 and AddGroupCode; the chosen paths arrive
				// in onActivityResult.
				PageCtrl.start2SelectPhoto(this, initSelectePics, 1, AddGroupCode);
				break;
			case R.id.iv_del:
				// Restores the placeholder icon and forgets the selection, so a later submit skips
				// the upload.
				iv_image_add.setImageResource(R.drawable.common_icon_addpicture);
				selectePics.clear();
				iv_del.setVisibility(View.GONE);
				break;
			case R.id.submit_btn:
				submitGroupContent(); 
				break;
		}
		
	}

	/**
	 * 发布群公告
	 */
	private void submitGroupContent() {
		title = title_et.getText().toString().trim();
		content = content_et.getText().toString().trim();
		
		// Both fields were trimmed, so input of only spaces counts as empty.
		if(title==null ||title.length()<=0)
		{
			Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(content==null ||content.length()<=0)
		{
			Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		//标题字数限制最少5个最多20个
		if(title.length()<5||title.length()>20){
			Toast.makeText(this, "标题字数应在5-20个字之间!", Toast.LENGTH_SHORT).show();
			return ;
		}
		
		//选中图片
		if(selectePics != null && selectePics.size() >0){
			uploadPics();
		}else{
			newGroupNotice(gcRoomId,UserInfoUtil.getUserName(),content,title, selectePics); 
		}
	}

	/**
	 * 上传图片
	 */
	private void uploadPics() {
		List<File> files = new ArrayList<File>();
		for (int i = 0; i < selectePics.size(); i++) {
			files.add(new File(selectePics.get(i)));
		}
		// The current dialog field is passed in and the result stored back, so every later
		// callback dismisses this same loading dialog.
		dialog = AlertUtil.showLoadingDialog(mContext, dialog);
		UploadImgTask uploadPicTask = new UploadImgTask(files, new HttpRequestAbstractCallBack() {
			
			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				if (dialog != null) {
					dialog.dismiss();
				}
				Toast.makeText(SocialAddGroupNoticeActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStartCallBack() {
			}

			@Override
			public void onSuccessCallBack(String result) {
				QDBaseParser<String> baseParser = new QDBaseParser<String>(String.class) {};
				try {
					// The upload reply is parsed as a list of URL strings; on success the dialog
					// stays open while newGroupNotice publishes with those URLs.
					List<String> serverUrls = baseParser.parseJsonArray(result);
					if (baseParser.isSuccess()) {
						newGroupNotice(gcRoomId,UserInfoUtil.getUserName(),content,title, serverUrls); 
					} else {
						// A server error or any exception ends the flow here: the dialog is
						// dismissed, a message is shown, and no notice is sent.
						if (dialog != null) {
							dialog.dismiss();
						}
						Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					if (dialog != null) {
						dialog.dismiss();
					}
					Toast.makeText(mContext, "发布失败", Toast.LENGTH_SHORT).show();
				} catch(Exception e){
					if (dialog != null) {
						dialog.dismiss();
					}
					Toast.makeText(mContext, "发布失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
		uploadPicTask.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled selection leaves the previous photo in place.
		if (resultCode == RESULT_OK) {
			@SuppressWarnings("unchecked")
			List<String> list = (List<String>) data.getSerializableExtra("selected_pics");
			switch (requestCode) {
			case AddGroupCode:
				// An empty or missing result keeps the current selection; a non-empty one replaces
				// it.
				if(null != list && list.size() >0){
					selectePics.clear();
					selectePics.addAll(list);
				}
				if(!selectePics.isEmpty()){
					// Only the first path is previewed, matching the selector limit of 1.
					ImageLoaderUtils.displayImage(selectePics.get(0), iv_image_add);
					iv_del.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	}
	
	/** 发布群公告*/
	private void newGroupNotice(String gcRoomId,String createAt, String content, String name, 
			List<String> imgs){
		
		// Arguments are forwarded in order, so the caller's user name is sent as createAt and the
		// title as name.
		socialService.newGroupNotice(gcRoomId, createAt, content, name, imgs,new HttpRequestAbstractCallBack() {
		
			@Override
			public void onSuccessCallBack(String result) {
				QDBaseParser<String> baseParser = new QDBaseParser<String>() {};
				try {
					// Success dismisses the dialog, shows a toast and finishes the screen; a
					// server error only shows its message, so the user can edit and submit again.
					String s = baseParser.parseJsonEntity(result);
					if (baseParser.isSuccess()) {
						if (dialog != null) {
							dialog.dismiss();
						}
						Toast.makeText(SocialAddGroupNoticeActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
				}
				// Dismisses a dialog still showing after an error reply or a swallowed exception.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			
			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				super.onFailureCallBack(error, msg);
				if (dialog != null) {
					dialog.dismiss();
				}
				Toast.makeText(SocialAddGroupNoticeActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
			}
		});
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

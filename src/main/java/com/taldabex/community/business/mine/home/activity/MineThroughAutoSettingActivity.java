/*
 * Lets the user switch automatic passage on or off, and sends the choice to the server when the
 * screen is left. The shared status lives in QdApplication.passAutoPermissionBean. getData reads
 * it, updateView mirrors it onto the checkbox, and each toggle writes it back, caches it through
 * OpenDoorCacheManager, sets a pending mark and notifies every registered
 * PassAutoPermissionChangeListener. Leaving by the title's left button or the back key calls
 * updateAutoPermission, which clears the pending mark only when the server reply parses as a
 * success. initView must run before getData, because updateView uses the checkbox that initView
 * looks up.
 */
package com.taldabex.community.business.mine.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.webrequest.BrickService;
import com.taldabex.community.business.home.bean.PassAutoPermissionBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.cache.filecache.OpenDoorCacheManager;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;

import org.json.JSONException;

/**
 * 
 * 功能描述:  自动通行服务中的自动通行
 */
public class MineThroughAutoSettingActivity extends QDBaseTitleActivity implements View.OnClickListener {
	private Context mContext;
	/**
	 * Holds whether the shared self status equalled the open constant when getData last ran; it
	 * only seeds the checkbox, and toggling does not update it.
	 */
	private boolean isAcceptAutoThrough;
	private CheckBox setThroughAuto;
	private RelativeLayout layoutThroughAuto;
	private BrickService brickService;
	@Override
	public void onClick(View v) {
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.through_auto);
	}

	
	/**
	 * 加载布局
	 */
	@Override
	protected int getQdContentView() {
		return R.layout.mine_activity_through_auto_setting;
	}

	
	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		mContext = this;
		brickService = new BrickService(mContext);
	}

	@Override
	protected void getData() {
		// Only a self status equal to SelfStatusOpen counts as checked; any other value leaves the
		// box unchecked.
		isAcceptAutoThrough = QdApplication.passAutoPermissionBean.getSelfStatus().equals(PassAutoPermissionBean.SelfStatusOpen);
		updateView();
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initView() {
		assignViews();
	}
	
	@Override
	protected void updateView() {
		// The change listener is attached only after setChecked, so restoring the stored state
		// here does not run the save-and-notify path.
		setThroughAuto.setChecked(isAcceptAutoThrough);
		updateListener();
	}

	/**
	 * 控件初始化
	 */
	private void assignViews() {
		layoutThroughAuto= (RelativeLayout) findViewById(R.id.layout_through_auto);
		setThroughAuto= (CheckBox) findViewById(R.id.set_through_auto);
	}

	/**
	 * 设置监听
	 */
	@Override
	protected void setListener() {
		setLeftBtnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the current status before closing, the same way the back key does.
				updateAutoPermission();
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The request is only started here and finish runs at once, so the reply is handled after
		// the screen has closed.
		updateAutoPermission();
		finish();
	}

    /**
     * 按钮的监听事件
     */
	private void updateListener() {
		setThroughAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					    LogUtil.e("test checkbutton",isChecked+"");
						// Maps the new checkbox state to the open or closed constant on the shared
						// bean, so later reads of that bean see the change right away.
						QdApplication.passAutoPermissionBean.setSelfStatus(isChecked ? PassAutoPermissionBean.SelfStatusOpen : PassAutoPermissionBean.SelfStatusClosed);
						OpenDoorCacheManager.getInstance().savePassAutoPermission(QdApplication.passAutoPermissionBean);
						// Marks the change as unconfirmed; only a successful server reply in
						// updateAutoPermission removes this mark, so a failed or unanswered
						// request leaves it set.
						OpenDoorCacheManager.getInstance().setPassAutoSetted();
						for(QdApplication.PassAutoPermissionChangeListener passAutoPermissionChangeListener:QdApplication.getPassAutoPermissionChangeListeners()){
							passAutoPermissionChangeListener.onPermisstionChange();
						}
					}
				});
	}
	
	private void updateAutoPermission(){
		// Sends the status held in the shared bean, not the checkbox, together with the member and
		// project ids.
		brickService.setPassAutoPermissionStatus(UserInfoUtil.getMemberId(), UserInfoUtil.getProjectID(), QdApplication.passAutoPermissionBean.getSelfStatus(), new BaseHttpRequestCallBack() {
			@Override
			public void onSuccessCallBack(String result) {
				QDBaseParser<PassAutoPermissionBean> parser = new QDBaseParser<PassAutoPermissionBean>(PassAutoPermissionBean.class) {
				};
				PassAutoPermissionBean passAutoPermissionBean;
				try {
					// The parsed bean is not used; only parser.isSuccess decides whether the
					// pending mark is cleared, and a JSONException is printed and leaves the mark
					// in place.
					passAutoPermissionBean = parser.parseJsonEntity(result);
					if(parser.isSuccess()){
						OpenDoorCacheManager.getInstance().removePassAutoSetted();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onStartCallBack() {
			}
			
			@Override
			public void onFailureCallBack(HttpException exception, String errormsg) {
				
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}

/*
 * Sets up a watch's own number and its family phones. It first asks the presenter for the watch's
 * current data by IMEI, then lets the user type the number and edit the family list before
 * submitting both. The submit button is enabled only while the number field is non-empty and the
 * family list has entries, and this is recomputed whenever either one changes. The button and the
 * keyboard action both check the number's length before calling the presenter. Success, like the
 * title bar's right button, moves on to the bound-watch list page.
 */
package com.taldabex.community.business.mine.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.watch.adapter.QDFamilyPhoneAdapter;
import com.taldabex.community.business.mine.watch.bean.WatchFamilyInfoBean;
import com.taldabex.community.business.mine.watch.bean.WatchPhoneInfoBean;
import com.taldabex.community.business.mine.watch.view.WatchNoView;
import com.taldabex.community.business.mine.watch.presenter.ISettingsWatchPersenter;
import com.taldabex.community.business.mine.watch.presenter.WatchNoPresenterImpl;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.widget.qdsinglelist.QdSingleList;
import com.taldabex.qddialog.util.ProgressHudFactory;
import com.taldabex.qddialog.kprogresshud.ProgressHud;

import java.util.ArrayList;
import java.util.Collection;

public class WatchSettingsWatchNoActivity extends QDBaseTitleActivity implements View.OnClickListener ,AdapterView.OnItemClickListener,TextView.OnEditorActionListener,WatchNoView{
	private QdSingleList phoneSingleList;
	private LinearLayout familyPhoneLayout;
	private EditText watchNoEdit;
	private ImageView clearButton;
	private Button submitButton;
	private String imei;
	private ProgressHud loadingDialog;
	private ListView phoneListView;
	private QDFamilyPhoneAdapter adapter;
	/**
	 * Receives this activity as its WatchNoView, whose callbacks below handle loaded data, errors
	 * and success.
	 */
	private ISettingsWatchPersenter presenter = new WatchNoPresenterImpl(this);
	private ArrayList<WatchFamilyInfoBean> familyNoList = new ArrayList<WatchFamilyInfoBean>();
	private int requestCode = 101;

	@Override
	protected String getTitleText() {
		return getString(R.string.watch_title_settings_familyNo);
	}

	@Override
	protected int getQdContentView() {
		return R.layout.watch_activity_settings_familyno;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		setRightBtnTxt(getString(R.string.watch_title_skip));
	}

	@Override
	protected void initView() {
		phoneSingleList = (QdSingleList) findViewById(R.id.watch_settings_phone1);
		watchNoEdit = (EditText) findViewById(R.id.watch_settings_watchEdit);
		submitButton = (Button) findViewById(R.id.watch_settings_button);
		clearButton = (ImageView) findViewById(R.id.watch_settings_clearWatchEdit);
		familyPhoneLayout = (LinearLayout) findViewById(R.id.watch_settings_familyPhoneLayout);
		phoneListView = (ListView) findViewById(R.id.watch_settings_phoneListview);
		adapter = new QDFamilyPhoneAdapter(this, familyNoList);
		phoneListView.setAdapter(adapter);
	}

	@Override
	protected void setListener() {
		setRightBtnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PageHelper.start2QDBindedListActivity(mContext);
			}
		});
		phoneSingleList.setOnClickListener(this);
		familyPhoneLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		watchNoEdit.addTextChangedListener(new WatchNoTextWatcher());
		phoneListView.setOnItemClickListener(this);
		clearButton.setOnClickListener(this);
		watchNoEdit.setOnEditorActionListener(this);
	}

	@Override
	protected void getData() {
		imei = getIntent().getStringExtra("imei");
		phoneSingleList.getQdSingleListTitle().setHint(
				getString(R.string.watch_settings_phone1Hint));
		// This only starts the load; the list and the number field are filled later in
		// onPhoneInfoLoaded.
		presenter.loadWatchInfo(imei);
	}
	
	@Override
	public void onPhoneInfoLoaded(WatchPhoneInfoBean phoneInfoBean) {
		dismissLoading();
		// The list is filled before the number is set, so the TextWatcher fired by setText sees
		// the new list when it recomputes submit. getOtherPhoneList and getWatchPhone must be
		// non-null here.
		familyNoList.clear();
		familyNoList.addAll(phoneInfoBean.getOtherPhoneList());
		updateViews();
		// An empty stored number leaves the field unchanged, so the watcher does not run and
		// submit keeps its previous state.
		if(!phoneInfoBean.getWatchPhone().equals("")){
			watchNoEdit.setText(phoneInfoBean.getWatchPhone());
		}
	}
	
	/**
	 * Only switches between the placeholder and the list. The text watcher and onActivityResult
	 * set the submit button's enabled state.
	 */
	private void updateViews(){
		if (familyNoList.size() > 0) {
			phoneSingleList.setVisibility(View.GONE);
			familyPhoneLayout.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		} else {
			familyPhoneLayout.setVisibility(View.GONE);
			phoneSingleList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showLoading() {
		this.loadingDialog = ProgressHudFactory.show(this);
	}

	@Override
	public void hideLoading() {
		
	}

	@Override
	public void showError(int error, String errrMsg) {
		dismissLoading();
		Toast.makeText(this, errrMsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSettingsDone() {
		dismissLoading();
		// This activity is not finished here; it stays on the back stack beneath the list page.
		PageHelper.start2QDBindedListActivity(mContext);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.watch_settings_familyPhoneLayout:
		case R.id.watch_settings_phone1:
			PageHelper.start2QDWatchChangeFamilyNoActivity(this, familyNoList,
					requestCode);
			break;
		case R.id.watch_settings_clearWatchEdit:
			// Clearing the text fires the watcher, which hides this icon and disables submit.
			watchNoEdit.getText().clear();
			break;
		case R.id.watch_settings_button:
			
			// a watch number needs at least 11 digits
			if (watchNoEdit.getText().length() < 11) {
				Toast.makeText(this, "请确认手表号码是否正确", Toast.LENGTH_SHORT).show();
				return;
			}
			// Reached only with eleven or more characters. length() counts every character, so a
			// ten-character entry stops at the toast above.
			presenter.updateWatchFamilyInfo(imei, watchNoEdit.getText().toString(), familyNoList,"");
			
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only accepted results for requestCode replace the list, and data must then carry
		// "familyNoBean".
		if(resultCode==Activity.RESULT_OK && requestCode==this.requestCode){
			familyNoList.clear();
			familyNoList.addAll((Collection<? extends WatchFamilyInfoBean>) data.getSerializableExtra("familyNoBean"));
			updateViews();
			// Recomputed here because changing the list does not fire the text watcher.
			submitButton.setEnabled(watchNoEdit.getText().length() > 0 && familyNoList.size() > 0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		PageHelper.start2QDWatchChangeFamilyNoActivity(this, familyNoList,requestCode);
	}
	
	private void dismissLoading(){
		if(loadingDialog!=null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	private class WatchNoTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Example: with "138" typed and an empty list, submit stays disabled. After one family
			// entry is added it becomes enabled, and the eleven-character check still runs on
			// click.
			submitButton.setEnabled(s.length() > 0 && familyNoList.size() > 0);
			if (s.length() > 0) {
				clearButton.setVisibility(View.VISIBLE);
			} else {
				clearButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// 6 is the value of EditorInfo.IME_ACTION_DONE, so both Go and Done submit.
		if (actionId == EditorInfo.IME_ACTION_GO||actionId == 6) {
			if (watchNoEdit.getText().length() < 11) {
				Toast.makeText(this, "请确认手表号码是否正确", Toast.LENGTH_SHORT).show();
				// Returning false leaves the action unconsumed, so the keyboard's default handling
				// still runs; returning true below marks it handled.
				return false;
			}
			presenter.updateWatchFamilyInfo(imei, watchNoEdit.getText().toString(), familyNoList,"");
			return true;
		}
		return false;
	}

}

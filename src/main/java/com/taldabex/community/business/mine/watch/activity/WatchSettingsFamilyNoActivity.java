/*
 * Lets the user review a watch's family phone list and send it to the presenter along with a watch
 * number received from the caller. The launching intent supplies the IMEI, the watch number and
 * the starting list; getData copies them in, and updateViews picks which layout is shown. Tapping
 * the placeholder, the list or a row opens the editor page with requestCode, and onActivityResult
 * swaps in the edited list. Submitting hands everything to the presenter, and the WatchNoView
 * callbacks dismiss the progress dialog and then either show a toast or close the page.
 */
package com.taldabex.community.business.mine.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class WatchSettingsFamilyNoActivity extends QDBaseTitleActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener ,WatchNoView{
	
	private QdSingleList phoneSingleList;
	private LinearLayout familyPhoneLayout;
	private Button submitButton;
	private ListView phoneListView;
	private String imei;
	/**
	 * Built over familyNoList itself, so the list must be refilled in place with clear and addAll
	 * rather than replaced, and then followed by notifyDataSetChanged.
	 */
	private QDFamilyPhoneAdapter adapter;
	private ISettingsWatchPersenter presenter = new WatchNoPresenterImpl(this);
	/**
	 * Sent with every editor launch and compared in onActivityResult, which ignores results that
	 * carry any other code.
	 */
	private int requestCode = 101;
	private String watchNo;
	private ProgressHud loadingDialog;
	private ArrayList<WatchFamilyInfoBean> familyNoList = new ArrayList<WatchFamilyInfoBean>();
	/* (non-Javadoc)
	 * @see com.taldabex.community.framework.activity.QDBaseTitleActivity#getTitleText()
	 */
	@Override
	protected String getTitleText() {
		return getString(R.string.watch_title_settings_familyNo);
	}

	/* (non-Javadoc)
	 * @see com.taldabex.community.framework.activity.QDBaseTitleActivity#getQdContentView()
	 */
	@Override
	protected int getQdContentView() {
		return R.layout.watch_activity_change_settings_familyno;
	}

	/* (non-Javadoc)
	 * @see com.taldabex.community.framework.activity.QDBaseTitleActivity#onQdCreated(android.os.Bundle)
	 */
	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
	}

	/* (non-Javadoc)
	 * @see com.taldabex.community.framework.activity.QDBaseTitleActivity#initView()
	 */
	@Override
	protected void initView() {
		phoneSingleList = (QdSingleList) findViewById(R.id.watch_change_settings_phone1);
		submitButton = (Button) findViewById(R.id.watch_change_settings_button);
		familyPhoneLayout = (LinearLayout) findViewById(R.id.watch_change_settings_familyPhoneLayout);
		phoneListView = (ListView) findViewById(R.id.watch_change_settings_phoneListview);
		adapter = new QDFamilyPhoneAdapter(this, familyNoList);
		phoneListView.setAdapter(adapter);
	}

	/* (non-Javadoc)
	 * @see com.taldabex.community.framework.activity.QDBaseTitleActivity#setListener()
	 */
	@Override
	protected void setListener() {
		familyPhoneLayout.setOnClickListener(this);
		phoneSingleList.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		phoneListView.setOnItemClickListener(this);
	}

	/* (non-Javadoc)
	 * @see com.taldabex.community.framework.activity.QDBaseTitleActivity#getData()
	 */
	@Override
	protected void getData() {
		// Needs initView to have run first, since this touches phoneSingleList, submitButton and
		// the adapter.
		imei = getIntent().getStringExtra("imei");
		familyNoList.clear();
		// The Serializable extra is cast without an element check, so a wrong element type fails
		// only when an element is later read. A missing extra makes addAll throw
		// NullPointerException.
		familyNoList.addAll((Collection<? extends WatchFamilyInfoBean>) getIntent().getSerializableExtra("familyNoBean"));
		watchNo = getIntent().getStringExtra("watchNo");
		phoneSingleList.getQdSingleListTitle().setHint(
				getString(R.string.watch_settings_phone1Hint));
		updateViews();
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The placeholder row and the filled list both open the same editor with the current list.
		case R.id.watch_change_settings_familyPhoneLayout:
		case R.id.watch_change_settings_phone1:
			PageHelper.start2QDWatchChangeFamilyNoActivity(this, familyNoList,
					requestCode);
			break;
		case R.id.watch_change_settings_button:
			// watchNo comes unchanged from the launching intent, because only the family list is
			// editable on this page.
			presenter.updateWatchFamilyInfo(imei, watchNo, familyNoList,"");
			break;
		}
	}

	@Override
	public void onPhoneInfoLoaded(WatchPhoneInfoBean phoneInfoBean) {
		
	}

	@Override
	public void showLoading() {
		this.loadingDialog = ProgressHudFactory.show(this);
	}

	@Override
	public void hideLoading() {
		if(loadingDialog!=null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	@Override
	public void showError(int error, String errrMsg) {
		if(loadingDialog!=null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		Toast.makeText(this, errrMsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSettingsDone() {
		// On success this page closes without setting a result for its caller.
		if(loadingDialog!=null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled editor leaves the list untouched. An accepted result must carry
		// "familyNoBean", because data is read without a null check.
		if(resultCode==Activity.RESULT_OK && requestCode==this.requestCode){
			familyNoList.clear();
			familyNoList.addAll((Collection<? extends WatchFamilyInfoBean>) data.getSerializableExtra("familyNoBean"));
			updateViews();
		}
	}
	
	/**
	 * Example: an empty list disables submit and shows the single placeholder row. A list of two
	 * entries enables submit, shows the list layout and refreshes the adapter.
	 */
	private void updateViews(){
		submitButton.setEnabled(familyNoList.size() > 0);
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// position and id are ignored, so any row opens the editor with the whole list rather than
		// only the tapped entry.
		PageHelper.start2QDWatchChangeFamilyNoActivity(this, familyNoList,
				requestCode);
	}

}

/*
 * Lists a project's service phone numbers and offers to call the one the user taps. The numbers
 * come from the "phones" intent extra or, when that extra is absent, from UserCache by the "type"
 * extra. A single number opens the call prompt right away and finishes the screen, an empty or
 * null result shows a toast and finishes, and several numbers fill the list. The back and cancel
 * views both just close the screen.
 */
package com.taldabex.community.business.manager.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.manager.adapter.PhoneListAdapter;
import com.taldabex.community.utils.PhoneUtil;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ManagerShowProjectPhoneActivity extends QDBaseActivity implements View.OnClickListener {
	ArrayList<String> phones;
	private TextView backButton;
	private TextView titleText;
	private MyListView phoneList;
	private TextView cancelText;

	/**
	 * Set in onQdCreate and used for the toast in setContent, so onQdCreate has to run before
	 * getData.
	 */
	private Context context;


	private void setContent() {
		// Null and an empty list are treated the same: a toast naming the project, then the screen
		// closes.
		if (null == phones || phones.size() == 0) {
			Toast.makeText(context, UserCache.getProjectName2() + "没有管家电话", Toast.LENGTH_LONG).show();
			finish();
		} else {
			PhoneListAdapter adapter = new PhoneListAdapter(this, phones);
			phoneList.setAdapter(adapter);
			phoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The adapter's items are the phone strings themselves, so the tapped row
					// yields the number to call.
					String phoneNum = (String) parent.getItemAtPosition(position);
					PhoneUtil.showCallPrompt(ManagerShowProjectPhoneActivity.this, phoneNum);
				}
			});
		}
	}

	@Override
	protected void getData() {
		phones = getIntent().getStringArrayListExtra("phones");
		if(phones==null) {
			// Only used when the caller passed no phone list; the lookup key comes from the "type"
			// extra.
			phones = UserCache.getPhonesByType(getIntent().getStringExtra("type"));
		}
		if (phones != null && phones.size() == 1) {
			PhoneUtil.showCallPrompt(this, phones.get(0));
			// finish() does not return, so the title and list below are still set up for the
			// single number.
			finish();
		}
		// titleText must already be bound by initView when this runs.
		titleText.setText("请选择要拨打"+ UserCache.getProjectName2()+"的服务热线");
		setContent();
	}

	@Override
	protected void initView() {
		backButton = (TextView) findViewById(R.id.header_action_back);
		titleText = (TextView) findViewById(R.id.tv_title);
		phoneList = (MyListView) findViewById(R.id.phone_list);
		cancelText = (TextView) findViewById(R.id.tv_cancel);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_cancel: {
				finish();
			}
				break;
			case R.id.header_action_back: {
				finish();
			}
				break;
		}

	}

	@Override
	protected void onQdCreate(Bundle savedInstanceState) {
		setContentView(R.layout.manager_activity_show_project_phone);
		context = this;
		// Reports an analytics event each time the screen is created.
		MobclickAgent.onEvent(this, "event_home_serviceClick_phone");
	}

	@Override
	protected void setListener() {
		backButton.setOnClickListener(this);
		cancelText.setOnClickListener(this);
	}
}

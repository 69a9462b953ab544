/*
 * A test screen that simulates taps on push notifications. A spinner lists categories from
 * skipmodel_navi, and choosing the one at position i loads the string array skipModelArrayIds[i]
 * into the list below. Tapping a list item takes the part after the first '|' as a key and looks
 * up a scheme in the skipmodel raw properties that getData loads. It then broadcasts a
 * notification-click intent carrying that scheme and the skip type.
 */
package com.taldabex.community.business.mine.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.push.MQTTMessageReceiver;
import com.taldabex.community.mine.adapter.SkipModelAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class MineTestSkipModelActivity extends QDBaseTitleActivity implements
		OnItemSelectedListener, OnItemClickListener {

	/**
	 * Shared with SkipModelAdapter and changed in place by onItemSelected, so it must not be
	 * replaced by a new list.
	 */
	private List<String> skipModelItems = new ArrayList<String>();
	private Properties skipModelProps;
	/**
	 * Indexed by spinner position, so entry n of skipmodel_navi must match id n here, and that
	 * array must have no more than seven entries.
	 */
	private int[] skipModelArrayIds = {R.array.skipmodel_h5,
			R.array.skipmodel_home, R.array.skipmodel_manager,
			R.array.skipmodel_social, R.array.skipmodel_mine,
			R.array.skipmodel_shop, R.array.skipmodel_message };
	private SkipModelAdapter skipModelAdapter;

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {

	}

	@Override
	protected int getQdContentView() {
		return R.layout.activity_test_skipmodel;
	}

	@Override
	protected void getData() {
		try {
			// load properties
			skipModelProps = new Properties();
			InputStream inputStream = getResources().openRawResource(
					R.raw.skipmodel);
			try {
				skipModelProps.load(inputStream);
			} finally {
				inputStream.close();
			}
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	@Override
	protected void initView() {
		Spinner modelSpinner = (Spinner) findViewById(R.id.skipModel_spinner);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.skipmodel_navi));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		modelSpinner.setAdapter(adapter);
		modelSpinner.setOnItemSelectedListener(this);

		ListView skipListView = (ListView) findViewById(R.id.skipmodel_listview);

		// The adapter starts empty and gets filled when the spinner reports its first selection.
		skipModelAdapter = new SkipModelAdapter(skipModelItems);
		skipListView.setAdapter(skipModelAdapter);
		skipListView.setOnItemClickListener(this);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected String getTitleText() {
		return "Push SkipModel";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String subItem = (String) parent.getItemAtPosition(position);
		// Items look like "label|key". The pipe is escaped because split takes a regex, so
		// "Home|home_main" yields the key "home_main". An item with no pipe throws
		// ArrayIndexOutOfBoundsException, and a key that is not in the properties gives a null
		// scheme.
		String strScheme = skipModelProps.getProperty(subItem.split("\\|")[1]);
		Intent i = new Intent("com.selvevio.app.NOTIFICATIONCLICK");
		i.putExtra("broadcast_receiver_scheme", strScheme);
		i.putExtra("broadcast_receiver_type", MQTTMessageReceiver.TYPE_SKIP);
		// FLAG_INCLUDE_STOPPED_PACKAGES exists from API 12, and it lets receivers in stopped apps
		// get the broadcast.
		if (android.os.Build.VERSION.SDK_INT >= 12) {
			i.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}
		sendBroadcast(i);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// A Spinner reports position 0 once it is laid out, so the list fills with the first
		// category when the screen opens.
		skipModelItems.clear();
		skipModelItems.addAll(Arrays.asList(this.getResources()
				.getStringArray(skipModelArrayIds[position])));
		skipModelAdapter.notifyDataSetChanged();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}

/*
 * Shows a crash report and lets the user email it or dismiss it. initView builds the report from
 * the package name, build fields, app version and the "stackTrace" intent extra, then hands it to
 * showReport. showReport fills the scrolling text view with a formatted heading followed by the
 * report, and wires the two buttons. Send starts an ACTION_SEND mail intent and closes the screen;
 * cancel only closes it.
 */
package com.taldabex.community.global.func.crash;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.utils.AppVersion;

public class BugReportActivity extends QDBaseTitleActivity {

	private LinearLayout debugInfoLayout;

	@Override
	protected void initView() {
		debugInfoLayout = (LinearLayout) findViewById(R.id.debug_info);
			
		// If the launching intent has no "stackTrace" extra, getStringExtra returns null and the
		// concatenation appends the text "null" at the end.
		final String report = "Package:"
				+ BugReportActivity.this.getPackageName() + "\nModel:"
				+ Build.MODEL + "\nDevice:" + Build.DEVICE + "\nProduct:"
				+ Build.PRODUCT + "\nManufacturer:" + Build.MANUFACTURER
				+ "\nOS_Version:" + Build.VERSION.RELEASE + "\nVersion_Code:"
				+ AppVersion.getVersionCode(this) + "\nVersion_Name:"
				+ AppVersion.getVersionName(this) + "\n"
				+ getIntent().getStringExtra("stackTrace");
		showReport(report);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void getData() {

	}

	@Override
	protected String getTitleText() {
		return getString(R.string.bug_report_error_title);
	}

	@Override
	protected int getQdContentView() {
		return R.layout.activity_bug_report;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {

	}

	private void showReport(final String report) {
		debugInfoLayout.setVisibility(LinearLayout.VISIBLE);
		TextView reportTextView = (TextView) findViewById(R.id.report_text);
		reportTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
		reportTextView.setClickable(false);
		reportTextView.setLongClickable(false);
		final String deviceInfo = new CrashInfoCollector(this).collect();
		final String appName = getString(R.string.app_name);
		// The hint_crash format string gets four arguments in this order: app name, device info,
		// app name, app name. A placeholder beyond these four would make String.format throw.
		String reportTitle = String.format(
				getString(R.string.hint_crash),
				appName, deviceInfo, appName, appName);
		// The heading goes to the screen only. The mail body carries just the report, and the
		// subject adds the app name and device info.
		reportTextView.append(reportTitle);
		reportTextView.append(report);

		findViewById(R.id.send_report).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent doDebug = new Intent(Intent.ACTION_SEND);
						doDebug.putExtra(Intent.EXTRA_EMAIL,
								new String[] { "crash-report@support.example" });
						doDebug.putExtra(Intent.EXTRA_TEXT, report);

						doDebug.putExtra(Intent.EXTRA_SUBJECT, appName
								+ deviceInfo + " exception report");
						doDebug.setType("message/rfc822");
						startActivity(doDebug);
						// Closing right after launching the mail intent removes the report screen
						// once the send is handed off.
						finish();
					}
				});
		findViewById(R.id.cancel_report).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

	}


}

/*
 * Runs the change-password flow as two child screens. On create it opens the password check in
 * type 2, then passes the verified old password to the set-password page. It closes when that page
 * returns OK, and any non-OK result at either step closes it as well.
 */
package com.taldabex.community.business.mine.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.framework.activity.QDBaseActivity;

public class WalletModifyPwdActivity extends QDBaseActivity {
	public static final int CheckPwd = 100;
	
	public static final int SetPwd = 101;
	private Activity activity;
	private String password;

	@Override
	protected void onQdCreate(Bundle savedInstanceState) {

		activity = this;		
		
		// type 2: check the old password before changing it
		PageNavigator.openCheckPwdWithType(this,2,CheckPwd);		
	}


	@Override
	protected void initView() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void getData() {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			switch(requestCode){
			case CheckPwd:
				// The old password that WalletCheckPwdActivity returned under PWD after the server
				// accepted it.
				password = data.getStringExtra(WalletCheckPwdActivity.PWD);
				PageNavigator.openSetPwdWithOld(activity,password,SetPwd);
				break;
				
			case SetPwd:
				finish();
				break;
			}
		}else{
			// Covers both a cancelled step and the Result_Forbid code from the check page.
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}

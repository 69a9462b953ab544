/*
 * On every start request, asks UserSessionHelper to fetch the user's info and then the user's
 * relations. It uses the base context saved in onCreate, which runs before any onStart, and
 * repeats both requests on each later start.
 */
package com.taldabex.community.global.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.taldabex.community.global.func.user.UserSessionHelper;

public class GetUserRelationInfoService extends Service{
	public static final String SERVICE_NAME = "com.taldabex.community.service.GetUserRelationInfoService";
	private Context  context;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override  
    public void onCreate() {
        context = this.getBaseContext();  
    } 
	
	@Override  
    public void onStart(Intent intent, int startId) { 
		UserSessionHelper.requestUserInfo(context);
		UserSessionHelper.requestUserRelation(context);
    } 

	
    @Override  
    public void onDestroy() { 
        super.onDestroy();  
    } 

}

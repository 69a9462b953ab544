/*
 * Gives each IOpenDoorCallback event a default body that mostly just logs it. The two outcome
 * hooks, onOpenDoorSuc and onOpenDoorFail, are not implemented here, so a concrete subclass
 * supplies them. An optional ISelectMode, set through registsSelectMode, sits between raw results
 * and those hooks. On failure it can take over and suppress the failure hook. On success it is
 * told the selection is finished before the success hook runs.
 */
package com.welvetec.opendoor.impl;

import android.bluetooth.BluetoothDevice;
import android.net.wifi.ScanResult;

import com.welvetec.opendoor.IOpenDoorCallback;
import com.welvetec.opendoor.ISelectMode;
import com.welvetec.opendoor.Logdeal;

import java.util.List;

public abstract class OpenDoorCallBackImpl implements IOpenDoorCallback {
	private static final String TAG = "QC202/OpenDoorCallBackImpl";
	/**
	 * Null until registsSelectMode is called. While null, retryOrFailure always passes the failure
	 * on, and onSuccess goes straight to onOpenDoorSuc.
	 */
	private ISelectMode mSelector;
	
    @Override
	public void onOpenBlueTimeOut() {
		Logdeal.D(TAG, "onOpenBlueTimeOut ");
	}
	
    @Override
	public void onOpenScanTimeOut() {
		Logdeal.D(TAG, "onOpenScanTimeOut ");
	}

	@Override
	public void onConnectDevice(boolean bConnectSuc, String type) {
		Logdeal.D(TAG, "onConnectDevice ");
	}
	
	@Override
	public void onScanBlue(BluetoothDevice device, int rssi,
			String RemoteAddress) {
		Logdeal.D(TAG, "onScanBlue ");
	}
	
	@Override
	public void onRemoteBlueDisconection(String type) {
		Logdeal.D(TAG, "onRemoteBlueDisconection type:"+type);
	}
	
	@Override
	public void onSendUpdateFileFinish(boolean bGoToCloud) {
		
	}
	
	@Override
	public void retryOrFailure(String mode, int errcode, String reason) {
		Logdeal.D(TAG, "OpenDoorCallBackImpl retryOrFailure type:"+mode+",errcode:"+errcode+",reason:"+reason);
		// A true result from onSelect means the selector took over this failure, so onOpenDoorFail
		// is skipped. With no selector the flag is false and the failure is reported.
		boolean flag = mSelector != null && mSelector.onSelect();
		Logdeal.D(TAG, "OpenDoorCallBackImpl retry:"+flag);
		if(!flag){
			onOpenDoorFail(mode, errcode, reason);
		}
	}
	
	@Override
	public void onSuccess(String mode, byte[] datas){
		if(mSelector != null){
			// The selector is notified first, and only then does onOpenDoorSuc receive the mode
			// and the data.
			mSelector.onSelectFinish();
		}
		onOpenDoorSuc(mode, datas);
	}

	@Override
	public void onDisconnect() {
   
	}
	/**注册选择型策略,如果注册了此策略，选择开门将会回调执行，生效的方法有:<br>
	 * @see #onOpenDoorSuc(String, byte[])
	 * @see #onOpenDoorFail(String, int, String) <br>
	 * 其他方法仍执行原始回调;
	 * @param valve 选择型策略
	 */
	public void registsSelectMode(ISelectMode valve){
		// Replaces any earlier selector, and passing null turns the selection step off again.
		mSelector = valve;
	}

	@Override
	public void onScanWifi(List<ScanResult> mResults) {
		Logdeal.D(TAG, "onScanWifi ");
	}
}

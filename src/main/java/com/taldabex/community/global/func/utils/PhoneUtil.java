/*
 * Places a phone call after a confirmation dialog, a SIM check and a CALL_PHONE permission check,
 * and picks which support number to dial. The dialog's positive button drives the rest: SIM state
 * is read only at that point, and the permission request starts only once a SIM is ready.
 */
package com.taldabex.community.global.func.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;

public class PhoneUtil {
	
	/**
	 * Returns true only for SIM_STATE_READY. Absent, PIN-locked or unknown states all count as no
	 * usable SIM.
	 */
	public static boolean isExistsSIMCard(Context context){    
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
		int simState;                   
		simState = telephonyManager.getSimState(); 
		if (simState == TelephonyManager.SIM_STATE_READY) {         
			return true;
		}     
		return false;
	} 

    public static void callPhone(final Activity activity, final String phoneNumber) {
        callPhone(activity, "",phoneNumber);
    }


    /**
     * The dialog shows confirmTitle above the number, and the two-argument overload passes an
     * empty title. ACTION_CALL dials at once without the dialer screen, so the CALL_PHONE grant is
     * checked first. Without a SIM, a short toast asks for one.
     */
    public static void callPhone(final Activity activity, String confirmTitle, final String phoneNumber) {
        DialogUtil.showConfirm(activity,confirmTitle,phoneNumber, new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                if (PhoneUtil.isExistsSIMCard(activity)){


                    MaterialPermissions.checkDangerousPermissions(activity, Manifest.permission.CALL_PHONE, new IMaterialPermissionsResult() {
                        @Override
                        public void onPermissionResultSuccess() {
                            Intent intent= new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:"+phoneNumber));
                            activity.startActivity(intent);

                        }


                    });

                }else {
                    Toast.makeText(activity,"请插入SIM卡",Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * 拨打客服电话
     *
     * @param mContext
     */
    public static void callQDPhone(Activity mContext) {
        // Chooses one of two fixed numbers by UserInfoUtil.isLongForProject().
        if (UserInfoUtil.isLongForProject()) {
            PhoneUtil.callPhone(mContext, "4000000001");
        } else {
            PhoneUtil.callPhone(mContext, "4000000002");
        }
    }
}

/*
 * Vibrates the device for the given number of milliseconds, doing nothing when the system returns
 * no vibrator service.
 */
package com.welvetec.opendoor.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtils {
	
	public static void vibrate(Context context,long milliseconds){
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(milliseconds);
		}
	}
	

}

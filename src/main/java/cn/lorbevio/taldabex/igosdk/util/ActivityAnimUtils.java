/*
 * Wraps the utilcode ActivityUtils start and finish calls so each transition uses slide
 * animations: opening a screen slides it in from the right while the old one leaves left, and
 * finishing reverses that direction.
 */
package cn.lorbevio.taldabex.igosdk.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;

import cn.lorbevio.taldabex.igosdk.R;

public class ActivityAnimUtils {
    public static void finishWithSlideAnim(@NonNull Activity activity) {
        ActivityUtils.finishActivity(activity, R.anim.igo_slide_in_left, R.anim.igo_slide_out_right);
    }

    public static void startActivityForResultWithAnim(@NonNull Bundle extras, @NonNull Activity activity,
                                                      @NonNull Class<? extends Activity> clazz, int requestCode) {
        ActivityUtils.startActivityForResult(extras, activity, clazz, requestCode, R.anim.igo_slide_in_right, R.anim.igo_slide_out_left);
    }

    /**
     * Returns whatever ActivityUtils.startActivity reports about whether the intent was started.
     */
    public static boolean startActivityWithAnim(@NonNull Intent intent) {
        return ActivityUtils.startActivity(intent, R.anim.igo_slide_in_right, R.anim.igo_slide_out_left);
    }
}

package com.taldabex.car.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldabex.car.common.QDParking;
import com.taldabex.car.constans.AppConstant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helpers of the parking screens: formats of times (seconds or millis as named) and fees (fen), the
 * host app's pay and share, network state and logs.
 */
public class AppUtils {

    public static void logE(String msg) {
        Log.e(QDParking.TAG, String.valueOf(msg));
    }

    public static boolean isConnected() {
        Context context = QDParking.getInstance().getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getVersionCode() {
        Context context = QDParking.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return 0;
        }
    }

    private static String format(String pattern, long millis) {
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
        df.setTimeZone(TimeZone.getTimeZone(AppConstant.DATE_TIMEZONE));
        return df.format(new Date(millis));
    }

    /** yyyy-MM-dd */
    public static String getDate(long millis) {
        return format(AppConstant.DATE_TIME_FORMAT, millis);
    }

    /** MM-dd */
    public static String getDayTime(long millis) {
        return format(AppConstant.MD_FORMAT, millis);
    }

    /** yyyy-MM-dd HH:mm */
    public static String getTime(long millis) {
        return format(AppConstant.TIME_FORMAT, millis);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String getTimeSecond(long millis) {
        return format(AppConstant.TIME_FORMAT_SECOND, millis);
    }

    /** HH:mm, the time a reserved space is held until. */
    public static String getReserveTime(long millis) {
        return format(AppConstant.HM_FORMAT, millis);
    }

    /** A stay given in minutes, as days, hours and minutes ("1天2小时5分钟"); 0 gives "0分钟". */
    public static String getDuringTime(long minutes) {
        long days = minutes / (24 * 60);
        long hours = minutes % (24 * 60) / 60;
        long mins = minutes % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (hours > 0) {
            sb.append(hours).append("小时");
        }
        if (mins > 0 || sb.length() == 0) {
            sb.append(mins).append("分钟");
        }
        return sb.toString();
    }

    /** How long a reservation holds a space, given in seconds. */
    public static String getBookTime(long seconds) {
        return getDuringTime(seconds / 60);
    }

    /** A fee in fen as yuan with two decimals: 1250 gives "12.50". */
    public static String getFee(long fen) {
        return String.format(Locale.US, "%d.%02d", fen / 100, Math.abs(fen % 100));
    }

    /** The amount for the host app's checkout, from fen. */
    public static String getFee2(long fen) {
        return getFee(fen);
    }

    public static <T> List<T> getListFromJSON(String json, Class<T> clazz) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    /**
     * Hands an order to the host app's checkout; it answers the activity with request code 0,
     * RESULT_OK once paid.
     */
    public static void pay(Activity activity, String orderId, String fee) {
        QDParking.Pay pay = QDParking.getInstance().getPay();
        if (pay != null) {
            pay.pay(activity, orderId, fee, AppConstant.PAY_BUSINESS_TYPE, 0);
        }
    }

    /** Opens the SMS app with the message filled in. */
    public static void sendMsg(Context context, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Draws the view as it is laid out now. */
    public static Bitmap getBitmapByView(View view) {
        int w = Math.max(view.getWidth(), 1);
        int h = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}

/*
 * Chooses which of six launcher entry activities is enabled, following appIconIndex from the app
 * dictionary. applySelectedIcon maps indexes 1 to 5 to the numbered splash components and 0 or any
 * other value to the main one. Each use method disables the other five and enables its own last,
 * so one of the six ends enabled. Enabling a component that was not already enabled also ends the
 * background processes of every home app.
 */
package com.taldabex.community.support.config.dictionary;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.business.appdictonary.bean.QDAppDictionaryBean;

import java.util.List;

public class SplashIconSwitcher {
    /**
     * These six are built from the application context when the class is first loaded, so
     * QDApplicationUtil.context must already be set; the ComponentName constructor reads its
     * package name.
     */
    public static  ComponentName splash1Component =new ComponentName(QDApplicationUtil.context, "com.taldabex.community.business.home.activity.SplashActivity1");
    public static  ComponentName splash2Component =new ComponentName(QDApplicationUtil.context, "com.taldabex.community.business.home.activity.SplashActivity2");
    public static  ComponentName splash3Component =new ComponentName(QDApplicationUtil.context, "com.taldabex.community.business.home.activity.SplashActivity3");
    public static  ComponentName splash4Component =new ComponentName(QDApplicationUtil.context, "com.taldabex.community.business.home.activity.SplashActivity4");
    public static  ComponentName splash5Component =new ComponentName(QDApplicationUtil.context, "com.taldabex.community.business.home.activity.SplashActivity5");
    public static  ComponentName mainSplashComponent =new ComponentName(QDApplicationUtil.context, "com.taldabex.community.business.home.activity.SplashActivity");

    public  static void applySelectedIcon(){
        QDAppDictionaryBean dictionaryBean = AppDictionaryManager.getInstance().getDictionary();
        // A null dictionary leaves all components as they are.
        if(dictionaryBean == null) return;

        int index = dictionaryBean.getAppIconIndex();
        switch(index){
            case 0:
                useDefaultIcon();
                break;
            case 1:
                useIcon1();
                break;
            case 2:
                useIcon2();
                break;
            case 3:
                useIcon3();
                break;
            case 4:
                useIcon4();
                break;
            case 5:
                useIcon5();
                break;
            // Negative values and values above 5 fall back to the main splash, the same as 0.
            default:
                useDefaultIcon();
                break;
        }
    }

    /**
     * Skips the write when the component is already explicitly disabled; one still in its manifest
     * default state is written as disabled. DONT_KILL_APP keeps this app's process alive after the
     * change.
     */
    public static void disableComponent(ComponentName componentName) {
        int status = QDApplicationUtil.context.getPackageManager().getComponentEnabledSetting(componentName);
        if (status == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            return;
        }
        QDApplicationUtil.context.getPackageManager().setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

    }

    /**
     * Only an explicit ENABLED state returns early. A default state is rewritten as enabled and
     * triggers the launcher kills below, so a component that is enabled by default still costs one
     * full pass the first time.
     */
    public static void enableComponent(ComponentName componentName) {
        int status = QDApplicationUtil.context.getPackageManager().getComponentEnabledSetting(componentName);
        if (status == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            return;
        }
        QDApplicationUtil.context.getPackageManager().setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        // Finds every activity answering the home intent, then ends the background processes of
        // each one's package. killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES
        // permission.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        List<ResolveInfo> resolves = QDApplicationUtil.context.getPackageManager().queryIntentActivities(home, 0);
        for (ResolveInfo res : resolves) {
            if (res != null) {
                ActivityManager am = (ActivityManager) QDApplicationUtil.context.getSystemService(Context.ACTIVITY_SERVICE);
                am.killBackgroundProcesses(res.activityInfo.packageName);
            }
        }
    }
    /**
     * Disables the main and other numbered splashes before enabling splash1, the same pattern
     * every use method follows with its own target.
     */
    public static void useIcon1(){
        disableComponent(mainSplashComponent);
        disableComponent(splash2Component);
        disableComponent(splash3Component);
        disableComponent(splash4Component);
        disableComponent(splash5Component);
        enableComponent(splash1Component);
    }
    public static void useIcon2(){
        disableComponent(mainSplashComponent);
        disableComponent(splash1Component);
        disableComponent(splash3Component);
        disableComponent(splash4Component);
        disableComponent(splash5Component);
        enableComponent(splash2Component);
    }
    public static void useIcon3(){
        disableComponent(mainSplashComponent);
        disableComponent(splash2Component);
        disableComponent(splash1Component);
        disableComponent(splash4Component);
        disableComponent(splash5Component);
        enableComponent(splash3Component);
    }
    public static void useIcon4(){
        disableComponent(mainSplashComponent);
        disableComponent(splash2Component);
        disableComponent(splash3Component);
        disableComponent(splash1Component);
        disableComponent(splash5Component);
        enableComponent(splash4Component);
    }
    public static void useIcon5(){
        disableComponent(mainSplashComponent);
        disableComponent(splash2Component);
        disableComponent(splash3Component);
        disableComponent(splash4Component);
        disableComponent(splash1Component);
        enableComponent(splash5Component);
    }
    /**
     * The reverse of the numbered variants: all five numbered splashes go off and the main
     * SplashActivity component comes on.
     */
    public static void useDefaultIcon(){
        disableComponent(splash1Component);
        disableComponent(splash2Component);
        disableComponent(splash3Component);
        disableComponent(splash4Component);
        disableComponent(splash5Component);
        enableComponent(mainSplashComponent);
    }
}

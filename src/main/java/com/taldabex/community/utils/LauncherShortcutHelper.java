/*
 * Adds and removes a home-screen shortcut that launches ShortcutOpenDoorActivity, and checks
 * whether such a shortcut exists. On API 26 and above addShortcut requests a pinned shortcut from
 * ShortcutManager, with OpenDoorLauncherReceiver as the result broadcast; below that it sends the
 * legacy launcher INSTALL_SHORTCUT broadcast. removeShortcut sends the UNINSTALL_SHORTCUT
 * broadcast on every API level. The existence check consults OpenDoorCache first, then queries the
 * launcher's favorites content provider by title. The provider authority comes from scanning
 * installed packages for launcher settings permissions, with a fixed per-SDK fallback.
 */
package com.taldabex.community.utils;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.taldabex.community.R;
import com.taldabex.community.cache2.OpenDoorCache;
import com.taldabex.community.global.opendoor.ShortcutOpenDoorActivity;
import com.taldabex.community.global.opendoor.receiver.OpenDoorLauncherReceiver;

import java.util.List;

public class LauncherShortcutHelper {

    private static final String ACTION_UNINSTALL_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";
    public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    public static final String OPEN_DOOR_ACTION = "com.taldabex.opendoor";


    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createPinnedShortcut(Context cxt, String shortName) {
        try {
            ShortcutManager mShortcutManager =
                    (ShortcutManager) cxt.getSystemService(Context.SHORTCUT_SERVICE);
            // getPinnedShortcuts lists only this app's pinned shortcuts, so any existing one,
            // whatever its name, stops a new request.
            if (mShortcutManager.getPinnedShortcuts().size() > 0) {//判断桌面是否已存在便捷方式
                Toast.makeText(cxt, "", Toast.LENGTH_SHORT).show();
                return;
            }

            // When the launcher does not support pin requests nothing happens and no message is
            // shown.
            if (mShortcutManager.isRequestPinShortcutSupported()) {
                //设置快捷方式的意图
                Intent intentShortcut = new Intent(cxt, ShortcutOpenDoorActivity.class);
                intentShortcut.setAction(Intent.ACTION_VIEW);

                // shortName serves as both the shortcut ID and its visible label.
                ShortcutInfo pinShortcutInfo =
                        new ShortcutInfo.Builder(cxt, shortName)
                                .setIcon(Icon.createWithResource(cxt, R.drawable.common_icon_key))
                                .setShortLabel(shortName)
                                .setIntent(intentShortcut)
                                .build();
                //添加快捷方式的结果回调
                PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(cxt, 0,
                        new Intent(cxt, OpenDoorLauncherReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);

                boolean requestPinned = mShortcutManager.requestPinShortcut(pinShortcutInfo, shortcutCallbackIntent.getIntentSender());
                if (!requestPinned) {
                    Toast.makeText(cxt, "请查看当前应用快捷方式权限是否打开", Toast.LENGTH_SHORT).show();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addShortcut(Context cxt, String shortName) {
        //安卓8.0及以上的方式
        if (Build.VERSION.SDK_INT >= 26) {
            createPinnedShortcut(cxt, shortName);
        } else {
            Intent addShortcutIntent = new Intent(ACTION_INSTALL_SHORTCUT);

            // 是否允许重建
            addShortcutIntent.putExtra("duplicate", false);
            // 快捷方式的标题
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortName);


            // 快捷方式的图标
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(cxt, R.drawable.common_icon_key);
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

            // 快捷方式的动作
            Intent shortcutIntent = new Intent(cxt, ShortcutOpenDoorActivity.class);
            // The later setAction call replaces OPEN_DOOR_ACTION, so the shortcut intent ends up
            // with ACTION_MAIN plus the launcher category.
            shortcutIntent.setAction(OPEN_DOOR_ACTION);
            shortcutIntent.putExtra("", true);
            shortcutIntent.setAction(Intent.ACTION_MAIN);
            shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

            // 发送广播
            cxt.sendBroadcast(addShortcutIntent);
        }
    }


    public static void removeShortcut(Context cxt, String shortName) {
        // The shortcut intent is built exactly as in the legacy branch of addShortcut so the
        // removal describes the same shortcut; no ShortcutManager call is made.
        Intent delShortcutIntent = new Intent(ACTION_UNINSTALL_SHORTCUT);

        // 快捷方式名称
        delShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortName);

        // 指定快链方式的启动对象(包名+类名（包括包路径）)
        Intent shortcutIntent = new Intent(cxt, ShortcutOpenDoorActivity.class);
        shortcutIntent.setAction(OPEN_DOOR_ACTION);
        shortcutIntent.putExtra("", true);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        delShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

        cxt.sendBroadcast(delShortcutIntent);
    }

    /**
     * 获取桌面快捷方式（favorites）的查询URI
     */
    public static String getFavoritesUri(Context cxt) {
        String uri = getDefaultAuthority(cxt);
        if (uri == null || uri.trim().equals("")) {
            // If no home package is resolved, getHomeLauncherPackage returns "" and the permission
            // searched becomes ".permission.READ_SETTINGS".
            uri = findProviderAuthority(cxt, getHomeLauncherPackage(cxt) + ".permission.READ_SETTINGS");
        }
        if (TextUtils.isEmpty(uri)) {
            if (Build.VERSION.SDK_INT < 8) {
                uri = "com.android.launcher.settings";
            } else if (Build.VERSION.SDK_INT < 19) {
                uri = "com.android.launcher2.settings";
            } else if (Build.VERSION.SDK_INT >= 19) {
                uri = "com.android.launcher3.settings";
            }
        }
        return "content://" + uri + "/favorites?notify=true";
    }

    public static String getDefaultAuthority(Context cxt) {
        String prmString = "com.android.launcher.permission.READ_SETTINGS";
        String authority = findProviderAuthority(cxt, prmString);
        return authority;
    }


    /**
     * Resolves the default HOME activity; "" is returned when nothing resolves or when the match
     * is the system "android" package, which hosts the chooser shown when no default home app is
     * set.
     */
    public static String getHomeLauncherPackage(Context cxt) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        ResolveInfo resolveInfo = cxt.getPackageManager()
                .resolveActivity(intent, 0);
        if ((resolveInfo == null) || (resolveInfo.activityInfo == null)) {
            return "";
        }
        if(resolveInfo.activityInfo.packageName.equals("android")){
            return "";
        }
        return resolveInfo.activityInfo.packageName;
    }

    public static String findProviderAuthority(Context cxt, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return "";
        }
        try {
            //整个系统的application list
            List applicationList = cxt.getPackageManager().getInstalledPackages(8);
            if (applicationList == null) {
                return "";
            }
            for (Object object : applicationList) {
                PackageInfo aPackage = (PackageInfo) object;
                if (aPackage.providers != null) {
                    for (ProviderInfo providerInfo : aPackage.providers) {
                        // A provider matches when either its read or write permission equals the
                        // requested one and its authority contains ".launcher.settings"; the first
                        // match in package order wins.
                        if (permission.equals(providerInfo.readPermission) || permission.equals(providerInfo.writePermission)) {
                            if (!TextUtils.isEmpty(providerInfo.authority) && providerInfo.authority.contains(".launcher.settings")) {
                                return providerInfo.authority;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isShortcutSupported(Context cxt,String shortName) {
        // Always reports false, whatever the arguments.
        return false;
    }

    public static boolean isShortcutExists(Context cxt,String shortName) {
        // A cached flag short-circuits before any provider query.
        if (OpenDoorCache.getInstance().hasShortCut()) {
            return true;
        }
        Cursor cursor = null;
        try {
            ContentResolver localContentResolver = cxt.getContentResolver();
            StringBuilder localStringBuilder = new StringBuilder();

            // Resolves the authority with the same three steps as getFavoritesUri.
            String uri = getDefaultAuthority(cxt);
            if (uri == null || uri.trim().equals("")) {
                uri = findProviderAuthority(cxt, getHomeLauncherPackage(cxt) + ".permission.READ_SETTINGS");

            }

            localStringBuilder.append("content://");
            if (TextUtils.isEmpty(uri)) {
                if (Build.VERSION.SDK_INT < 8) {
                    localStringBuilder.append("com.android.launcher.settings");
                } else if (Build.VERSION.SDK_INT < 19) {
                    localStringBuilder.append("com.android.launcher2.settings");
                } else if (Build.VERSION.SDK_INT >= 19) {
                    localStringBuilder.append("com.android.launcher3.settings");
                }
            } else {
                localStringBuilder.append(uri);
            }

            localStringBuilder.append("/favorites?notify=true");
            Uri localUri = Uri.parse(localStringBuilder.toString());
            // Only the title column is requested, filtered to rows whose title equals shortName;
            // any returned row counts as existing.
            cursor = localContentResolver.query(localUri, new String[]{"title"}, "title=? ", new String[]{shortName}, null);

            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
            return false;

        } catch (Exception e) {
            e.printStackTrace();
            // Query failures, such as a SecurityException when the launcher's read permission is
            // not held, report false.
            return false;
        } finally {
            // The cursor is closed on every path, including the early returns above.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}

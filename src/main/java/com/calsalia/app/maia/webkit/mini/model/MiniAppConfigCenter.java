/*
 * Keeps mini app configuration models in memory, keyed by app id, in two maps: one for mini app
 * types that MiniAppPageManagerUtil treats as new-task and one for every other type. A single
 * lazily built instance is reached through getInstance. The static helpers send each read and
 * write to the map chosen by the mini app type. The path checks read a config's app JSON to tell
 * whether a path is a declared page, a tab bar page or the index page. Both maps go into an
 * activity Bundle on save and come back on restore only while the in-memory map is empty.
 */
package com.calsalia.app.maia.webkit.mini.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.calsalia.app.maia.base.util.JsonUtils;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.core.util.CollectionUtils;
import com.calsalia.app.maia.webkit.mini.page.MiniAppPageManagerUtil;
import com.calsalia.app.maia.webkit.type.MiniAppType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小程序配置数据管理中心
 */
public class MiniAppConfigCenter {

    /**
     * KEY: 小程序app_id
     * VALUE：小程序配置数据
     */
    private HashMap<String, MiniAppConfigModel> mConfigModelMap = new HashMap<>();
    /**
     * Config models for mini app types that are not new-task; remove and clear never touch this
     * map.
     */
    private HashMap<String, MiniAppConfigModel> mConfigModelMapStand = new HashMap<>();
    private static final String KEY_NEW_TASK_DATA = "new_task_map";
    private static final String KEY_STAND_TASK_DATA = "stand_task_map";

    /**
     * Stores both maps as Serializable entries of the Bundle, each under its own key, so
     * restoreInstanceState can read them back separately.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(KEY_STAND_TASK_DATA, getConfigModelMapStand());
        outState.putSerializable(KEY_NEW_TASK_DATA, getConfigModelMap());
    }

    /**
     * Restores each map on its own, and only when the saved map has entries and the live map is
     * empty, so configs already in memory win over saved ones. Example: after the process is
     * recreated both live maps are empty, so each non-empty saved map becomes the field; if the
     * singleton still holds data, nothing is replaced.
     */
    public void restoreInstanceState(Bundle savedInstanceState) {
        HashMap<String, MiniAppConfigModel> modelMapNews = (HashMap<String, MiniAppConfigModel>) savedInstanceState.getSerializable(KEY_NEW_TASK_DATA);
        HashMap<String, MiniAppConfigModel> modelMapStands = (HashMap<String, MiniAppConfigModel>) savedInstanceState.getSerializable(KEY_STAND_TASK_DATA);
        LogUtils.d("onSaveInstance 恢复小程序数据：" + JsonUtils.toJson(modelMapStands));
        if (!CollectionUtils.isEmpty(modelMapNews) && CollectionUtils.isEmpty(getConfigModelMap())) {
            saveConfigModelMap(modelMapNews);
        }
        if (!CollectionUtils.isEmpty(modelMapStands) && CollectionUtils.isEmpty(getConfigModelMapStand())) {
            saveConfigModelMapStand(modelMapStands);
        }
    }

    /**
     * Holder is loaded, and the one instance built, the first time getInstance runs.
     */
    private static class Holder {
        private static final MiniAppConfigCenter INSTANCE = new MiniAppConfigCenter();
    }

    private MiniAppConfigCenter() {
    }

    /**
     * Stores or overwrites the config for appId in the map chosen by miniAppType; an empty or null
     * appId is ignored.
     */
    public static void addConfig(MiniAppType miniAppType, String appId, MiniAppConfigModel configModel) {
        MiniAppConfigCenter.getInstance().putConfigModel(miniAppType, appId, configModel);
    }

    public static MiniAppConfigCenter getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Reads from the map chosen by miniAppType, so a config added under a new-task type is not
     * found with another type; returns null for an empty or unknown appId.
     */
    public static MiniAppConfigModel getConfig(MiniAppType miniAppType, String appId) {
        return MiniAppConfigCenter.getInstance().getConfigModel(miniAppType, appId);
    }

    /**
     * Strips one leading slash before matching the page list, e.g. "/pages/home/index" is looked
     * up as "pages/home/index"; a missing config or app JSON gives false.
     */
    public static boolean pathIsValid(MiniAppType miniAppType, String appId, String path) {
        MiniAppConfigModel appConfigModel = MiniAppConfigCenter.getConfig(miniAppType, appId);
        if (null == appConfigModel) {
            return false;
        }
        MiniAppJsonModel appJson = appConfigModel.getAppJson();
        if (null == appJson) {
            return false;
        }
        List<String> pageList = appJson.getPages();
        return pageList.contains(removeBeginWithSlash(path));
    }

    /**
     * True when any tab bar entry's page path equals the slash-stripped path; a missing config,
     * app JSON or tab bar, or an empty tab list, gives false.
     */
    public static boolean isSwitchTabPath(MiniAppType miniAppType, String appId, String path) {
        MiniAppConfigModel appConfigModel = MiniAppConfigCenter.getConfig(miniAppType, appId);
        if (null == appConfigModel) {
            return false;
        }
        if (null == appConfigModel.getAppJson()) {
            return false;
        }
        if (null == appConfigModel.getAppJson().getTabBar()) {
            return false;
        }

        List<MiniAppJsonModel.MiniAppTabListBean> list = appConfigModel.getAppJson().getTabBar().getList();
        if (CollectionUtils.isEmpty(list)) {
            return false;
        }
        for (MiniAppJsonModel.MiniAppTabListBean model : list) {
            String pagePath = model.getPagePath();
            if (TextUtils.equals(pagePath, removeBeginWithSlash(path))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A path counts as the index when it is a tab bar page or, failing that, equals the first
     * entry of the pages list.
     */
    public static boolean isIndexPath(MiniAppType miniAppType, String appId, String path) {
        if (isSwitchTabPath(miniAppType, appId, path)) {
            return true;
        }
        List<String> pageList = MiniAppConfigCenter.getConfig(miniAppType, appId).getAppJson().getPages();
        return TextUtils.equals(removeBeginWithSlash(path), pageList.get(0));
    }

    /**
     * Removes at most one leading slash, so "//a" becomes "/a"; null, empty and slash-free paths
     * are returned as given.
     */
    public static String removeBeginWithSlash(String path) {
        return !TextUtils.isEmpty(path) && path.startsWith("/") ? path.substring(1) : path;
    }

    private MiniAppConfigModel getConfigModel(MiniAppType miniAppType, String appId) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        return getConfigModelMap(miniAppType).get(appId);
    }

    private void putConfigModel(MiniAppType miniAppType, String appId, MiniAppConfigModel configModel) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        Map<String, MiniAppConfigModel> configModelMap = getConfigModelMap(miniAppType);
        configModelMap.put(appId, configModel);
    }

    /**
     * Picks the new-task map when MiniAppPageManagerUtil reports the type as new-task, otherwise
     * the other map.
     */
    private Map<String, MiniAppConfigModel> getConfigModelMap(MiniAppType miniAppType) {
        if ((MiniAppPageManagerUtil.isNewTaskMiniApp(miniAppType))) {
            return mConfigModelMap;
        }
        return mConfigModelMapStand;
    }

    /**
     * Removes appId only from the new-task map, whatever type it was added with.
     */
    public static void remove(String appId) {
        MiniAppConfigCenter.getInstance().removeConfig(appId);
    }

    private void removeConfig(String appId) {
        mConfigModelMap.remove(appId);
    }

    /**
     * Empties only the new-task map; configs of other types stay.
     */
    public void clear() {
        mConfigModelMap.clear();
    }

    private HashMap<String, MiniAppConfigModel> getConfigModelMap() {
        return mConfigModelMap;
    }

    /**
     * Replaces the field with the restored map object itself rather than merging its entries.
     */
    private void saveConfigModelMap(HashMap<String, MiniAppConfigModel> configModelMap) {
        mConfigModelMap = configModelMap;
    }

    private HashMap<String, MiniAppConfigModel> getConfigModelMapStand() {
        return mConfigModelMapStand;
    }

    private void saveConfigModelMapStand(HashMap<String, MiniAppConfigModel> configModelMapStand) {
        mConfigModelMapStand = configModelMapStand;
    }
}

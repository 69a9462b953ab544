/*
 * Abstract base that shows a share panel and routes a share request to one of a set of registered
 * channels. The constructor creates the channel list and then calls registerModules, so subclasses
 * add channels through addModule while the base constructor runs, before their own field
 * initializers have run. The public share methods either take all channels or pick them by name,
 * then hand them to dispatchShare. dispatchShare keeps those supporting the bean's type, shows
 * them in a SharePopupWindow, and on a pick calls the channel's doShare and notifies the optional
 * listener. When no channel is left, a non-null callback gets onFail with code 1003 and no popup
 * is shown.
 */
package com.taldabex.share;

import android.content.Context;

import com.taldabex.share.bean.QDShareBean;
import com.taldabex.share.callback.ShareCallback;
import com.taldabex.share.callback.ShareChannel;
import com.taldabex.share.callback.ShareListener;
import com.taldabex.share.view.SharePopupWindow;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ShareManager {
    /**
     * Registered channels in addModule order; every name lookup returns the first channel whose
     * name matches.
     */
    private List<ShareChannel> modules;
    /**
     * Zero means no theme was set, so dispatchShare uses the popup constructor without a theme.
     */
    private int themeResId;

    protected void addModule(ShareChannel module) {
        this.modules.add(module);
    }

    protected abstract void registerModules();

    protected void configWeixin(String appId, String appSecret) {
        PlatformConfig.setWeixin(appId, appSecret);
    }

    protected void configQQZone(String appId, String appKey) {
        PlatformConfig.setQQZone(appId, appKey);
    }

    /**
     * Filters by the bean's type, so a channel picked by name in shareModules can still be dropped
     * here.
     */
    private void dispatchShare(final Context context, final QDShareBean bean, List<ShareChannel> modules, final ShareCallback callback, final ShareListener listener) {
        final List<ShareChannel> validModules = new ArrayList();
        Iterator iterator = modules.iterator();

        while (iterator.hasNext()) {
            ShareChannel module = (ShareChannel) iterator.next();
            if (module.isSupported(bean.getType())) {
                validModules.add(module);
            }
        }

        SharePopupWindow popupWindow;
        if (this.themeResId == 0) {
            popupWindow = new SharePopupWindow(context);
        } else {
            popupWindow = new SharePopupWindow(context, this.themeResId);
        }

        popupWindow.setListener(new SharePopupWindow.ShareActionListener() {
            @Override
            public void onItemSelected(ShareChannel channel) {
                // The share starts before the listener is told which channel was picked.
                channel.doShare(context, bean, callback);
                if (null != listener) {
                    listener.onShowModule(channel);
                }

            }

            @Override
            public void onCancelClick() {
                if (null != listener) {
                    listener.cancelClick();
                }

            }
        });
        // An empty list reports failure instead of showing an empty popup. It can be empty because
        // nothing was registered, no name matched, or no channel supports the type.
        if (validModules.size() > 0) {
            popupWindow.setItems(validModules);
            popupWindow.show();
        } else {
            if (callback != null) {
                callback.onFail(null, 1003, "没找到指定的module");
            }

        }
    }

    public void shareAll(Context context, QDShareBean bean) {
        this.dispatchShare(context, bean, this.modules, (ShareCallback) null, (ShareListener) null);
    }

    public void shareAllWithCallback(Context context, QDShareBean bean, ShareCallback callback) {
        this.dispatchShare(context, bean, this.modules, callback, (ShareListener) null);
    }

    public void shareAllWithListener(Context context, QDShareBean bean, ShareCallback callback, ShareListener listener) {
        this.dispatchShare(context, bean, this.modules, callback, listener);
    }

    /**
     * Collects the first channel matching each name, in the order of the names. For names ("a",
     * "x") with only "a" registered, the list holds one channel, and a repeated "a" would add that
     * channel twice.
     */
    public void shareModules(Context context, QDShareBean bean, ShareCallback callback, ShareListener listener, String... names) {
        List<ShareChannel> targetModules = new ArrayList();
        String[] nameArray = names;
        int count = names.length;

        for (int i = 0; i < count; ++i) {
            String name = nameArray[i];
            Iterator iterator = this.modules.iterator();

            while (iterator.hasNext()) {
                ShareChannel module = (ShareChannel) iterator.next();
                if (module.getName().equals(name)) {
                    targetModules.add(module);
                    break;
                }
            }
        }

        this.dispatchShare(context, bean, targetModules, callback, listener);
    }

    /**
     * Same name matching as shareModules, but no listener is passed on.
     */
    public void shareModulesWithCallback(Context context, QDShareBean bean, ShareCallback callback, String... names) {
        List<ShareChannel> targetModules = new ArrayList();
        String[] nameArray = names;
        int count = names.length;

        for (int i = 0; i < count; ++i) {
            String name = nameArray[i];
            Iterator iterator = this.modules.iterator();

            while (iterator.hasNext()) {
                ShareChannel module = (ShareChannel) iterator.next();
                if (module.getName().equals(name)) {
                    targetModules.add(module);
                    break;
                }
            }
        }

        this.dispatchShare(context, bean, targetModules, callback, (ShareListener) null);
    }

    public void shareModulesDefault(Context context, QDShareBean bean, String... names) {
        this.shareModulesWithCallback(context, bean, (ShareCallback) null, names);
    }

    public void shareByName(Context context, QDShareBean bean, String name) {
        this.shareByNameWithCallback(context, bean, name, (ShareCallback) null);
    }

    /**
     * Shares straight through the first channel with this name, with no popup and no isSupported
     * check for the bean's type.
     */
    public void shareByNameWithCallback(Context context, QDShareBean bean, String name, ShareCallback callback) {
        ShareChannel module = null;
        Iterator iterator = this.modules.iterator();

        while (iterator.hasNext()) {
            ShareChannel item = (ShareChannel) iterator.next();
            if (item.getName().equals(name)) {
                module = item;
                break;
            }
        }

        if (module != null) {
            module.doShare(context, bean, callback);
        } else {
            if (callback != null) {
                callback.onFail(null, 1003, "没找到指定的module");
            }

        }
    }

    public ShareManager() {
        this.modules = new ArrayList();
        // Reset before registerModules, so a setThemeResId call made inside registerModules is
        // kept.
        this.themeResId = 0;
        this.registerModules();
    }

    protected void setThemeResId(int themeResId) {
        this.themeResId = themeResId;
    }
}

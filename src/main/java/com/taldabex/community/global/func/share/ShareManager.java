/*
 * Builds the app's share manager as a lazily created singleton. The constructor sets a theme
 * colour from resources. registerModules passes the Weixin app id and secret from string
 * resources, configures QQ Zone, then adds the two Wx modules, the QQ and QZone modules and the
 * copy-link channel, in that order.
 */
package com.taldabex.community.global.func.share;

import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.share.platform.QqShare;
import com.taldabex.share.platform.QZoneShare;
import com.taldabex.share.platform.WxSessionShare;
import com.taldabex.share.platform.WxTimelineShare;

public class ShareManager extends com.taldabex.share.ShareManager{
    private static ShareManager instance;
    public static ShareManager getInstance() {
        // The first call creates the instance, so the application context must already be
        // available because the constructor reads resources from it.
        if(instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }
    
    public ShareManager() {
    	// getColor resolves R.color.c1 to its colour value, and that value, not a resource id, is
    	// what gets passed here.
    	setThemeResId(QDApplicationUtil.getContext().getResources().getColor(R.color.c1));
    }

    @Override
    protected void registerModules() {
        configWeixin(QDApplicationUtil.getContext().getString(R.string.pay_wxchat_appid),
                QDApplicationUtil.getContext().getResources().getString(R.string.WXPAY_APP_SECRET));
        addModule(new WxSessionShare());
        addModule(new WxTimelineShare());
		if(MainActivity.mMainActivity!=null) {
			configQQZone("","");
		} else {
			configQQZone("","");
		}
        addModule(new QqShare());
        addModule(new QZoneShare());
        
        // Copy-link is added after all the social modules.
        addModule(new CopyLinkShare());
    }

}

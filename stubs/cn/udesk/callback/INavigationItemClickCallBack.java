// Stand-in for the Udesk customer-service SDK (cn.udesk, served by no registry).
package cn.udesk.callback;

import android.content.Context;

import cn.udesk.aac.UdeskViewMode;
import cn.udesk.model.NavigationMode;

public interface INavigationItemClickCallBack {
    void callBack(Context context, UdeskViewMode udeskViewMode, NavigationMode navigationMode, String title);
}

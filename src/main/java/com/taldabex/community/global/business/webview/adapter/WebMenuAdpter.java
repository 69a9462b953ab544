/*
 * Adapts a list of WebMenuBean to a list view, inflating item_web_menu for each row and filling in
 * its name and optional icon. The list is held by reference, so a change to it shows only after
 * the adapter is notified.
 */
package com.taldabex.community.global.business.webview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.global.business.webview.bean.WebMenuBean;
import com.taldabex.community.utils.GlideUtils;

import java.util.List;

/**
 * The entries of a web page's title-bar menu: each its icon and name.
 */
public class WebMenuAdpter extends BaseAdapter {

    private Context context;
    private List<WebMenuBean> menuList;

    public WebMenuAdpter(Context context, List<WebMenuBean> menuList) {
        this.context = context;
        this.menuList = menuList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows.
        return menuList == null ? 0 : menuList.size();
    }

    @Override
    public WebMenuBean getItem(int position) {
        // Has no null check of its own; getCount keeps positions inside the list, so this runs
        // only for a non-null list.
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled: a reused convertView still shows its previous text and icon,
            // which is why both are set on every call.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_web_menu, parent, false);
        }
        WebMenuBean menu = getItem(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.web_menu_icon);
        ((TextView) convertView.findViewById(R.id.web_menu_name)).setText(menu.getName());
        // A null or empty icon hides the ImageView; the other branch makes it visible again on a
        // recycled row that was hidden.
        if (TextUtils.isEmpty(menu.getIcon())) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            GlideUtils.loadDefault(context, menu.getIcon(), icon);
        }
        return convertView;
    }
}

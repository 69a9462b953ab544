/*
 * A focusable popup, sized to its inflated menu layout, with two entries. Each entry first
 * dismisses the popup and then opens a page through the page navigator: one opens the user's own
 * home by the cached account id, the other opens the publish list.
 */
package com.taldabex.community.business.community.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.taldabex.community.R;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;

/**
 * The menu under the user's avatar on the community main page: the user's own home and the posts
 * the user published.
 */
public class CommunityPopupWindow extends PopupWindow {

    public CommunityPopupWindow(final Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.community_popup_window, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background drawable is set together with outside touch, so a tap outside
        // the popup closes it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View content = getContentView();
        content.findViewById(R.id.community_popup_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The page is opened with the context captured by the constructor, not the tapped
                // view's context.
                PageNavigator.openPersonHome(context, 0, UserCache.getAccountId2());
            }
        });
        content.findViewById(R.id.community_popup_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                PageNavigator.openPublishList(context, 0);
            }
        });
    }
}

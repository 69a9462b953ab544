/*
 * Creates a BadgeView bound to the given target view with a fixed compact style: centered
 * c2-colored text at size 7, padding 8,0,8,1, zero margin and the shape_c1_8 background.
 */
package com.taldabex.community.global.func.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.taldabex.community.R;
import com.selvevio.uicomp.widget.badge.BadgeView;

public class BadgeViewUtil {

    public static BadgeView getQdBadgeView(Context mContext, View infoCount){
        BadgeView badgeView = new BadgeView(mContext,infoCount);
        badgeView.setBadgePosition(2);
        badgeView.setTextColor(mContext.getResources().getColor(R.color.c2));
        badgeView.setPadding(8,0,8,1);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setBadgeMargin(0,0);
        badgeView.setBackgroundResource(R.drawable.shape_c1_8);
        badgeView.setTextSize(7f);
        // The badge is returned hidden, so the caller must show it.
        badgeView.hide();
        return badgeView;
    }

}

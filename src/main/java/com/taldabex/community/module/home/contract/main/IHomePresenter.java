package com.taldabex.community.module.home.contract.main;

import android.content.Context;

/**
 * The home presenter's requests: the home boards, the project at a location, and the server time
 * that hides the remind board's older messages.
 */
public interface IHomePresenter {

    void loadHomeData(int cartType);

    void updateLocation(Context context, String latitude, String longitude);

    void syncSysTime();
}

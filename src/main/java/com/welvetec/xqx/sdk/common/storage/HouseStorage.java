/*
 * Keeps the current user's House in memory and persists it as Gson JSON in private
 * SharedPreferences under a key built from the user id. init loads the stored value into the
 * cache; saveHouse updates cache and storage together.
 */
package com.welvetec.xqx.sdk.common.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welvetec.xqx.sdk.common.bean.House;

public final class HouseStorage {
  private static final String PREFERENCE_NAME = "user_share_preference";

  private static final String HOUSE_KEY = "K_HOUSE";

  private static SharedPreferences preferences;

  private static String userId;

  private static House currentHouse;

  private static String buildHouseKey() {
    // For userId "u1" this gives "K_HOUSEu1", so each user keeps a separate entry in the same
    // preferences file.
    return HOUSE_KEY + userId;
  }

  /**
   * Returns the cached value only; null before init or when nothing is stored for this user.
   */
  public static House getHouse() {
    return currentHouse;
  }

  /**
   * Must run before saveHouse, which otherwise stores nothing. A missing or empty entry clears the
   * cached house.
   */
  public static void init(Context context, String phone) {
    userId = phone;
    preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

    String houseJson = preferences.getString(buildHouseKey(), "");

    if(!TextUtils.isEmpty(houseJson)) {
      currentHouse = new Gson().fromJson(houseJson, House.class);
    } else {
      currentHouse = null;
    }
  }

  public static void saveHouse(House house) {
    if(house != null && preferences != null) {
      currentHouse = house;

      String houseJson = new Gson().toJson(house);

      // commit writes synchronously on the calling thread.
      preferences.edit().putString(buildHouseKey(), houseJson).commit();
    }
  }
}

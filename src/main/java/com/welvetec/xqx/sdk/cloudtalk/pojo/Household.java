/*
 * Household is a list item for one house, identified by houseId, that also carries an unlock
 * password stored per user. create builds it from a House and immediately calls restorePassword.
 * savePassword stamps the time, serializes the object with Gson, encrypts the JSON with
 * AesCipherUtils and stores it in SharedPreUtil under a key derived from houseId for the current
 * user. restorePassword reverses that path and keeps the stored password only if it was saved on
 * the current calendar day; otherwise it clears both password fields. The visitor password is left
 * out of the saved JSON.
 */
package com.welvetec.xqx.sdk.cloudtalk.pojo;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.welvetec.xqx.sdk.common.SessionManager;
import com.welvetec.xqx.sdk.common.User2;
import com.welvetec.xqx.sdk.common.bean.House;
import com.welvetec.xqx.sdk.common.utils.AesCipherUtils;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;
import com.welvetec.xqx.sdk.common.utils.StorageKeyUtils;
import com.welvetec.xqx.sdk.cloudtalk.util.SharedPreUtil;

import java.io.Serializable;
import java.util.Date;

public class Household extends ListItem implements Serializable {
    private static final String TAG = "QTALK/Household";
    private String houseId;
    private String houseName;
    private String houseAddress;
    private UnlockPassword householdPwd;
    /**
     * Epoch milliseconds of the last savePassword; restorePassword compares its calendar day with
     * today's.
     */
    private long householdPwdSavedTime;

    /**
     * The exclusion strategy in savePassword honours serialize = false, so the visitor password
     * exists only in memory and is never restored.
     */
    @Expose(serialize = false, deserialize = false)
    private UnlockPassword visitorPwd;

    public Household() {

    }

    public Household(String houseId, String houseName, String houseAddress) {
        this.houseId = houseId;
        this.houseName = houseName;
        this.houseAddress = houseAddress;
    }

    public static Household create(House house) {
        Household household = new Household(house.getId(), house.getName(), house.getAddr());

        household.restorePassword();

        return household;
    }

    /**
     * Equality uses houseId alone, so two instances with the same id but different names or
     * passwords are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            Household household = (Household) obj;
            return houseId != null ? houseId.equals(household.houseId) : household.houseId == null;
        }
    }

    @Override
    public String getContent() {
        return houseAddress;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public UnlockPassword getHouseholdPwd() {
        return householdPwd;
    }

    public long getHouseholdPwdSavedTime() {
        return householdPwdSavedTime;
    }

    @Override
    public String getId() {
        return houseId;
    }

    public UnlockPassword getVisitorPwd() {
        return visitorPwd;
    }

    @Override
    public int hashCode() {
        // Depends only on houseId, the same field equals uses.
        return 7936 + houseId.hashCode();
    }

    public void restorePassword() {
        // When StorageKeyUtils returns no key, nothing is read and the current fields keep their
        // values.
        String id = StorageKeyUtils.toKey(houseId);
        if (id != null) {
            // Preferences are scoped by the current user id, so users on one device keep separate
            // stored passwords.
            String content = SharedPreUtil.getInstance(SessionManager.getInstance().getContext(), User2.getIns().getId()).getString(id, null);
            if (content != null) {
                try {
                    String restoreJson = AesCipherUtils.decryptDefault(content);

                    LogUtils2.logWithTag(TAG, "restorePassword...restored");

                    // Plain Gson with no exclusion strategy parses into a throwaway copy; only its
                    // password and saved time are taken over.
                    Household household = new Gson().fromJson(restoreJson, Household.class);

                    Date currentDate = new Date();
                    Date savedDate = new Date(household.getHouseholdPwdSavedTime());

                    // Day comparison in the default time zone: a password saved at 23:59 and read
                    // at 00:01 the next day is cleared.
                    if (currentDate.getYear() == savedDate.getYear() &&
                            currentDate.getMonth() == savedDate.getMonth() &&
                            currentDate.getDate() == savedDate.getDate()) {
                        // 同一天才恢复密码
                        this.householdPwd = household.householdPwd;
                        this.householdPwdSavedTime = household.householdPwdSavedTime;
                    } else {
                        // 非同一天重置密码
                        householdPwd = null;
                        householdPwdSavedTime = 0;
                    }
                } catch (Exception e) {
                    // Decryption or parse errors are only logged, and the current fields stay
                    // unchanged.
                    LogUtils2.logThrowableWithTag(TAG, "restorePassword...Exception:", e);
                }
            }
        }
    }

    public void savePassword() {
        // Nothing is saved without both a house id and a password. The timestamp is set before
        // serializing, so the stored JSON includes it.
        if (houseId != null && householdPwd != null) {
            try {
                householdPwdSavedTime = System.currentTimeMillis();
                // The whole object is serialized, not only the password, except fields whose
                // Expose annotation disables serialization.
                String saveJson = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        Expose expose = f.getAnnotation(Expose.class);
                        // Fields without Expose are written. Fields marked serialize = false are
                        // skipped, which covers visitorPwd here and times in UnlockPassword.
                        return expose != null && !expose.serialize();
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                }).create().toJson(this);
                LogUtils2.logWithTag(TAG, "savePassword");

                String content = AesCipherUtils.encryptDefault(saveJson);
                String id = StorageKeyUtils.toKey(houseId);
                SharedPreUtil.getInstance(SessionManager.getInstance().getContext(), User2.getIns().getId()).putString2(id, content);
            } catch (Exception e) {
                LogUtils2.logThrowableWithTag(TAG, "savePassword...Exception:", e);
            }
        }
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setHouseholdPwd(UnlockPassword householdPwd) {
        this.householdPwd = householdPwd;
    }

    public void setHouseholdPwdSavedTime(long householdPwdSavedTime) {
        this.householdPwdSavedTime = householdPwdSavedTime;
    }

    public void setVisitorPwd(UnlockPassword visitorPwd) {
        this.visitorPwd = visitorPwd;
    }
}

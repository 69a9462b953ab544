/*
 * Holds one account's access token, refresh token and user ID as a LitePal model, so instances can
 * be saved to and loaded from the local database; it has no logic beyond getters, setters and a
 * toString that prints all three fields.
 */
package cn.lorbevio.taldabex.igosdk.bean;

import org.litepal.crud.LitePalSupport;

public class AccountDb extends LitePalSupport {
    private String access_token;
    private String refresh_token;
    private String userId;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "AccountDb{" +
                "access_token='" + access_token + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}

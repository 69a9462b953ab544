/*
 * Plain data holder for a temporary credential set: key id, key secret, security token and an
 * expiration value. It has getters and setters only, with no validation or expiry check.
 */
package cn.lorbevio.taldabex.igosdk.bean.result;

public class AliLogKey {
    private String access_key_id;
    private String access_key_secret;
    /**
     * Stored as a raw long with no unit conversion. Any check against the current time is left to
     * the caller.
     */
    private long expiration;
    private String security_token;

    public String getAccess_key_id() {
        return access_key_id;
    }

    public String getAccess_key_secret() {
        return access_key_secret;
    }

    public long getExpiration() {
        return expiration;
    }

    public String getSecurity_token() {
        return security_token;
    }

    public void setAccess_key_id(String access_key_id) {
        this.access_key_id = access_key_id;
    }

    public void setAccess_key_secret(String access_key_secret) {
        this.access_key_secret = access_key_secret;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    public void setSecurity_token(String security_token) {
        this.security_token = security_token;
    }
}

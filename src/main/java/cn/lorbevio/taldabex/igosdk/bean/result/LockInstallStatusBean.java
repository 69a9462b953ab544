/*
 * Carries an install status entry as three text fields with plain getters and setters and a
 * toString that quotes all three; nothing is validated, so unset fields stay null and print as
 * 'null'.
 */
package cn.lorbevio.taldabex.igosdk.bean.result;

public class LockInstallStatusBean {

    private String id ;
    private String lock_no ;
    private String status ;

    public String getId() {
        return id;
    }

    public String getLock_no() {
        return lock_no;
    }

    public String getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLock_no(String lock_no) {
        this.lock_no = lock_no;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "LockInstallStatusBean{" +
                "id='" + id + '\'' +
                ", lock_no='" + lock_no + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}

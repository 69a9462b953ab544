/*
 * Holds five strings for installing a lock: its ID, type, hardware and software versions, and an
 * install code. It has no logic or persistence. The version fields stay strings here, unlike the
 * short version fields on Lock.
 */
package cn.lorbevio.taldabex.igosdk.bean;

public class QrCodeInstallLockBean {

    private String lock_id;
    private String lock_type;
    private String hardware_version;
    private String software_version;
    private String installCode;
    public String getHardware_version() {
        return hardware_version;
    }

    public String getInstallCode() {
        return installCode;
    }

    public String getLock_id() {
        return lock_id;
    }

    public String getLock_type() {
        return lock_type;
    }

    public String getSoftware_version() {
        return software_version;
    }

    public void setHardware_version(String hardware_version) {
        this.hardware_version = hardware_version;
    }

    public void setInstallCode(String installCode) {
        this.installCode = installCode;
    }

    public void setLock_id(String lock_id) {
        this.lock_id = lock_id;
    }

    public void setLock_type(String lock_type) {
        this.lock_type = lock_type;
    }

    public void setSoftware_version(String software_version) {
        this.software_version = software_version;
    }

    @Override
    public String toString() {
        return "QrCodeInstallLockBean{" +
                "lock_id='" + lock_id + '\'' +
                ", lock_type='" + lock_type + '\'' +
                ", hardware_version='" + hardware_version + '\'' +
                ", software_version='" + software_version + '\'' +
                ", installCode='" + installCode + '\'' +
                '}';
    }
}

/*
 * Holds one lock's detail record as 29 private fields, each with a public getter and setter, plus
 * a toString that prints all of them. There is no constructor beyond the implicit no-argument one,
 * so an instance starts empty and is filled through the setters. Nothing is checked or converted:
 * each setter stores its argument as given, and each getter hands back the same reference or
 * primitive. Field names keep their snake_case spelling and the accessors mirror it, so getLock_no
 * pairs with lock_no.
 */
package cn.lorbevio.taldabex.igosdk.bean.result;

/**
 * Description ：${接口返回的门锁详情的json数据}
 */
public class LockDetailInfoResult {


    /**
     * String fields hold their values as plain text with no parsing, so any comparison against
     * expected values happens in calling code, and an unset one stays null.
     */
    private String door_type ;
    private String allow_custom_pwd ;
    private String lock_bias_status ;
    /**
     * auth_time_end, auth_time_start and door_status_time are primitive longs, so an unset value
     * reads as 0 rather than null and a caller cannot tell absent from zero; the class does not
     * fix their unit.
     */
    private long auth_time_end ;
    private long door_status_time ;
    private String description ;
    private String type ;
    /**
     * rssi_node_rcv and power are primitive ints that also default to 0, and no range is enforced,
     * so negative or out-of-scale numbers are stored unchanged.
     */
    private int rssi_node_rcv ;
    private String hardware_version ;
    private String user_type ;
    private String software_version ;
    private int power ;
    private String lock_id ;
    private String allow_auth ;
    private String auth_type ;
    private String lock_status ;
    private String auth_id ;
    private String lock_no ;
    private String lock_kind ;
    private String anti_lock_status ;
    private long auth_time_start ;
    private String remark_name ;
    private String allow_operate_pwd ;
    private String door_status ;
    private String comu_status ;
    private String region_code ;
    private String address ;
    private String aline_time_status ;
    private String wifi_name ;



    /**
     * Getters follow alphabetical order rather than field order and return the stored value
     * directly; for Strings that is the same instance the setter received.
     */
    public String getAddress() {
        return address;
    }

    public String getAline_time_status() {
        return aline_time_status;
    }

    public String getAllow_auth() {
        return allow_auth;
    }

    public String getAllow_custom_pwd() {
        return allow_custom_pwd;
    }

    public String getAllow_operate_pwd() {
        return allow_operate_pwd;
    }

    public String getAnti_lock_status() {
        return anti_lock_status;
    }

    public String getAuth_id() {
        return auth_id;
    }

    /**
     * Both auth time getters return raw longs; nothing here checks that auth_time_start is not
     * later than auth_time_end.
     */
    public long getAuth_time_end() {
        return auth_time_end;
    }

    public long getAuth_time_start() {
        return auth_time_start;
    }

    public String getAuth_type() {
        return auth_type;
    }

    public String getComu_status() {
        return comu_status;
    }

    public String getDescription() {
        return description;
    }

    public String getDoor_status() {
        return door_status;
    }

    public long getDoor_status_time() {
        return door_status_time;
    }

    public String getDoor_type() {
        return door_type;
    }

    public String getHardware_version() {
        return hardware_version;
    }

    public String getLock_bias_status() {
        return lock_bias_status;
    }

    public String getLock_id() {
        return lock_id;
    }

    public String getLock_kind() {
        return lock_kind;
    }

    public String getLock_no() {
        return lock_no;
    }

    public String getLock_status() {
        return lock_status;
    }

    /**
     * Returns 0 both for a reported zero and for a value that was never set.
     */
    public int getPower() {
        return power;
    }

    public String getRegion_code() {
        return region_code;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public int getRssi_node_rcv() {
        return rssi_node_rcv;
    }

    public String getSoftware_version() {
        return software_version;
    }

    public String getType() {
        return type;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getWifi_name() {
        return wifi_name;
    }

    /**
     * Setters accept null and any text without validation, and a second call simply replaces the
     * earlier value; the object is mutable and has no synchronization if shared between threads.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAline_time_status(String aline_time_status) {
        this.aline_time_status = aline_time_status;
    }

    public void setAllow_auth(String allow_auth) {
        this.allow_auth = allow_auth;
    }

    public void setAllow_custom_pwd(String allow_custom_pwd) {
        this.allow_custom_pwd = allow_custom_pwd;
    }

    public void setAllow_operate_pwd(String allow_operate_pwd) {
        this.allow_operate_pwd = allow_operate_pwd;
    }

    public void setAnti_lock_status(String anti_lock_status) {
        this.anti_lock_status = anti_lock_status;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    /**
     * Takes a primitive long, so null cannot reach this method; a caller unboxing a null Long gets
     * a NullPointerException before the call.
     */
    public void setAuth_time_end(long auth_time_end) {
        this.auth_time_end = auth_time_end;
    }

    public void setAuth_time_start(long auth_time_start) {
        this.auth_time_start = auth_time_start;
    }

    public void setAuth_type(String auth_type) {
        this.auth_type = auth_type;
    }

    public void setComu_status(String comu_status) {
        this.comu_status = comu_status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDoor_status(String door_status) {
        this.door_status = door_status;
    }

    public void setDoor_status_time(long door_status_time) {
        this.door_status_time = door_status_time;
    }

    public void setDoor_type(String door_type) {
        this.door_type = door_type;
    }

    public void setHardware_version(String hardware_version) {
        this.hardware_version = hardware_version;
    }

    public void setLock_bias_status(String lock_bias_status) {
        this.lock_bias_status = lock_bias_status;
    }

    public void setLock_id(String lock_id) {
        this.lock_id = lock_id;
    }

    public void setLock_kind(String lock_kind) {
        this.lock_kind = lock_kind;
    }

    public void setLock_no(String lock_no) {
        this.lock_no = lock_no;
    }

    public void setLock_status(String lock_status) {
        this.lock_status = lock_status;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public void setRssi_node_rcv(int rssi_node_rcv) {
        this.rssi_node_rcv = rssi_node_rcv;
    }

    public void setSoftware_version(String software_version) {
        this.software_version = software_version;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setWifi_name(String wifi_name) {
        this.wifi_name = wifi_name;
    }

    /**
     * Builds one line in declaration order, quoting String fields and leaving numbers bare; a null
     * String prints as the text null inside quotes, so with door_type and power unset the output
     * contains door_type='null' and power=0.
     */
    @Override
    public String toString() {
        return "KeyDetailBean{" +
                "door_type='" + door_type + '\'' +
                ", allow_custom_pwd='" + allow_custom_pwd + '\'' +
                ", lock_bias_status='" + lock_bias_status + '\'' +
                ", auth_time_end=" + auth_time_end +
                ", door_status_time=" + door_status_time +
                ", description='" + description + '\'' +
                ", type='" + type + '\'' +
                ", rssi_node_rcv=" + rssi_node_rcv +
                ", hardware_version='" + hardware_version + '\'' +
                ", user_type='" + user_type + '\'' +
                ", software_version='" + software_version + '\'' +
                ", power=" + power +
                ", lock_id='" + lock_id + '\'' +
                ", allow_auth='" + allow_auth + '\'' +
                ", auth_type='" + auth_type + '\'' +
                ", lock_status='" + lock_status + '\'' +
                ", auth_id='" + auth_id + '\'' +
                ", lock_no='" + lock_no + '\'' +
                ", lock_kind='" + lock_kind + '\'' +
                ", anti_lock_status='" + anti_lock_status + '\'' +
                ", auth_time_start=" + auth_time_start +
                ", remark_name='" + remark_name + '\'' +
                ", allow_operate_pwd='" + allow_operate_pwd + '\'' +
                ", door_status='" + door_status + '\'' +
                ", comu_status='" + comu_status + '\'' +
                ", region_code='" + region_code + '\'' +
                ", address='" + address + '\'' +
                ", aline_time_status='" + aline_time_status + '\'' +
                ", wifi_name='" + wifi_name + '\'' +
                '}';
    }
}

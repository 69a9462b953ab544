package com.welvetec.qdaccess;

/**
 * One pass through a door, as a door device reports it or as the app records it.
 */
public class QDPassRecordEntity {
    public String record_index;
    public String app_user_id;
    public String server_id;
    public String room_id;
    public String mac_addr;
    public String create_time;
    public String passby_method;
    public int pass_result_code;
    public int pass_id;
    public String auto_switch;
    public String pass_mode;
}

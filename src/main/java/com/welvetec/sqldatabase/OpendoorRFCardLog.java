/*
 * A mutable bean with one field per column and a getter and setter for each. It holds no logic, so
 * any check on the values is left to the code that reads or writes the table.
 */
package com.welvetec.sqldatabase;

/**
 * A card change reported to a door: one row of OpendoorRFCardLog.
 */
public class OpendoorRFCardLog {
    /**
     * id and card_timestamp are boxed and may stay null. Unboxing getCard_timestamp into a long
     * while it is null throws NullPointerException.
     */
    private Long id;
    private String app_user_id;
    private String mac;
    private long card_no;
    /**
     * Holds an OpendoorRFCard.State value and is null until set.
     */
    private OpendoorRFCard.State card_state;
    private Long card_timestamp;
    /**
     * Like card_no and create_time, this is 0 until set; this class gives its values no meaning.
     */
    private int isUpload;
    private long create_time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getApp_user_id() {
        return app_user_id;
    }

    public void setApp_user_id(String app_user_id) {
        this.app_user_id = app_user_id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public long getCard_no() {
        return card_no;
    }

    public void setCard_no(long card_no) {
        this.card_no = card_no;
    }

    public OpendoorRFCard.State getCard_state() {
        return card_state;
    }

    public void setCard_state(OpendoorRFCard.State card_state) {
        this.card_state = card_state;
    }

    public Long getCard_timestamp() {
        return card_timestamp;
    }

    public void setCard_timestamp(Long card_timestamp) {
        this.card_timestamp = card_timestamp;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}

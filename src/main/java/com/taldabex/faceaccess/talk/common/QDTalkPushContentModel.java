/*
 * Holds the content of a talk push message as Gson builds it from JSON, so each field name must
 * match its JSON key.
 */
package com.taldabex.faceaccess.talk.common;

public class QDTalkPushContentModel {

    public static final String QC601 = "QC601";

    /**
     * CloudTalkManager.handlePushMessage starts a login only when deviceCode equals this value.
     */
    public static final String QC603 = "QC603";

    public String dateTime;

    public String deviceCode;

    public String cmdType;

    public String devLoc;

    public int floorNumber;

    public String userId;

    public int roomNumber;

    public int periodNumber;

    public int unitNumber;

    public int buildingNumber;

    public String roomNo;

    public int devIndex;

    public String deviceId;

    public String meetRoomID;

    public String projectName;

    public String unitType;

    public String userRoomNo;

    public String deviceSerial;

    public String deviceName;
}

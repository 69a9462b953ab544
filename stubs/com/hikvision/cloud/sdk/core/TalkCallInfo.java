// Stand-in for the Hikvision cloud SDK's intercom call description (which door station, which room).
package com.hikvision.cloud.sdk.core;

public class TalkCallInfo {
    public String deviceSerial;
    public String devIndex;
    public String buildingNumber;
    public String floorNumber;
    public String periodNumber;
    public String roomNum;
    public String unitNumber;
    public String unitType;
}

// Stand-in for the Hikvision/EZViz cloud intercom SDK (com.hikvision.cloud, com.videogo; served by no registry): a device talk engine that is not rebuilt, no media
// This file: the Hikvision cloud SDK's intercom call description (which door station, which room).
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

/*
 * Mutable holder of seven string fields for one face entry, each replaceable after construction.
 * In the preview adapter, faceName serves both as the shown label and as the cache file name, and
 * photoUrl is the download source when no cached file exists.
 */
package com.taldabex.facedoor.model;

public class FaceRecord {
    private String faceId;
    private String roomId;
    private String memberId;
    private String faceName;
    private String photoUrl;
    private String localName;
    private String follow;

    /**
     * All seven parameters are Strings, so arguments passed in the wrong order still compile; the
     * order is faceId, roomId, memberId, faceName, photoUrl, localName, follow.
     */
    public FaceRecord(String faceId, String roomId, String memberId, String faceName, String photoUrl, String localName, String follow) {
        this.faceId = faceId;
        this.roomId = roomId;
        this.memberId = memberId;
        this.faceName = faceName;
        this.photoUrl = photoUrl;
        this.localName = localName;
        this.follow = follow;
    }

    public String getFaceId() {
        return faceId;
    }

    public String getFaceName() {
        return faceName;
    }

    public String getLocalName() {
        return localName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getFollow() {
        return follow;
    }

    public void setFaceId(String id){
        faceId = id;
    }

    /**
     * Changing the name also changes which cached file the preview adapter looks for.
     */
    public void setFaceName(String name){
        faceName = name;
    }

    public void setLocalName(String name) {
        localName = name;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }
}

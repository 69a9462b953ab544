/*
 * Plain data holder built on BaseBean. Each private field has a getter and setter that read or
 * write it with no checks or conversion. No field depends on another.
 */
package com.taldabex.community.business.mine.house.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineHouseAddMemberBean extends BaseBean {

    private String id;
    private String accountId;
    private String invitedId;
    /**
     * Declared as a primitive int like status, role and validityPeriod, so a value that is never
     * set reads as 0 rather than null, and callers cannot tell a missing value from zero.
     */
    private int bindSource;
    private String projectId;
    private String memberId;
    private String bindBy;
    private String unBindBy;
    private String invitedBy;
    /**
     * Status and role are raw ints with no range check. Any int, negative ones included, is stored
     * as given.
     */
    private int status;
    private int role;
    private String roomId;
    /**
     * Both timestamps are plain longs, stored without unit conversion or ordering checks between
     * them.
     */
    private long updateAt;
    private long createAt;
    /**
     * Unlike the String ids above, this id is a primitive long, so it defaults to 0 when never
     * set.
     */
    private long invitationId;
    /**
     * The period and the start and end times are set independently. Nothing here derives the end
     * from the start plus the period, or checks that the start comes before the end.
     */
    private int validityPeriod;
    private long validityStartAt;
    private long validityEndAt;

    public String getId() {
        return id;
    }

    /**
     * Setters for String fields accept null and store it unchanged.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getInvitedId() {
        return invitedId;
    }

    public void setInvitedId(String invitedId) {
        this.invitedId = invitedId;
    }

    public int getBindSource() {
        return bindSource;
    }

    public void setBindSource(int bindSource) {
        this.bindSource = bindSource;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getBindBy() {
        return bindBy;
    }

    public void setBindBy(String bindBy) {
        this.bindBy = bindBy;
    }

    public String getUnBindBy() {
        return unBindBy;
    }

    public void setUnBindBy(String unBindBy) {
        this.unBindBy = unBindBy;
    }

    public String getInvitedBy() {
        return invitedBy;
    }

    public void setInvitedBy(String invitedBy) {
        this.invitedBy = invitedBy;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public long getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(long invitationId) {
        this.invitationId = invitationId;
    }

    public int getValidityPeriod() {
        return validityPeriod;
    }

    public void setValidityPeriod(int validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    public long getValidityStartAt() {
        return validityStartAt;
    }

    public void setValidityStartAt(long validityStartAt) {
        this.validityStartAt = validityStartAt;
    }

    public long getValidityEndAt() {
        return validityEndAt;
    }

    public void setValidityEndAt(long validityEndAt) {
        this.validityEndAt = validityEndAt;
    }
}

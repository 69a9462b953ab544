/*
 * Gathers a papers-based room binding for the papersBindRoom endpoint: bind id, room id, the
 * hkIndentity value, the room papers, and the front and reverse identity card values. The reply is
 * read as a BaseBean under the key "noParser". Callers can fill fields one by one or through
 * setParams, and either way the class only stores the values and checks none of them.
 */
package com.taldabex.community.mine.house.member;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

/**
 *  Bind with Papers
 */
public class HouseBindCertModel extends QDBaseDataModel<BaseBean> {
    private String bindId;
    private String frontIdentityCard;
    /**
     * hkIndentity is a boxed Integer, so it stays null rather than 0 when it is never set.
     */
    private Integer hkIndentity;
    private String memberId;
    private String reverseIdentityCard;
    private String roomId;
    private String roomPapers;

    @Override
    protected String Url() {
        return ApiUrls.MallApi.RoomApi.papersBindRoom;
    }

    public String getBindId() {
        return this.bindId;
    }

    public String getFrontIdentityCard() {
        return this.frontIdentityCard;
    }

    public Integer getHkIndentity() {
        return this.hkIndentity;
    }

    public String getMemberId() {
        return this.memberId;
    }

    public String getReverseIdentityCard() {
        return this.reverseIdentityCard;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public String getRoomPapers() {
        return this.roomPapers;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public void setFrontIdentityCard(String frontIdentityCard) {
        this.frontIdentityCard = frontIdentityCard;
    }

    public void setHkIndentity(Integer hkIndentity) {
        this.hkIndentity = hkIndentity;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Sets six of the seven fields and leaves memberId untouched, so memberId has to come from
     * setMemberId, either before or after this call. The parameter order (bindId, roomId,
     * hkIndentity, roomPapers, front, reverse) differs from the order of the assignments, which
     * has no effect because each value goes to its own field.
     */
    public void setParams(String bindId, String roomId, Integer hkIndentity, String roomPapers, String frontIdentityCard, String reverseIdentityCard) {
        this.bindId = bindId;
        this.frontIdentityCard = frontIdentityCard;
        this.hkIndentity = hkIndentity;
        this.reverseIdentityCard = reverseIdentityCard;
        this.roomId = roomId;
        this.roomPapers = roomPapers;
    }

    public void setReverseIdentityCard(String reverseIdentityCard) {
        this.reverseIdentityCard = reverseIdentityCard;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomPapers(String roomPapers) {
        this.roomPapers = roomPapers;
    }

    @Override
    protected String Key() {
        return "noParser";
    }
}

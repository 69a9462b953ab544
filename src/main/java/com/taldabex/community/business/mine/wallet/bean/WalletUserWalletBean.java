/*
 * Groups a user's wallet data in one bean: integral and ticket balances as strings, a nested gift
 * entity, wallet status and account beans, slogan lines with a detail text, the member id, and a
 * flag for the DY pay button. Only isShowDYPayBtn derives a value; every other member is a plain
 * getter or setter.
 */
package com.taldabex.community.business.mine.wallet.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 钱包 - 钱包信息
 */

public class WalletUserWalletBean extends BaseBean{

    private String accountIntegral;
    private String accountQdTicket;
    /**
     * Reuses WalletMemberCenterBean, whose isShowRedPoint reads its showFlag.
     */
    private WalletMemberCenterBean giftEntity;
    private String memberId;
    private String sloganDetail;
    private WalletStatusBean walletStatus;
    private List<String> slogan;
    private WalletUserAccountBean account;
    /**
     * Defaults to 0, so the DY pay button is hidden until a value is set.
     */
    private Integer isOpenDYPay = 0;

    public WalletUserAccountBean getAccount() {
        return account;
    }

    public String getAccountIntegral() {
        return accountIntegral;
    }

    public String getAccountQdTicket() {
        return accountQdTicket;
    }

    public WalletMemberCenterBean getGiftEntity() {
        return giftEntity;
    }

    public Integer getIsOpenDYPay() { return isOpenDYPay; }

    public String getMemberId() {
        return memberId;
    }

    public List<String> getSlogan() {
        return slogan;
    }

    public String getSloganDetail() {
        return sloganDetail;
    }

    public WalletStatusBean getWalletStatus() {
        return walletStatus;
    }

    public boolean isShowDYPayBtn() {
        // Unboxes the Integer and compares it with 1; 1 shows the button and any other number
        // hides it.
        return isOpenDYPay == 1;
    }

    public void setAccount(WalletUserAccountBean account) {
        this.account = account;
    }

    public void setAccountIntegral(String accountIntegral) {
        this.accountIntegral = accountIntegral;
    }

    public void setAccountQdTicket(String accountQdTicket) {
        this.accountQdTicket = accountQdTicket;
    }

    public void setGiftEntity(WalletMemberCenterBean giftEntity) {
        this.giftEntity = giftEntity;
    }

    public void setIsOpenDYPay(Integer isOpenDYPay) { this.isOpenDYPay = isOpenDYPay; }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setSlogan(List<String> slogan) {
        this.slogan = slogan;
    }

    public void setSloganDetail(String sloganDetail) {
        this.sloganDetail = sloganDetail;
    }

    public void setWalletStatus(WalletStatusBean walletStatus) {
        this.walletStatus = walletStatus;
    }
}

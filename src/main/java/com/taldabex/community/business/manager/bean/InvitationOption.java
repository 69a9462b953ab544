package com.taldabex.community.business.manager.bean;

import android.text.Html;

import com.taldabex.community.constant.AppConfig;

/**
 * One identity that an invitation code can grant: its relation code (AppConfig.RelationType), the
 * channel id ("-1" when the identity has no time limit to choose) and the three time choices.
 */
public class InvitationOption {

    private final int labelIndex;
    private final String channelId;
    private final TextPair firstTarget;
    private final TextPair secondTarget;
    private final TextPair thirdTarget;

    public InvitationOption(int labelIndex, String channelId, TextPair firstTarget,
                            TextPair secondTarget, TextPair thirdTarget) {
        this.labelIndex = labelIndex;
        this.channelId = channelId;
        this.firstTarget = firstTarget;
        this.secondTarget = secondTarget;
        this.thirdTarget = thirdTarget;
    }

    public int getLabelIndex() {
        return labelIndex;
    }

    public String getLabel() {
        return AppConfig.ROLE_NAMES_FULL[labelIndex];
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean hasChannelId() {
        return !"-1".equals(channelId);
    }

    public TextPair getFirstTarget() {
        return firstTarget;
    }

    public TextPair getSecondTarget() {
        return secondTarget;
    }

    public TextPair getThirdTarget() {
        return thirdTarget;
    }

    /** The line telling which identity the code grants, with the identity in bold. */
    public CharSequence toInviteHtml() {
        return Html.fromHtml("此邀请码具备<b>" + getLabel() + "</b>权利");
    }
}

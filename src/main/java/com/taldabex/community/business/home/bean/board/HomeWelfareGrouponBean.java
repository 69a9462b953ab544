/*
 * Carries one group-buying item: identity, text and picture, skip model, an int status, a
 * countdown value, counts, a stage position and a list of HomeWelfarePoliciesBean entries. It has
 * getter and setter pairs only; nothing is computed from the counts or the countdown here.
 */
package com.taldabex.community.business.home.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class HomeWelfareGrouponBean extends BaseBean {

    /**
     * Two int constants, 1 and 2, exposed for callers; no code in this class reads them.
     */
    public static final int GROUPON_TYPE_WILL_START = 1;
    public static final int GROUPON_TYPE_START = 2;

    private String recommendId;
    private String title;
    private String name;
    private String imgUrl;
    private String skipModel;
    /**
     * Primitive, so it is 0 until set, a value that neither constant above holds.
     */
    private int status;
    /**
     * A long held as given; nothing here subtracts from it or counts it down, so the caller owns
     * any timing.
     */
    private long countDownTime;
    private int amountDisplayForm;
    /**
     * remainingCount and boughtCount are independent ints that default to 0; no sum or limit ties
     * them together here.
     */
    private int remainingCount;
    private int boughtCount;
    /**
     * An int defaulting to 0 like the counts, so an unset position cannot be told apart from
     * position 0.
     */
    private int completeStagePosition;
    private List<HomeWelfarePoliciesBean> policies;

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public int getAmountDisplayForm() {
        return amountDisplayForm;
    }

    public void setAmountDisplayForm(int amountDisplayForm) {
        this.amountDisplayForm = amountDisplayForm;
    }

    public int getRemainingCount() {
        return remainingCount;
    }

    public void setRemainingCount(int remainingCount) {
        this.remainingCount = remainingCount;
    }

    public int getBoughtCount() {
        return boughtCount;
    }

    public void setBoughtCount(int boughtCount) {
        this.boughtCount = boughtCount;
    }

    public int getCompleteStagePosition() {
        return completeStagePosition;
    }

    public void setCompleteStagePosition(int completeStagePosition) {
        this.completeStagePosition = completeStagePosition;
    }

    public List<HomeWelfarePoliciesBean> getPolicies() {
        return policies;
    }

    public void setPolicies(List<HomeWelfarePoliciesBean> policies) {
        this.policies = policies;
    }
}

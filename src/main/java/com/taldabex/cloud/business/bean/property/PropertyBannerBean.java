/*
 * Banner board that turns its notice, report and bill cards into one ordered list on demand.
 * getBannerList rebuilds the list on every call from the cards that are present with show flag
 * "0", falls back to the default card when none qualify, then sorts by each card's sort string.
 * The notice and report types are added to a list of PropertyBannerBaseBean, so they are banner
 * base subtypes.
 */
package com.taldabex.cloud.business.bean.property;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PropertyBannerBean extends PropertyBoardBaseBean {
    /**
     * Reused as a buffer whose contents are replaced on every getBannerList call.
     */
    private List<PropertyBannerBaseBean> bannerList;
    /**
     * Separate from the bgImg that each card carries through the banner base.
     */
    private String bgImg;
    private BannerBillBean billDTO;
    private PropertyDefaultCardDTO defaultCardDTO;

    private BannerNoticeBean noticeDTO;
    private BannerPostRepairBean reportDTO;

    /**
     * True only for a non-null card whose show flag equals "0"; a null card is skipped before its
     * flag is read.
     */
    private boolean isAddList(PropertyBannerBaseBean target) {
        return target != null && target.getShowFlag().equals("0");
    }
    public List<PropertyBannerBaseBean> getBannerList() {
        if (bannerList == null) {
            bannerList = new ArrayList<>();
        }
        // Clearing discards the previous build and anything given through setBannerList, so
        // entries never pile up across calls.
        bannerList.clear();
        if (isAddList(noticeDTO)) {
            bannerList.add(noticeDTO);
        }

        if (isAddList(reportDTO)) {
            bannerList.add(reportDTO);
        }

        if (isAddList(billDTO)) {
            bannerList.add(billDTO);
        }
        // The default card is only a fallback: it appears when no notice, report or bill card
        // qualified, and its own show flag is not checked.
        if (bannerList.size() == 0 && defaultCardDTO != null) {
            bannerList.add(defaultCardDTO);
        }

        // With one card there is nothing to order. Collections.sort is stable, so cards with equal
        // sort strings keep notice, report, bill order; a notice with sort "2" and a bill with
        // sort "1" come out as bill, then notice.
        if (bannerList.size() >= 2) { // sort if needed
            Collections.sort(bannerList, new Comparator<PropertyBannerBaseBean>() {
                @Override
                public int compare(PropertyBannerBaseBean lhs, PropertyBannerBaseBean rhs) {
                    return lhs.getSort().compareTo(rhs.getSort());
                }
            });
        }

        return bannerList;
    }

    public String getBgImg() {
        return bgImg;
    }

    public BannerBillBean getBillDTO() {
        return billDTO;
    }

    public PropertyDefaultCardDTO getDefaultCardDTO() {
        return defaultCardDTO;
    }

    public BannerNoticeBean getNoticeDTO() {
        return noticeDTO;
    }

    public BannerPostRepairBean getReportDTO() {
        return reportDTO;
    }

    /**
     * The stored list is cleared and refilled on the next getBannerList call, so values passed
     * here do not survive a read.
     */
    public void setBannerList(List<PropertyBannerBaseBean> bannerList) {
        this.bannerList = bannerList;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setBillDTO(BannerBillBean billDTO) {
        this.billDTO = billDTO;
    }


    public void setDefaultCardDTO(PropertyDefaultCardDTO defaultCardDTO) {
        this.defaultCardDTO = defaultCardDTO;
    }

    public void setNoticeDTO(BannerNoticeBean noticeDTO) {
        this.noticeDTO = noticeDTO;
    }

    public void setReportDTO(BannerPostRepairBean reportDTO) {
        this.reportDTO = reportDTO;
    }
}

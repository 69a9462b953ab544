/*
 * Models a family-pay home response: a message, a type string and a list of relation entries. Each
 * entry carries both parties' ids, names, mobiles and avatar addresses, a creation time, and
 * optional payment and ticket detail objects. Amounts in the detail objects are kept as strings.
 * Their setters turn null or empty input into "0", so a value set that way reads as a displayable
 * number. The home adapter reads either the To or the From side, and either the used or the
 * remaining amounts, depending on its own type.
 */
package com.taldabex.community.business.mine.walletEmotion.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class FamilyPayHomeBean extends BaseBean{

    private String message;
    /**
     * A string, separate from the int type the home adapter is built with.
     */
    private String type;
    /**
     * Null until set; no empty list is substituted.
     */
    private List<RelationListEntity> relationList;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRelationList(List<RelationListEntity> relationList) {
        this.relationList = relationList;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public List<RelationListEntity> getRelationList() {
        return relationList;
    }

    /**
     * One relation between a From party and a To party. Each party's fields come in From/To pairs,
     * so a view can pick either side.
     */
    public static class RelationListEntity extends BaseBean{

        /**
         * A long that stays 0 when never set; the code here implies no unit.
         */
        private long createTime;
        private String fromToType;
        private String headImgFrom;
        private String headImgTo;
        private String midFrom;
        private String midTo;
        private String mobileFrom;
        private String mobileTo;
        private String nameFrom;
        private String nameTo;
        /**
         * Either detail object may be null, and the home adapter checks both before reading
         * amounts.
         */
        private PaymentInfoEntity paymentInfo;
        private TicketInfoEntity ticketInfo;
        private String type;

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setFromToType(String fromToType) {
            this.fromToType = fromToType;
        }

        public void setHeadImgFrom(String headImgFrom) {
            this.headImgFrom = headImgFrom;
        }

        public void setHeadImgTo(String headImgTo) {
            this.headImgTo = headImgTo;
        }

        public void setMidFrom(String midFrom) {
            this.midFrom = midFrom;
        }

        public void setMidTo(String midTo) {
            this.midTo = midTo;
        }

        public void setMobileFrom(String mobileFrom) {
            this.mobileFrom = mobileFrom;
        }

        public void setMobileTo(String mobileTo) {
            this.mobileTo = mobileTo;
        }

        public void setNameFrom(String nameFrom) {
            this.nameFrom = nameFrom;
        }

        public void setNameTo(String nameTo) {
            this.nameTo = nameTo;
        }

        public void setPaymentInfo(PaymentInfoEntity paymentInfo) {
            this.paymentInfo = paymentInfo;
        }

        public void setTicketInfo(TicketInfoEntity ticketInfo) {
            this.ticketInfo = ticketInfo;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getFromToType() {
            return fromToType;
        }

        public String getHeadImgFrom() {
            return headImgFrom;
        }

        public String getHeadImgTo() {
            return headImgTo;
        }

        public String getMidFrom() {
            return midFrom;
        }

        public String getMidTo() {
            return midTo;
        }

        public String getMobileFrom() {
            return mobileFrom;
        }

        public String getMobileTo() {
            return mobileTo;
        }

        public String getNameFrom() {
            return nameFrom;
        }

        public String getNameTo() {
            return nameTo;
        }

        public PaymentInfoEntity getPaymentInfo() {
            return paymentInfo;
        }

        public TicketInfoEntity getTicketInfo() {
            return ticketInfo;
        }

        public String getType() {
            return type;
        }

        /**
         * Amounts for the payment side of a relation, kept as strings and never parsed here.
         */
        public static class PaymentInfoEntity extends BaseBean{

            private String midFrom;
            private String midTo;
            private String remainQuota;
            private String totalPaymentAmount;
            private String usedPaymentAmount;

            public void setMidFrom(String midFrom) {
                this.midFrom = midFrom;
            }

            public void setMidTo(String midTo) {
                this.midTo = midTo;
            }

            /**
             * Example: null or "" is stored as "0", while " " is kept as given because only the
             * exact empty string is tested.
             */
            public void setRemainQuota(String remainQuota) {
                if (remainQuota!=null&&!remainQuota.equals("")) {
                    this.remainQuota = remainQuota;
                } else {
                    this.remainQuota="0";
                }
            }

            public void setTotalPaymentAmount(String totalPaymentAmount) {
                if (totalPaymentAmount!=null&&!totalPaymentAmount.equals("")) {
                    this.totalPaymentAmount = totalPaymentAmount;
                } else {
                    this.totalPaymentAmount="0";
                }
            }

            /**
             * Same rule as setRemainQuota. Unlike in TicketInfoEntity, these fields have no
             * initial value, so an amount whose setter never runs stays null.
             */
            public void setUsedPaymentAmount(String usedPaymentAmount) {
                if (usedPaymentAmount!=null&&!usedPaymentAmount.equals("")) {
                    this.usedPaymentAmount = usedPaymentAmount;
                }  else {
                    this.usedPaymentAmount="0";
                }
            }

            public String getMidFrom() {
                return midFrom;
            }

            public String getMidTo() {
                return midTo;
            }

            public String getRemainQuota() {
                return remainQuota;
            }

            public String getTotalPaymentAmount() {
                return totalPaymentAmount;
            }

            public String getUsedPaymentAmount() {
                return usedPaymentAmount;
            }
        }

        /**
         * Ticket counterpart of PaymentInfoEntity, adding ticket counts alongside the amounts.
         */
        public static class TicketInfoEntity extends BaseBean{

            private String midFrom;
            private String midTo;
            /**
             * Like remainQuota, this field has no initial value, so it reads null until its setter
             * runs.
             */
            private String remaStringicketNum;
            private String remainQuota;
            /**
             * These four start at "0", so they read "0" even when no setter runs; their setters
             * also map null or empty input to "0".
             */
            private String totalPaymentAmount="0";
            private String totalTicketNum="0";
            private String usedPaymentAmount="0";
            private String usedTicketNum="0";

            public void setMidFrom(String midFrom) {
                this.midFrom = midFrom;
            }

            public void setMidTo(String midTo) {
                this.midTo = midTo;
            }

            /**
             * Same mapping as in PaymentInfoEntity: null or "" is stored as "0", and any other
             * string is kept unchanged.
             */
            public void setRemainQuota(String remainQuota) {
                if (remainQuota!=null&&!remainQuota.equals("")) {
                    this.remainQuota = remainQuota;
                } else {
                    this.remainQuota="0";
                }
            }

            public void setRemaStringicketNum(String remaStringicketNum) {
                if (remaStringicketNum!=null&&!remaStringicketNum.equals("")) {
                    this.remaStringicketNum = remaStringicketNum;
                }  else {
                    this.remaStringicketNum="0";
                }
            }

            public void setTotalPaymentAmount(String totalPaymentAmount) {
                if (totalPaymentAmount!=null&&!totalPaymentAmount.equals("")) {
                    this.totalPaymentAmount = totalPaymentAmount;
                } else {
                    this.totalPaymentAmount="0";
                }
            }

            public void setTotalTicketNum(String totalTicketNum) {
                if (totalTicketNum!=null&&!totalTicketNum.equals("")) {
                    this.totalTicketNum = totalTicketNum;
                } else {
                    this.totalTicketNum="0";
                }
            }

            /**
             * The home adapter shows this value for type 1 rows, so a null or empty input appears
             * there as 0.
             */
            public void setUsedPaymentAmount(String usedPaymentAmount) {
                if (usedPaymentAmount!=null&&!usedPaymentAmount.equals("")){
                    this.usedPaymentAmount = usedPaymentAmount;
                } else {
                    this.usedPaymentAmount="0";
                }
            }

            public void setUsedTicketNum(String usedTicketNum) {
                if (usedTicketNum!=null&&!usedTicketNum.equals("")) {
                    this.usedTicketNum = usedTicketNum;
                } else {
                    this.usedTicketNum="0";
                }
            }

            public String getMidFrom() {
                return midFrom;
            }

            public String getMidTo() {
                return midTo;
            }

            /**
             * Returns null if setRemainQuota was never called, unlike the totals and used values.
             */
            public String getRemainQuota() {
                return remainQuota;
            }

            public String getRemaStringicketNum() {
                return remaStringicketNum;
            }

            public String getTotalPaymentAmount() {
                return totalPaymentAmount;
            }

            public String getTotalTicketNum() {
                return totalTicketNum;
            }

            public String getUsedPaymentAmount() {
                return usedPaymentAmount;
            }

            /**
             * Returns "0" unless a non-empty value was set.
             */
            public String getUsedTicketNum() {
                return usedTicketNum;
            }
        }
    }
}

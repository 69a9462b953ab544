/*
 * Models the family payment home reply: a top-level message and type plus a list of relations.
 * Each relation joins a "from" member and a "to" member by name, mobile, head image and id, with a
 * creation time and optional payment and ticket summaries. The two summary classes normalise their
 * numeric-looking String fields in the setters, turning null or an empty string into "0", so a
 * field set through its setter never reads back as null or "". The outer bean and
 * RelationListEntity do no such normalisation and return what was set.
 */
package com.taldabex.community.business.mine.familypay.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class FamilyPayHomeBean extends BaseBean{
    private String message;
    /**
     * Null until set, and a null list is a different state from an empty one, so do a null check
     * before iterating.
     */
    private List<RelationListEntity> relationList;

    /**
     * Independent of RelationListEntity.type; both are free Strings with no checked set of values.
     */
    private String type;


    public String getMessage() {
        return message;
    }

    public List<RelationListEntity> getRelationList() {
        return relationList;
    }

    public String getType() {
        return type;
    }


    public void setMessage(String message) {
        this.message = message;
    }

    public void setRelationList(List<RelationListEntity> relationList) {
        this.relationList = relationList;
    }

    public void setType(String type) {
        this.type = type;
    }



    /**
     * One relation entry: the From fields describe one side and the To fields the other.
     * paymentInfo and ticketInfo may each be null when not set.
     */
    public static class RelationListEntity extends BaseBean{
        /**
         * Primitive long, so a value that was never set reads as 0 rather than null; this class
         * doesn't fix its unit.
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
         * Carries its own midFrom and midTo, stored separately from this entity's fields; no code
         * here keeps the two pairs in sync.
         */
        private PaymentInfoEntity paymentInfo;
        private TicketInfoEntity ticketInfo;
        private String type;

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


        /**
         * Amounts are kept as Strings, so the caller must parse them before doing arithmetic. Once
         * called, the three amount setters guarantee a non-null, non-empty value, while a field
         * that was never set stays null.
         */
        public static class PaymentInfoEntity extends BaseBean{
            private String midFrom;
            private String midTo;
            private String remainQuota;
            private String totalPaymentAmount;
            private String usedPaymentAmount;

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

            public void setMidFrom(String midFrom) {
                this.midFrom = midFrom;
            }

            public void setMidTo(String midTo) {
                this.midTo = midTo;
            }

            public void setRemainQuota(String remainQuota) {
                // Only null and the exact empty string fall back to "0". For example,
                // setRemainQuota("") stores "0", but setRemainQuota(" ") stores the single space
                // unchanged, because no trimming is done.
                if(remainQuota!=null&&!remainQuota.equals("")){
                    this.remainQuota = remainQuota;
                }else {
                    this.remainQuota = "0";
                }
            }

            public void setTotalPaymentAmount(String totalPaymentAmount) {
                // Same rule as remainQuota: null or "" becomes "0", and any other string,
                // including non-numeric text, is stored as given.
                if(totalPaymentAmount!=null&&!totalPaymentAmount.equals("")){
                    this.totalPaymentAmount = totalPaymentAmount;
                }else {
                    this.totalPaymentAmount = "0";
                }
            }

            public void setUsedPaymentAmount(String usedPaymentAmount) {
                // Same fallback, so after setUsedPaymentAmount(null) the getter returns "0" rather
                // than null.
                if(usedPaymentAmount!=null&&!usedPaymentAmount.equals("")){
                    this.usedPaymentAmount = usedPaymentAmount;
                }else {
                    this.usedPaymentAmount = "0";
                }
            }
        }

        /**
         * Unlike PaymentInfoEntity, four fields start at "0", so their getters return "0" even if
         * never set. midFrom, midTo, remaStringicketNum and remainQuota have no initialiser and
         * read null until their setters run.
         */
        public static class TicketInfoEntity extends BaseBean{
            private String midFrom;
            private String midTo;
            /**
             * No initialiser, so it is null until setRemaStringicketNum is called, and after that
             * it is never null or "".
             */
            private String remaStringicketNum;
            private String remainQuota;
            /**
             * Initialised to "0" so getTotalPaymentAmount never returns null, whether or not the
             * setter ran; the setter keeps that guarantee by mapping null or "" back to "0".
             */
            private String totalPaymentAmount = "0";
            private String totalTicketNum = "0";
            private String usedPaymentAmount = "0";
            private String usedTicketNum = "0";

            public String getMidFrom() {
                return midFrom;
            }

            public String getMidTo() {
                return midTo;
            }

            public String getRemaStringicketNum() {
                return remaStringicketNum;
            }

            public String getRemainQuota() {
                return remainQuota;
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

            public String getUsedTicketNum() {
                return usedTicketNum;
            }



            public void setMidFrom(String midFrom) {
                this.midFrom = midFrom;
            }

            public void setMidTo(String midTo) {
                this.midTo = midTo;
            }

            public void setRemaStringicketNum(String remaStringicketNum) {
                // Null or "" becomes "0"; for example, setRemaStringicketNum(null) followed by
                // getRemaStringicketNum() returns "0".
                if(remaStringicketNum!=null&&!remaStringicketNum.equals("")){
                    this.remaStringicketNum = remaStringicketNum;
                }else {
                    this.remaStringicketNum = "0";
                }

            }

            public void setRemainQuota(String remainQuota) {
                // Same fallback as in the payment summary: null or "" stores "0", and other text
                // is kept verbatim.
                if(remainQuota!=null&&!remainQuota.equals("")){
                    this.remainQuota = remainQuota;
                }else {
                    this.remainQuota = "0";
                }

            }

            public void setTotalPaymentAmount(String totalPaymentAmount) {
                if(totalPaymentAmount!=null&&!totalPaymentAmount.equals("")){
                    this.totalPaymentAmount = totalPaymentAmount;
                }else {
                    this.totalPaymentAmount = "0";
                }

            }

            public void setTotalTicketNum(String totalTicketNum) {
                // After setTotalTicketNum("") the field reads "0" again, matching its initial
                // default.
                if(totalTicketNum!=null&&!totalTicketNum.equals("")){
                    this.totalTicketNum = totalTicketNum;
                }else {
                    this.totalTicketNum = "0";
                }

            }

            public void setUsedPaymentAmount(String usedPaymentAmount) {
                if(usedPaymentAmount!=null&&!usedPaymentAmount.equals("")){
                    this.usedPaymentAmount = usedPaymentAmount;
                }else {
                    this.usedPaymentAmount = "0";
                }

            }

            public void setUsedTicketNum(String usedTicketNum) {
                // Same rule, so the ticket counts stay non-null whatever order the setters are
                // called in.
                if(usedTicketNum!=null&&!usedTicketNum.equals("")){
                    this.usedTicketNum = usedTicketNum;
                }else {
                    this.usedTicketNum = "0";
                }

            }
        }
    }
}

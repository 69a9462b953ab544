/*
 * Mirrors a sample response with an integer code and a data section that has a goods part, a
 * message and a services part. Each part holds counts and an untyped list. The nested classes are
 * static, so each can be created without an outer object. Unset int fields read as 0 and unset
 * object fields read as null.
 */
package com.taldabex.community.business.home.bean;

import java.util.List;

public class Test {


    /**
     * code : 0
     * data : {"goods":{"recordCount":4,"list":[],"totalCount":1},"message":"","services":{"totalCount":3,"list":[]}}
     */

    private int code;
    /**
     * This stays null until setData is called, so callers must check it before reading goods or
     * services.
     */
    private DataEntity data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * The sample comment above goods lists GoodsEntity's own keys. The one above message lists
     * this class's keys.
     */
    public static class DataEntity {
        /**
         * recordCount : 4
         * list : []
         * totalCount : 1
         */

        private GoodsEntity goods;
        /**
         * goods : {"recordCount":4,"list":[],"totalCount":1}
         * message :
         * services : {"totalCount":3,"list":[]}
         */

        private String message;
        /**
         * This is null when the services part was never set, even if goods is present.
         */
        private ServicesEntity services;

        public void setGoods(GoodsEntity goods) {
            this.goods = goods;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setServices(ServicesEntity services) {
            this.services = services;
        }

        public GoodsEntity getGoods() {
            return goods;
        }

        public String getMessage() {
            return message;
        }

        public ServicesEntity getServices() {
            return services;
        }

        /**
         * recordCount and totalCount are kept separately and are not tied together. The sample has
         * 4 and 1.
         */
        public static class GoodsEntity {
            private int recordCount;
            private int totalCount;
            /**
             * Because the list is typed with a wildcard, its elements can only be read as Object,
             * and no element type is checked.
             */
            private List<?> list;

            public void setRecordCount(int recordCount) {
                this.recordCount = recordCount;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public void setList(List<?> list) {
                this.list = list;
            }

            public int getRecordCount() {
                return recordCount;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public List<?> getList() {
                return list;
            }
        }

        /**
         * Compared with the goods part, this has only totalCount and a list, with no recordCount.
         * In the sample, totalCount is 3 and the list is empty.
         */
        public static class ServicesEntity {
            /**
             * totalCount : 3
             * list : []
             */

            private int totalCount;
            private List<?> list;

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public void setList(List<?> list) {
                this.list = list;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public List<?> getList() {
                return list;
            }
        }
    }
}

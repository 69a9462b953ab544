/*
 * Pairs a PageInfo, which holds a page url and an int code, with an ErrorType. Both are fixed when
 * the object is built and are read only through getters.
 */
package com.calsalia.app.maia.base.entity;

/**
 * What a bridge page reports about its loading: the page and, for errors and slow loads, the kind.
 */
public class PageMessage {

    public enum ErrorType {
        /**
         * Each constant's text equals its own name, so noAccess.getType() gives "noAccess".
         */
        lost("lost"), timeout("timeout"), unknown("unknown"), noAccess("noAccess"), service("service"), slow("slow");

        private final String type;

        ErrorType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Static, so a PageInfo can be built without a PageMessage.
     */
    public static class PageInfo {
        private final String pageUrl;
        private final int code;

        public PageInfo(String pageUrl, int code) {
            this.pageUrl = pageUrl;
            this.code = code;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public int getCode() {
            return code;
        }
    }

    private final PageInfo pageInfo;
    private final ErrorType errorType;

    /**
     * Neither argument is checked, so either getter may return null.
     */
    public PageMessage(PageInfo pageInfo, ErrorType errorType) {
        this.pageInfo = pageInfo;
        this.errorType = errorType;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}

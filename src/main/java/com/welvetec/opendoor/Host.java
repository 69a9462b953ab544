package com.welvetec.opendoor;

/**
 * Server environments an app can point the open-door SDK at.
 */
public enum Host {
    API(BaseRequest.Host.API),
    DEV(BaseRequest.Host.DEV),
    QA(BaseRequest.Host.QA);

    private final BaseRequest.Host requestHost;

    Host(BaseRequest.Host requestHost) {
        this.requestHost = requestHost;
    }

    public BaseRequest.Host getRequestHost() {
        return requestHost;
    }
}

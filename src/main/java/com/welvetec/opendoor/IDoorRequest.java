/*
 * Declares the calls to the open-door server: choosing its host, sending pass and failure logs,
 * fetching door, user, card and project data, and syncing card states and brake firmware versions.
 * Each request method returns void and takes an HttpResponseHandler, so its result comes back
 * through that handler.
 */
package com.welvetec.opendoor;

/**
 * The open-door server's requests; each answer goes to the given handler.
 */
public interface IDoorRequest {
    void setSDKHostURL(BaseRequest.Host host);

    BaseRequest.Host getSDKHostUrl();

    void submitUserPassLogList(String userPassList, HttpResponseHandler handler);

    void submitUserPassFailureLogList(String errLogList, HttpResponseHandler handler);

    void getUserDoorInfo(String roomId, HttpResponseHandler handler);

    void getTransformedAppUserId(String outerAppUserId, HttpResponseHandler handler);

    void getUserDoorInfoByAppUserId(String outerAppUserId, HttpResponseHandler handler);

    void getUserOpendoorRFCardsList(String outerAppUserId, HttpResponseHandler handler);

    void syncRFCardStateOfList(String operateList, HttpResponseHandler handler);

    void checkBrakeFirmwareVersion(String outerAppUserId, HttpResponseHandler handler);

    void setBrakeFirmwareVersion(String mac, String version, HttpResponseHandler handler);

    void getProjectType(String projectId, HttpResponseHandler handler);
}

/*
 * Request payload with no fields of its own; it only selects the USER_PASS_GATES path.
 */
package com.welvetec.xqx.sdk.cloudtalk.api.request;

import com.welvetec.xqx.sdk.cloudtalk.api.ImageUrls;
import com.welvetec.xqx.sdk.common.net.UserApi;

public class UserPassGatesRequest extends UserApi {
    @Override
    public String getApiName() {
        return ImageUrls.TalkApiPaths.USER_PASS_GATES;
    }
}

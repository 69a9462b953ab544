/*
 * Request payload with no fields of its own; it only selects the GET_SETTINGS user path.
 */
package com.welvetec.xqx.sdk.cloudtalk.api.request;

import com.welvetec.xqx.sdk.cloudtalk.api.ImageUrls;
import com.welvetec.xqx.sdk.common.net.UserApi;

public class UserSettingsRequest extends UserApi {
    @Override
    public String getApiName() {
        return ImageUrls.UserApiPaths.GET_SETTINGS;
    }
}

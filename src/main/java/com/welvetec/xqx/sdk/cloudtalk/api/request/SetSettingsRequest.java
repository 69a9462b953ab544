/*
 * Request payload for SET_SETTINGS. Gson nests the given QTalkSettings object under the key
 * "settings", and the object is held by reference, not copied.
 */
package com.welvetec.xqx.sdk.cloudtalk.api.request;

import com.welvetec.xqx.sdk.cloudtalk.api.ImageUrls;
import com.welvetec.xqx.sdk.common.bean.QTalkSettings;
import com.welvetec.xqx.sdk.common.net.UserApi;

public class SetSettingsRequest extends UserApi {
    private QTalkSettings settings;

    public SetSettingsRequest(QTalkSettings settings) {
        this.settings = settings;
    }

    @Override
    public String getApiName() {
        return ImageUrls.UserApiPaths.SET_SETTINGS;
    }
}

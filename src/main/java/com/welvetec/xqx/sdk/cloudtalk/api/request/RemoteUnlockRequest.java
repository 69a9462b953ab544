/*
 * Request payload for REMOTE_UNLOCK. Both fields have no accessors and are set only by the
 * constructor, so Gson serialization, under their Java names, is how they are used.
 */
package com.welvetec.xqx.sdk.cloudtalk.api.request;

import com.welvetec.xqx.sdk.cloudtalk.api.ImageUrls;
import com.welvetec.xqx.sdk.common.net.UserApi;

public class RemoteUnlockRequest extends UserApi {
    private String gate_id;
    private String unlock_type;

    public RemoteUnlockRequest(String gate_id, String unlock_type) {
        this.gate_id = gate_id;
        this.unlock_type = unlock_type;
    }

    @Override
    public String getApiName() {
        return ImageUrls.TalkApiPaths.REMOTE_UNLOCK;
    }
}

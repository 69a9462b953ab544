/*
 * Background IntentService that reads four string extras from its intent. Only when each extra is
 * non-empty does it send a participating-entrance-guard-task request. That request carries those
 * four values plus the member id cached in UserCache. The request callback has empty success and
 * error handlers, so no result is passed back to whoever started the service.
 */
package com.taldabex.community.global.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.taldabex.community.global.opendoor.model.ParticipatingEntranceGuardTaskModel;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

public class OpenDoorActivityService extends IntentService {
    public OpenDoorActivityService() {
        super("OpenDoorActivityService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Extra keys are the camelCase strings shown here; senders must use exactly these names.
        String projectId = intent.getStringExtra("projectId");
        String tmfId = intent.getStringExtra("tmfId");
        String taskId = intent.getStringExtra("taskId");
        String executeType = intent.getStringExtra("executeType");

        // TextUtils.isEmpty treats null and "" alike, so a missing extra and an empty one both
        // skip the request; an intent without taskId, for example, does nothing.
        if (!TextUtils.isEmpty(projectId) && !TextUtils.isEmpty(tmfId) && !TextUtils.isEmpty(taskId)
                && !TextUtils.isEmpty(executeType)) {
            executeGuardTask(projectId, tmfId, taskId, executeType);
        }
    }



    /**
     * Public, so it can also be called directly; each argument maps to one model setter, and
     * excuteType goes to setExecuteType.
     */
    public void executeGuardTask(String project_id, String tmf_id, String task_id, String excuteType) {
        ParticipatingEntranceGuardTaskModel participatingEntranceGuardTaskModel = new ParticipatingEntranceGuardTaskModel();
        participatingEntranceGuardTaskModel.setExecuteType(excuteType);
        participatingEntranceGuardTaskModel.setProjectId(project_id);
        participatingEntranceGuardTaskModel.setTmfId(tmf_id);
        participatingEntranceGuardTaskModel.setTaskId(task_id);
        participatingEntranceGuardTaskModel.Settings().setCustomError(true);
        // The member id is read from UserCache when the request is built, not taken from the
        // intent.
        participatingEntranceGuardTaskModel.setMemberId(UserCache.getMemberIdString());

        participatingEntranceGuardTaskModel.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onError(QDResponseError error, String description) {

            }

            @Override
            public void onSuccess(QDResponse<BaseBean> baseBeanResponse) {

            }
        });
    }


}

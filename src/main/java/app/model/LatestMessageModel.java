/*
 * Request model for the latest-message list. It supplies the latest-message URL, the key
 * "messageDTOList" and a member id. The id is null until resetParams copies it from UserCache.
 */
package app.model;

import com.taldabex.cloud.business.bean.MessageInfoBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.session.cache.UserCache;

import app.api.url.ApiUrls;

import java.util.List;

public class LatestMessageModel extends QDBaseDataModel<List<MessageInfoBean>> {
    private String memberId;

    @Override
    protected String Url() {
        return ApiUrls.MessageCenterApi.latestMessageListUrl;
    }

    public String getMemberId() {
        return memberId;
    }

    /**
     * Takes the member id from UserCache when called, so call it again after the cached member
     * changes.
     */
    public void resetParams() {
        this.memberId = UserCache.getMemberIdString();
    }

    @Override
    protected String Key() {
        return "messageDTOList";
    }
}

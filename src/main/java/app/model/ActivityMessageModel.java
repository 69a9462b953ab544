/*
 * Request model for the paged activity-message list. It extends QDBaseDataModel typed to a list of
 * MessageInfoBean and supplies the activity-message URL and a key name. Its parameters are filled
 * only by resetParams.
 */
package app.model;

import com.taldabex.cloud.business.bean.MessageInfoBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.session.cache.UserCache;

import app.api.url.ApiUrls;

import java.util.List;

public class ActivityMessageModel extends QDBaseDataModel<List<MessageInfoBean>>{

    private String memberId;

    private String pageNo;

    private String pageSize;

    @Override
    protected String Url() {
        return ApiUrls.MessageCenterApi.activityMessageListUrl;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    /**
     * Reads the member id from UserCache at call time and turns the ints into strings by
     * concatenation, for example page 2 and pageSize 20 become "2" and "20". All three fields stay
     * null until this runs.
     */
    public void resetParams(int page, int pageSize){
        this.memberId = UserCache.getMemberIdString();
        this.pageNo = "" + page;
        this.pageSize = "" + pageSize;
    }

    @Override
    protected String Key() {
        // Same key as LatestMessageModel and MatterMessageModel.
        return "messageDTOList";
    }
}

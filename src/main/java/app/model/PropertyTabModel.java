/*
 * Request model for the property index, typed to PropertyTabBean and keyed "data". It carries
 * seven string parameters: project, room, account, member, city, page number and page size. Each
 * has a getter and a setter and stays null until set. Unlike the message models, it reads nothing
 * from UserCache, so the caller must fill every field it needs before the request.
 */
package app.model;

import com.taldabex.cloud.business.bean.property.PropertyTabBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import app.api.url.ApiUrls;

public class PropertyTabModel extends QDBaseDataModel<PropertyTabBean> {

    private String projectId;

    private String roomId;

    private String accountId;

    private String memberId;

    private String cityId;

    private String pageNo;

    private String pageSize;

    @Override
    protected String Url() {
        return ApiUrls.PropertyNoApi.propertyNoIndexUrl;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * Both paging values are strings, so the caller converts them, for example page 1 becomes "1".
     */
    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    protected String Key() {
        return "data";
    }
}

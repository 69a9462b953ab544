/*
 * Holds the cached state of the signed-in user: the selected city, project, building and room,
 * member and account ids, token and password, addresses, cart, favourites, tag history and bound
 * rooms. Most members are plain accessors. A few setters also fill other fields: setLoginInfo
 * fills the account id, member id and token from a LoginBean, and setProjectInfo fills the project
 * id and name. The room members are linked: setRoomList stores the bound rooms and resets
 * hkIndentity when there are none, and getHkIndentityList computes its result from those rooms.
 * Login state itself is read from UserCache.
 */
package com.taldabex.community.business.baseinfo.login.bean;

import android.text.TextUtils;

import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.business.mine.home.bean.MineGoodsCartBean;
import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.taldabex.community.business.shop.bean.ShopPaddressBean;
import com.taldabex.community.business.social.home.view.tag.TagInfo;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.parking.ParkingHelper;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class LoginCacheUserBean extends BaseBean {
    private static final long serialVersionUID = -8736450176593401866L;
    /**
     * Id and name fields start as the string "-1" rather than null, so a read before any setter
     * returns "-1". groupName starts empty, hkIndentity starts at 6, and csmRoomId, mobile and the
     * lists start null.
     */
    private String cityId = "-1";
    private String projectId = "-1";
    private String buildingId = "-1";
    /**
     * 缓存当前的  房管身份
     */
    private int hkIndentity = 6;
    private String memberId = "-1"; // 住户memberId
    private String roomId = "-1"; // 房屋id
    /**
     * Written by setHkIndentityList, but getHkIndentityList computes its value from roomList
     * instead of returning this field.
     */
    private List<Integer> hkIndentityList = null; // 全局缓存  房管身份列表
    private String cityName = "-1";
    private String projectName = "-1";
    private String groupName = "";
    private String buildName = "-1";
    private String roomName = "-1";
    private String csmProjectId = "-1";
    private String accountId = "-1";
    private String csmRoomId;
    /**
     * 账号的手机号
     */
    private String mobile;
    /**
     * 登录来源
     */
    private int LoginResource = 0;

    private String pwd;
    /**
     * The token is changed by setLoginInfo only when the login carries a non-empty one;
     * setUserToken sets it directly.
     */
    private String userToken;
    /**
     * 默认地址
     */
    private MineAddresseeBean defaultAddressee;

    /**
     * 收货地址数据
     */
    private List<MineAddresseeBean> userAddresseeList;

    /**
     * 收获地址数据
     */
    private List<ShopPaddressBean> paddressList;

    /**
     * 默认收货地址
     */
    private ShopPaddressBean defaultPaddress;

    /**
     * 最近使用的标签，最新的在前
     */
    private ArrayList<TagInfo> tagHistory;

    /**
     * 购物车数据
     */
    private List<MineGoodsCartBean> userCartList;

    /**
     * 收藏商品数据
     */
    private List<ShopGoodsInfoBean> userCollectList;

    private String validityPeriod;

    private String[] phone;

    /**
     * Once setRoomList has been called with null or an empty list, this is an empty list rather
     * than null.
     */
    private List<BrickBindingRoomBean> roomList;
    private BrickBindingRoomBean defaultRoom; // 默认房子


    private String qrcodesId;

    /**
     * 代表最后的登陆信息
     */
    private LoginBean loginInfo;

    /**
     * 默认项目缓存
     */
    private BrickProjectBean projectInfo;

    /**
     * Both hk and wash default to 1 and change only through their setters.
     */
    private int hk = 1;

    private int wash = 1;

    private String invitedBy;//邀请码

    public String getAccountId() {
        return accountId;
    }

    public String getInvitedBy() {
        return invitedBy;
    }

    public void setInvitedBy(String invitedBy) {
        this.invitedBy = invitedBy;
    }

    public String getBuildName() {
        return buildName;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCsmProjectId() {
        return csmProjectId;
    }

    public String getCsmRoomId() {
        return csmRoomId;
    }

    public MineAddresseeBean getDefaultAddressee() {
        return defaultAddressee;
    }

    public BrickBindingRoomBean getDefaultRoom() {
        return defaultRoom;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getHk() {
        return hk;
    }

    public int getHkIndentity() {
        return hkIndentity;
    }

    /**
     * Computed from roomList on every call, so it follows roomList and returns null when roomList
     * is null or empty.
     */
    public List<Integer> getHkIndentityList() {
        return getHkIndentityListByRoomList(roomList);
    }

    public LoginBean getLoginInfo() {
        return loginInfo;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Keeps only rooms whose audit status equals 1, then collects their distinct hkIndentity
     * values in first-seen order. For example, rooms (status 1, identity 2), (0, 3), (1, 2) and
     * (1, 5) give [2, 5].
     */
    private List<Integer> getHkIndentityListByRoomList(
            List<BrickBindingRoomBean> roomList) {

        if (roomList == null || roomList.size() == 0) {
            return null;
        }
        List<Integer> list = new ArrayList<Integer>();
        List<BrickBindingRoomBean> okRoomList = new ArrayList<BrickBindingRoomBean>();

        for (BrickBindingRoomBean brickBindingRoomBean : roomList) {
            if (brickBindingRoomBean.getAuditStatus().equals(1)) {
                okRoomList.add(brickBindingRoomBean);
            }
        }

        for (BrickBindingRoomBean brickBindingRoomBean : okRoomList) {
            // contains keeps each identity in the list once, at the position where it first
            // appeared.
            if (!list.contains(brickBindingRoomBean.getHkIndentity())) {
                list.add(brickBindingRoomBean.getHkIndentity());

            }
        }
        return list;
    }

    public String getProjectId() {
        return projectId;
    }

    public BrickProjectBean getProjectInfo() {
        return projectInfo;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getRoomName() {
        return roomName;
    }

    public List<MineAddresseeBean> getUserAddresseeList() {
        return userAddresseeList;
    }

    public ShopPaddressBean getDefaultPaddress() {
        return defaultPaddress;
    }

    public void setDefaultPaddress(ShopPaddressBean defaultPaddress) {
        this.defaultPaddress = defaultPaddress;
    }

    public ArrayList<TagInfo> getTagHistory() {
        return tagHistory;
    }

    public void setTagHistory(ArrayList<TagInfo> tagHistory) {
        this.tagHistory = tagHistory;
    }

    public List<ShopPaddressBean> getPaddressList() {
        return paddressList;
    }

    public List<MineGoodsCartBean> getUserCartList() {
        return userCartList;
    }

    public List<ShopGoodsInfoBean> getUserCollectList() {
        return userCollectList;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public int getWash() {
        return wash;
    }

    /**
     * Answers from UserCache, not from any field of this object.
     */
    public boolean isLogin() {
        return UserCache.isLoggedIn();
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCsmProjectId(String csmProjectId) {
        this.csmProjectId = csmProjectId;
    }

    public void setCsmRoomId(String csmRoomId) {
        this.csmRoomId = csmRoomId;
    }

    public void setDefaultAddressee(MineAddresseeBean defaultAddressee) {
        this.defaultAddressee = defaultAddressee;
    }

    public void setDefaultRoom(BrickBindingRoomBean defaultRoom) {
        this.defaultRoom = defaultRoom;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHk(int hk) {
        this.hk = hk;
    }

    public void setHkIndentity(int hkIndentity) {
        this.hkIndentity = hkIndentity;
    }

    public void setHkIndentityList(List<Integer> hkIndentityList) {
        this.hkIndentityList = hkIndentityList;
    }

    /**
     * The account id is read from getUser() unconditionally, so the LoginBean must carry a user.
     * Member data is optional: member id, token and the parking user are updated only when a
     * member is present.
     */
    public void setLoginInfo(LoginBean loginInfo) {
        setLoginUser(loginInfo);
        setAccountId(loginInfo.getUser().getAccountId());


        if (loginInfo.getMember() != null) {
            setMemberId(loginInfo.getMember().getMemberId());
            // An empty or null token leaves any previously stored token in place.
            if (!TextUtils.isEmpty(loginInfo.getUserToken())) {
                setUserToken(loginInfo.getUserToken());
            }
            // Parking is initialised only when both the member id and the member mobile are
            // non-null.
            if (loginInfo.getMember().getMemberId() != null && loginInfo.getMember().getMemberMobile() != null) {
                ParkingHelper.initUser(loginInfo.getMember().getMemberId(), loginInfo.getMember().getMemberMobile());
            }
        }
    }

    public void setLoginResource(int loginResource) {
        this.LoginResource = loginResource;
    }

    public int getLoginResource() {
        return LoginResource;
    }

    public void setLoginUser(LoginBean loginInfo) {
        this.loginInfo = loginInfo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPaddressList(List<ShopPaddressBean> paddressList) {
        this.paddressList = paddressList;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setPhone(String[] phone) {
        this.phone = phone;
    }

    public String[] getPhone() {
        return phone;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Copies the project's id (through String.valueOf) and name into projectId and projectName
     * before storing the bean, so projectInfo must not be null.
     */
    public void setProjectInfo(BrickProjectBean projectInfo) {
        setProjectId(String.valueOf(projectInfo.getId()));
        setProjectName(projectInfo.getName());
        this.projectInfo = projectInfo;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setQrcodesId(String qrcodesId) {
        this.qrcodesId = qrcodesId;
    }

    public String getQrcodesId() {
        return qrcodesId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Null or empty input empties the stored list in place, or creates one if there is none, and
     * resets hkIndentity to 6. Otherwise the caller's list itself is stored, not a copy.
     */
    public void setRoomList(List<BrickBindingRoomBean> roomList) {
        if (roomList == null || roomList.size() <= 0) {
            if (this.roomList != null) {
                // Because a non-empty list is stored by reference, clearing here also empties the
                // list a caller passed in earlier.
                this.roomList.clear();
            } else {
                this.roomList = new ArrayList<BrickBindingRoomBean>();
            }
            hkIndentity = 6;
        } else {
            this.roomList = roomList;
        }


    }

    public List<BrickBindingRoomBean> getRoomList() {
        return roomList;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }


    public void setUserAddresseeList(List<MineAddresseeBean> userAddresseeList) {
        this.userAddresseeList = userAddresseeList;
    }

    public void setUserCartList(List<MineGoodsCartBean> userCartList) {
        this.userCartList = userCartList;
    }

    public void setUserCollectList(List<ShopGoodsInfoBean> userCollectList) {
        this.userCollectList = userCollectList;
    }

    public void setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    public void setWash(int wash) {
        this.wash = wash;
    }

}

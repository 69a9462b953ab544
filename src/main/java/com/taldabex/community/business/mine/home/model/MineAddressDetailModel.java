/*
 * Wraps the address web services for the add/edit address screen: saving an addressee, checking
 * whether a project is a group, and loading projects, groups and the user's bound rooms. Each
 * method passes on the service's start event, parses the response text into a parser object, and
 * reports either the parser or an error message to the caller's callback. Server-side failures
 * pass the parser's message on, while transport failures replace it with a fixed Chinese message,
 * dropping the HttpException and its message. Saves also update the user's cached addressee
 * through UserInfoUtil before the caller hears of success.
 */
package com.taldabex.community.business.mine.home.model;

import android.content.Context;

import com.taldabex.community.business.baseinfo.brick.bean.BrickAddressProjectBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickGroupsBean;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.business.mine.home.model.parser.AddressDetailIsGroupParser;
import com.taldabex.community.business.mine.home.webrequest.UserAddresseeService;
import com.taldabex.community.business.mine.home.webrequest.UserHouseService;
import com.taldabex.community.framework.model.QDBaseModelEntityParser;
import com.taldabex.community.framework.model.QDBaseModelListParser;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.model.BaseModelCallback;

public class MineAddressDetailModel {


    /**
     * Used only for the bound-room query; addresseeService serves every other request here.
     */
    private UserHouseService userHouseService;
    private UserAddresseeService addresseeService;

    /**
     * Each model builds its own service instances from the given Context.
     */
    public MineAddressDetailModel(Context mContext) {
        userHouseService = new UserHouseService(mContext);
        addresseeService = new UserAddresseeService(mContext);
    }


    /**
     * 更新地址
     */

    public void updataAddress(MineAddresseeBean userAddressee, final BaseModelCallback<QDBaseModelEntityParser<MineAddresseeBean>> callback) {
        addresseeService.updateAddressee(userAddressee, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                callback.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseModelEntityParser<MineAddresseeBean> parser = new QDBaseModelEntityParser<>(MineAddresseeBean.class, result);
                if (parser.isSuccess()) {
                    // The cache is updated before the callback, so code reacting to success
                    // already sees the saved addressee in UserInfoUtil.
                    UserInfoUtil.addorUpdateUserAddressee(parser.getEntity());
                    callback.onSuccessCallBack(parser);
                } else {
                    callback.onFailCallBack(parser.getErrMsg());
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                callback.onFailCallBack("请求网络失败");
            }
        });
    }

    /**
     * 添加地址
     */

    public void addAddress(MineAddresseeBean userAddressee, final BaseModelCallback<QDBaseModelEntityParser<MineAddresseeBean>> callback) {
        // Same flow as updataAddress but through the add endpoint; the entity from the response,
        // not the bean sent, is what gets cached and passed on.
        addresseeService.addAddressee(userAddressee, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                callback.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String result) {

                QDBaseModelEntityParser<MineAddresseeBean> parser = new QDBaseModelEntityParser<>(MineAddresseeBean.class, result);
                if (parser.isSuccess()) {
                    UserInfoUtil.addorUpdateUserAddressee(parser.getEntity());
                    callback.onSuccessCallBack(parser);
                } else {
                    callback.onFailCallBack(parser.getErrMsg());
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                callback.onFailCallBack("请求网络失败");
            }
        });
    }

    /**
     * 区分是否为群组
     * @param callback
     */

    public void getIsGroupAddress(String projectID, final BaseModelCallback<AddressDetailIsGroupParser> callback) {
        // Unlike the save methods, nothing is cached; the caller reads the answer from the parser.
        addresseeService.getIsGroupAddress(projectID, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                callback.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String result) {
                // This parser is built from the raw text alone, with no bean class, unlike the
                // others here.
                AddressDetailIsGroupParser parser = new AddressDetailIsGroupParser(result);
                if (parser.isSuccess()) {
                    callback.onSuccessCallBack(parser);
                } else {
                    callback.onFailCallBack(parser.getErrMsg());
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                callback.onFailCallBack("请求网络失败");
            }
        });
    }


    /**
     * 获取社区列表
     *
     * @param cityId 城市ID
     * @param areaId 区ID
     */
    public void getProjectData(String cityId, String areaId, final BaseModelCallback<QDBaseModelListParser<BrickAddressProjectBean>> callback) {
        addresseeService.getProjectListByDistrictId(cityId, areaId, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                callback.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseModelListParser<BrickAddressProjectBean> parser = new QDBaseModelListParser<>(BrickAddressProjectBean.class, result);
                // The list size is not checked, so an empty result still reaches onSuccessCallBack
                // whenever isSuccess holds.
                if (parser.isSuccess()) {
                    callback.onSuccessCallBack(parser);
                } else {
                    callback.onFailCallBack(parser.getErrMsg());
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // Shares its failure text with getGroupData, so a failed group load also reads as
                // a failed community data load.
                callback.onFailCallBack("获取社区数据失败,请检查网络重试");
            }
        });
    }

    /**
     * Loads groups by project ID and reports them the same way as getProjectData, with the same
     * failure text.
     */
    public void getGroupData(String projectId, final BaseModelCallback<QDBaseModelListParser<BrickGroupsBean>> callback) {
        addresseeService.getGroupListByProjectId(projectId, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                callback.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseModelListParser<BrickGroupsBean> parser = new QDBaseModelListParser<>(BrickGroupsBean.class, result);
                if (parser.isSuccess()) {
                    callback.onSuccessCallBack(parser);
                } else {
                    callback.onFailCallBack(parser.getErrMsg());
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                callback.onFailCallBack("获取社区数据失败,请检查网络重试");
            }
        });
    }
    public  void getUserProjectRoom(String communityCode, final BaseModelCallback<QDBaseModelListParser<BrickBindingRoomBean>> callBack){
        // The member ID is read from UserInfoUtil at call time, so the rooms belong to whoever is
        // signed in when the request starts.
        userHouseService.getUserProjectRoom(communityCode, UserInfoUtil.getMemberId(), new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                callBack.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseModelListParser<BrickBindingRoomBean>parser = new QDBaseModelListParser<>(BrickBindingRoomBean.class,result);
                if (parser.isSuccess()){
                    callBack.onSuccessCallBack(parser);
                }else{
                    callBack.onFailCallBack(parser.getErrMsg());
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                callBack.onFailCallBack("获取绑定房屋信息失败!");
            }
        });
    }
}

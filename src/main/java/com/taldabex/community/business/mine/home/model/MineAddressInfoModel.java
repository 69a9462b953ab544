/*
 * Extends the address detail model with loading and deleting the signed-in user's addressees,
 * reporting through INetDataCallBack instead of the parent's BaseModelCallback. Both requests use
 * the member ID from UserInfoUtil. A loaded list is also stored in UserInfoUtil before the caller
 * gets it.
 */
package com.taldabex.community.business.mine.home.model;

import android.content.Context;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.model.INetDataCallBack;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.business.mine.home.webrequest.UserAddresseeService;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.framework.utils.UIHelper;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

/**
 *资产信息管理（地址列表）
 */
public class MineAddressInfoModel extends MineAddressDetailModel {

    /**
     * A second service instance of its own, since the parent's addresseeService is private.
     */
    private UserAddresseeService addresseeService;
    private Context mContext;

    public MineAddressInfoModel(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        addresseeService = new UserAddresseeService(mContext);
    }

    /**
     * 获取地址列表
     * @param callback
     */
    public void getAddressHomeList(final INetDataCallBack<List<MineAddresseeBean>> callback) {
        addresseeService.getAddresseeList(UserInfoUtil.getMemberId(), new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                callback.onStartCallBack();
            }
            @Override
            public void onSuccessCallBack(String result) {
                // The empty braces make an anonymous subclass of QDBaseParser bound to
                // MineAddresseeBean.
                QDBaseParser<MineAddresseeBean> baseParser = new QDBaseParser<MineAddresseeBean>(MineAddresseeBean.class) {
                };
                try {
                    // Parsing runs before the success check, so a malformed body throws and
                    // reports server_error rather than the server's message. The callback call
                    // sits inside the same try, so an exception thrown by the caller's success
                    // handler is also reported as server_error.
                    List<MineAddresseeBean> addresseeBeanList = baseParser.parseJsonArray(result);
                    if (baseParser.isSuccess()) {
                        UserInfoUtil.setUserAddresseeList(addresseeBeanList);
                        callback.onSuccessCallBack(addresseeBeanList);
                    } else {
                        callback.onFailCallBack(baseParser.getErrMsg());
                    }
                } catch (Exception e) {
                    callback.onFailCallBack(UIHelper.getString(R.string.server_error));
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                callback.onFailCallBack(UIHelper.getString(R.string.network_error));
            }
        });
    }


    /**
     * 删除地址
     * @param callback
     */
    public void deleteAddress(String id,final INetDataCallBack<BaseBean> callback) {
        addresseeService.deleteAddressee(id, UserInfoUtil.getMemberId(), new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                callback.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<BaseBean> baseParser = new QDBaseParser<BaseBean>(BaseBean.class) {
                };
                try {
                    baseParser.parseJson(result);
                    if (baseParser.isSuccess()) {
                        // Success passes null rather than a bean, so callers learn only that the
                        // delete went through; the cached addressee list is not changed here.
                        callback.onSuccessCallBack(null);
                    } else {
                        callback.onFailCallBack(baseParser.getErrMsg());
                    }
                } catch (Exception e) {
                    // Parse errors and transport errors give the same "删除失败" text, so callers
                    // cannot tell them apart.
                    callback.onFailCallBack("删除失败");
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                callback.onFailCallBack("删除失败");
            }
        });
    }

}

/*
 * Fetches rooms for a building from the network, either a page at a time or by keyword, and turns
 * each reply into a single callback outcome. Each request goes through BrickService and the start
 * signal is forwarded as is. The reply is then parsed into BrickRoomBean objects, and the parser's
 * success flag decides between handing the list on and reporting the server's error. A JSON parse
 * error and a network failure each map to a fixed message, so callers never see the HttpException.
 */
package com.taldabex.community.business.baseinfo.brick.model;

import android.content.Context;
import android.widget.Toast;

import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.baseinfo.brick.webrequest.BrickService;
import com.taldabex.community.business.manager.model.INetDataCallBack;
import com.taldabex.community.business.manager.model.INetDataHasTotalPageCallBack;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

import org.json.JSONException;

public class SelectRoomModel {

    private Context mContext;
    private BrickService urlService;

    /**
     * One BrickService is built per model from the same context, which is also used for the
     * toasts.
     */
    public SelectRoomModel(Context context) {
        mContext = context;
        urlService = new BrickService(mContext);
    }

    /**
     * 获取房屋列表
     *
     * @param buildingId
     */
    public void getRoomList(int pageNo, int pageSize, String buildingId, final INetDataHasTotalPageCallBack<List<BrickRoomBean>> callback) {
        // pageNo, pageSize and buildingId go to the service unchanged; this method adds only the
        // reply handling.
        urlService.getRoomList(pageNo, pageSize, buildingId, new BaseHttpRequestCallBack() {

            @Override
            public void onStartCallBack() {
                callback.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String result) {
                // The empty braces make an anonymous subclass of QDBaseParser; the list, success
                // flag, error message and total are all read from this one parser after
                // parseJsonArray.
                QDBaseParser<BrickRoomBean> parser = new QDBaseParser<BrickRoomBean>(BrickRoomBean.class) {
                };
                try {
                    List<BrickRoomBean> brickRoomBeenList = parser.parseJsonArray(result);
                    // When the server reports failure, a toast is shown and the callback gets
                    // the server's error message as a failure.
                    if (parser.isSuccess()) {
                        callback.onSuccessCallBack(brickRoomBeenList, parser.getTotal());
                    } else {
                        Toast.makeText(mContext, parser.getErrMsg(), Toast.LENGTH_SHORT).show();
                        callback.onFailCallBack(parser.getErrMsg());
                    }
                } catch (JSONException e) {
                    // Malformed JSON ends in a failure with a fixed message rather than the
                    // server's text.
                    e.printStackTrace();
                    callback.onFailCallBack("解析出错");
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, final String msg) {
                // The error and message from the HTTP layer are dropped, and a fixed
                // network-failure text is sent instead.
                callback.onFailCallBack("访问网络失败");
            }
        });
    }


    /**
     * 根据关键字获取房屋列表
     *
     * @param buildingId
     */
    public void getRoomBykeyWord(String buildingId, String keyword, final INetDataCallBack<List<BrickRoomBean>> callback) {
        // Same handling as getRoomList, but without a total. A server-side failure here also
        // shows a toast and reports the failure to the callback.
        urlService.getRoomByKeyWord(buildingId, keyword, new BaseHttpRequestCallBack() {

            // Forwards the start signal before any reply is handled.
            @Override
            public void onStartCallBack() {
                callback.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<BrickRoomBean> parser = new QDBaseParser<BrickRoomBean>(BrickRoomBean.class) {
                };
                try {
                    List<BrickRoomBean> brickRoomBeenList = parser.parseJsonArray(result);
                    if (parser.isSuccess()) {
                        // Unlike the paged call, this callback is given only the list and no
                        // total.
                        callback.onSuccessCallBack(brickRoomBeenList);
                    } else {
                        Toast.makeText(mContext, parser.getErrMsg(), Toast.LENGTH_SHORT).show();
                        callback.onFailCallBack(parser.getErrMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailCallBack("解析出错");
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, final String msg) {
                callback.onFailCallBack("访问网络失败");
            }
        });
    }
}

/*
 * Lists the rooms of the building id held by the cached user. On a click, it checks that the room
 * has owner phone numbers before moving on. loadData fills the adapter from the room-list request.
 * onItemClick sends a second request for the room's mobiles. Only a non-empty list caches the
 * project and group names, saves user info and opens phone confirmation. Both requests store their
 * loading dialog in one progressDialog field, and result code 10003 finishes this screen after
 * super runs.
 */
package com.taldabex.community.business.baseinfo.brick.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.adapter.BrickSelectedAdapter;
import com.taldabex.community.business.baseinfo.brick.bean.BrickMobileBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.baseinfo.brick.webrequest.BrickService;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @Description: 选择房间号
 */
public class BrickSelectRoomActivity extends TitleAbsBaseActivity implements AdapterView.OnItemClickListener{

    private RefreshableListView listLv;
    /**
     * Starts empty and is replaced by each parsed room list.
     */
    List<BrickRoomBean> mLists;
    private BrickSelectedAdapter mAdapter;
    /**
     * Shared by the room-list and mobiles callbacks; each start callback passes the current dialog
     * to showLoadingDialog and keeps what it returns.
     */
    private Dialog progressDialog;
    BrickService urlService;

    @Override
    protected String getTitleText() {
        return getString(R.string.select_room);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_selected_build;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mLists = new ArrayList<BrickRoomBean>();
        mAdapter = new BrickSelectedAdapter(mContext);
        QdApplication.addAct(this);
        urlService = new BrickService(mContext);
    }

    @Override
    protected void initView() {
        listLv = (RefreshableListView)findViewById(R.id.listLv);
    }

    @Override
    protected void setListener() {
        listLv.setOnItemClickListener(this);
    }

    @Override
    protected void getData() {
        listLv.setAdapter(mAdapter);
        loadData();
    }
    /**
     * 创建网络请求
     */
    protected void loadData(){
        // The building id comes from the cached user, set by the building screen before opening
        // this one. The fixed 1 and 10 are sent as they are, and loadData is only called from
        // getData.
        urlService.getRoomList(1,10 ,CacheConstant.getmCacheUser().getBuildingId()+"", new BaseHttpRequestCallBack() {

            @Override
            public void onStartCallBack() {
                progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
            }

            @Override
            public void onSuccessCallBack(String result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                QDBaseParser<BrickRoomBean> parser = new QDBaseParser<BrickRoomBean>(BrickRoomBean.class) {
                };
                try {
                    mLists = parser.parseJsonArray(result);
                    // Only a response the parser reports as successful reaches the adapter;
                    // otherwise its error message is toasted.
                    if (parser.isSuccess()) {
                        mAdapter.setData(mLists);
                    } else {
                        Toast.makeText(mContext, parser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Here a malformed body also shows the network-failure toast, unlike the
                    // building and group screens, which only log it.
                    Toast.makeText(mContext,"访问网络失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(mContext,"访问网络失败",Toast.LENGTH_SHORT).show();

            }

        });
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
        // Only the room id is needed for the request; the full item is read again inside the
        // callback.
        final BrickRoomBean item = (BrickRoomBean) parent.getAdapter().getItem(position);
        // Each click starts its own mobiles request, whose start callback reuses the same
        // progressDialog field as loadData.
        urlService.getRoomMobiles(item.getId(), new BaseHttpRequestCallBack() {

            @Override
            public void onSuccessCallBack(String result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                QDBaseParser<BrickMobileBean> parser = new QDBaseParser<BrickMobileBean>(BrickMobileBean.class) {
                };
                try {
                    // Parsed as one object whose list holds the phone numbers; whether to continue
                    // depends only on that list having entries.
                    BrickMobileBean mobiles = parser.parseJsonObject(result);
                    // Null and empty lists both take the else branch. For example, an object whose
                    // list has zero entries shows the no-reserved-phone toast.
                    if (mobiles.getList() != null && mobiles.getList().size() > 0) {
                        // parent and position are final, so the callback can fetch the same
                        // clicked room again.
                        final BrickRoomBean item = (BrickRoomBean) parent.getAdapter().getItem(position);
                        // The room's project and group names are copied onto the cached user
                        // before UserInfoUtil.save persists it, so save must follow these setters.
                        CacheConstant.getmCacheUser().setProjectName(item.getProjectName());
                        CacheConstant.getmCacheUser().setGroupName(item.getGroupName());
                        // Attaching the phone list to the room lets the confirm screen receive
                        // both in one object.
                        item.setMobiles(mobiles.getList());
                        UserInfoUtil.save(mContext);
                        PageCtrl.start2ConfirmPhone(mContext, item);
                    } else {
                        // Tells the user this room has no reserved owner phone, and the user stays
                        // on the list.
                        Toast.makeText(mContext, "该房屋没有预留业主手机", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed mobiles response is only logged, and no screen is opened.
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartCallBack() {
                progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(mContext,"访问网络失败",Toast.LENGTH_SHORT).show();
            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Here super runs before the 10003 check, the reverse order of the group and building
        // screens. In both, 10003 is forwarded with setResult and the activity finishes.
        super.onActivityResult(requestCode, resultCode, data);
        if (10003 == resultCode) {
            setResult(10003);
            finish();
        }
    }
}

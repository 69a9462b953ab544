/*
 * Shows the buildings of one group in a list and lets the user pick one. getData attaches the
 * adapter and starts loadData, which requests the list for the groupId extra and fills the adapter
 * on success. A click stores the building id on the cached user and opens room selection. A child
 * result of 10003 is passed back up and closes this screen too.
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
import com.taldabex.community.business.baseinfo.brick.bean.BrickBuildBean;
import com.taldabex.community.business.baseinfo.brick.webrequest.BrickService;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @Description: 选择楼栋
 */
public class BrickSelectBuildActivity extends TitleAbsBaseActivity implements AdapterView.OnItemClickListener{

    private RefreshableListView listLv;
    /**
     * Starts empty and is replaced wholesale by each successful parse.
     */
    List<BrickBuildBean> mLists;
    private BrickSelectedAdapter mAdapter;
    /**
     * Shared by the start, success and failure callbacks: created in onStartCallBack and dismissed
     * only if it is still showing.
     */
    private Dialog progressDialog;
    BrickService urlService;

    @Override
    protected String getTitleText() {
        return getString(R.string.select_build);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_selected_build;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mLists = new ArrayList<BrickBuildBean>();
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
        // The adapter is attached before the request, so the list exists but stays empty until
        // onSuccessCallBack supplies data.
        listLv.setAdapter(mAdapter);
        loadData();
    }
    /**
     * 创建网络请求
     */
    protected void loadData(){
        // The launching intent must carry extras holding a String under groupId, since getExtras()
        // is dereferenced directly and the value is cast to String.
        String groupId = (String)getIntent().getExtras().get("groupId");
        urlService.getBuildList(groupId, new BaseHttpRequestCallBack() {

            @Override
            public void onStartCallBack() {
                progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
            }

            @Override
            public void onSuccessCallBack(String result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                QDBaseParser<BrickBuildBean> parser = new QDBaseParser<BrickBuildBean>(BrickBuildBean.class) {
                };
                try {
                    mLists = parser.parseJsonArray(result);
                    // isSuccess is checked after parseJsonArray, so the adapter gets the list only
                    // when the parsed response reports success; otherwise the parser's error
                    // message is toasted and the old rows stay.
                    if (parser.isSuccess()) {
                        mAdapter.setData(mLists);
                    } else {
                        Toast.makeText(mContext, parser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged: the dialog is already dismissed and the
                    // adapter keeps its previous contents.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Transport failures show a fixed message; the error and msg arguments are not
                // used.
                Toast.makeText(mContext,"网络失败",Toast.LENGTH_SHORT).show();

            }

        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the adapter attached to the clicked view and cast to the bean type
        // that loadData gave it.
        final BrickBuildBean item = (BrickBuildBean) parent.getAdapter().getItem(position);
        // The building id travels through the shared cached user, not the intent; the room screen
        // reads it back from there.
        CacheConstant.getmCacheUser().setBuildingId(item.getId());
        PageCtrl.start2SelectedRoomActivity(mContext);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child result carrying code 10003 is forwarded with setResult and this activity
        // finishes, so the selection chain closes in turn; other codes only reach super.
        if (10003 == resultCode) {
            setResult(10003);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

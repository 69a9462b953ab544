/*
 * Lists the groups of the current project, taken from the cached user, and opens the building list
 * for the group picked. getData attaches the adapter and then calls loadData. The request returns
 * one project object, and that object's groups feed the adapter. The loading dialog is shown on
 * start and dismissed on success or failure. Result code 10003 from a later screen is forwarded
 * and closes this one.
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
import com.taldabex.community.business.baseinfo.brick.bean.BrickGroupsBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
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

import org.json.JSONException;

/**
 * @Description: 选择分组
 */
public class BrickSelectGroupActivity extends TitleAbsBaseActivity implements AdapterView.OnItemClickListener{

    private RefreshableListView listLv;
    /**
     * Starts as an empty bean and is replaced by each parsed response; only its group list is
     * displayed.
     */
    BrickProjectBean projectInfo;
    private BrickSelectedAdapter mAdapter;
    private Dialog progressDialog;
    BrickService urlService;

    @Override
    protected String getTitleText() {
        return getString(R.string.select_group);
    }

    @Override
    protected int getQdContentView() {
        // Reuses the building-selection layout, which supplies the listLv list view.
        return R.layout.activity_selected_build;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        projectInfo = new BrickProjectBean();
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
        // The project id is concatenated with an empty string so it is passed to getGroupList as
        // text.
        urlService.getGroupList(CacheConstant.getmCacheUser().getProjectId()+"", new BaseHttpRequestCallBack() {

            @Override
            public void onStartCallBack() {
                progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
            }

            @Override
            public void onSuccessCallBack(String result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Unlike the building and room screens, the response is parsed as a single entity
                // rather than an array.
                QDBaseParser<BrickProjectBean> baseParser = new QDBaseParser<BrickProjectBean>(BrickProjectBean.class) {};
                try {
                    projectInfo = baseParser.parseJsonEntity(result);
                    // On a failed response the parser's error message is toasted and the adapter
                    // keeps whatever groups it already had.
                    if (!baseParser.isSuccess()) {
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        mAdapter.setData(projectInfo.getGroups());
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, with no message shown to the user.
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
                Toast.makeText(mContext,"访问网络失败",Toast.LENGTH_SHORT).show();

            }

        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items come back from the clicked view's adapter and are cast to BrickGroupsBean,
        // matching the group list that setData received.
        final BrickGroupsBean item = (BrickGroupsBean) parent.getAdapter().getItem(position);
        // Unlike the building screen, the choice travels in the launch call as the group code
        // rather than through the cached user.
        PageCtrl.start2SelectedBulidActivity(mContext,item.getGroupCode());
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 10003 is forwarded and this screen finishes, so the chain of selection
        // screens closes; super still runs for every code.
        if (10003 == resultCode) {
            setResult(10003);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

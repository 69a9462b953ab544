/*
 * Shows the processing history of one accident report. getData reads a reply id and a task id from
 * the intent extras, loads the process record with them and, on a successful response, passes its
 * reply list and status image to updateView. updateView builds a list adapter over the replies and
 * loads the status picture into the header image. The request object is created in onQdCreated and
 * reused for every load.
 */
package com.taldabex.community.business.manager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.taldabex.cloud.business.bean.ReportProcessBean;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerAccidentReplyBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.manager.adapter.ManagerAccidentReplyAdapter;
import com.taldabex.community.manager.request.ReportProcessRequest;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.List;

public class ManagerAccidentDetailActivity extends QDBaseTitleActivity implements
        View.OnClickListener {
    /**
     * TASK_ID and REPLY_ID are the intent extra keys that getData reads, so callers must put both
     * ids under these names.
     */
    public static final String TASK_ID = "taskId";
    public static final String REPLY_ID = "replyId";
    private ListView listView;
    private ManagerAccidentReplyAdapter replyAdapter;
    private ImageView statusImage;
    private List<ManagerAccidentReplyBean> replyList;
    private ReportProcessBean reportProcess;
    private ReportProcessRequest processRequest;

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_accident_detail;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = this;
        // One request object serves the whole screen, and getData resets its parameters before
        // each call.
        processRequest = new ReportProcessRequest();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.accident_schedule);
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        listView = findViewById(R.id.accident_detail_list);
        statusImage = findViewById(R.id.accident_detail_status_img);
    }

    @Override
    protected void getData() {
        // A missing extra comes back as null and is passed to resetParams unchanged.
        String replyId = getIntent().getStringExtra(REPLY_ID);
        String taskId = getIntent().getStringExtra(TASK_ID);

        processRequest.resetParams(replyId, taskId);
        processRequest.request(new QDHttpParserCallback<ReportProcessBean>() {
            @Override
            public void onSuccess(QDResponse<ReportProcessBean> response) {
                // updateView runs only when the response succeeded and carried data, so
                // reportProcess is never null inside it on this path.
                if (response.isSuccess()) {
                    reportProcess = response.getData();
                    if (reportProcess == null) {
                        return;
                    }
                    replyList = reportProcess.getList();
                    updateView();
                }
            }
        });
    }

    @Override
    protected void updateView() {
        // Each call builds a new adapter over replyList instead of refreshing the old one.
        replyAdapter = new ManagerAccidentReplyAdapter(this, replyList);
        listView.setAdapter(replyAdapter);
        ImageLoader.loadDefaultImage(mContext, reportProcess.getStatusImg(), statusImage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The shown setListener attaches no listeners, so this branch runs only where the
            // activity is registered as a click listener.
            case R.id.back_btn:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}

/*
 * Lets the user rate each work task of an issue in a list and submit all ratings together. It
 * reads the issue, its tasks and the tag list from intent extras, which the single-rating page
 * passes, and hands them to a TaskEvaluateAdapter. That adapter holds one evaluation per task and
 * reports each change through EvaluateChangeListener. Submit is enabled only while no evaluation
 * has a score of -1. Submit sends the adapter's evaluations with no report evaluation, then
 * broadcasts, posts a refresh event and closes.
 */
package com.taldabex.community.business.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerAccidentBean;
import com.taldabex.community.business.manager.bean.ManagerEvaluationLabelBean;
import com.taldabex.community.business.manager.bean.ManagerTaskEvaluateBean;
import com.taldabex.community.business.manager.bean.ManagerWorkTasksBean;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.community.manager.adapter.TaskEvaluateAdapter;
import com.taldabex.community.manager.request.ReportEvaluateModel;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.constant.eventbus.RefreshPropertyEvent;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.noscrollview.OnMeasureListView;

import java.util.List;

/**
 * 问题上报批量评价.
 */

public class ManagerAccidentEvaluateListActivity extends QDBaseTitleActivity implements View.OnClickListener {

    /**
     * Intent extra keys for the task list and the tag list; the issue itself comes under the
     * single-rating page's key.
     */
    public static final String WORK_TASKSBEAN_LIST = "workTasksBeanList";
    public static final String EVALUATION_LABEL_LIST= "evaluationLabelList";

    private OnMeasureListView listView;
    private Button submitBtn;
    private TaskEvaluateAdapter adapter;
    private List<ManagerWorkTasksBean> workTasks;
    private List<ManagerEvaluationLabelBean> labels;
    private ManagerAccidentBean accident;
    private String accidentId;
    /**
     * Taken from the issue bean and passed unchanged to the adapter.
     */
    private Integer  isLongHu;

    private ReportEvaluateModel submitRequest;


    /**
     * A score of -1 marks an unrated task. The method returns false at the first one found and
     * true when none is left, including for an empty list.
     */
    private boolean isAllScored() {
        List<ManagerTaskEvaluateBean> evaluations = adapter.getEvaluations();
        for (int i = 0; i < evaluations.size(); i++) {
            if (evaluations.get(i).getScore() == -1) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_evaluate_list;
    }

    @Override
    protected String getTitleText() {
        return "服务评价";
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = this;
        submitRequest = new ReportEvaluateModel();
    }


    @Override
    protected void initView() {
        listView = (OnMeasureListView) findViewById(R.id.evaluate_list_view);
        submitBtn = (Button) findViewById(R.id.submit_btn);
    }

    @Override
    protected void getData() {
        // The issue must be in the intent, since its id and flag are read directly.
        accident = (ManagerAccidentBean) getIntent().getSerializableExtra(ManagerAccidentEvaluateActivityV24.ACCIDENT_BEAN);
        accidentId = accident.getId();
        isLongHu = accident.getIsLongHu();
        // Unchecked casts: both extras must hold serialized lists of the stated bean types.
        workTasks = (List<ManagerWorkTasksBean>) getIntent().getSerializableExtra(WORK_TASKSBEAN_LIST);
        labels = (List<ManagerEvaluationLabelBean>) getIntent().getSerializableExtra(EVALUATION_LABEL_LIST);
        updateView();
    }

    @Override
    protected void setListener() {
        submitBtn.setOnClickListener(this);
    }

    @Override
    protected void updateView() {
        // The listener recomputes the button state after every rating change, enabling submit only
        // once all tasks are scored.
        adapter = new TaskEvaluateAdapter(mContext, isLongHu, workTasks, labels, new EvaluateChangeListener() {
            @Override
            public void onEvaluateChanged() {
                if (isAllScored()) {
                    submitBtn.setEnabled(true);
                } else {
                    submitBtn.setEnabled(false);
                }
            }

        });
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The double-tap check runs before the id check.
        if (AppVersion.isFastDoubleClick()) return;
        if (v.getId() == R.id.submit_btn) {
            submitEvaluate();

        }
    }

    private void submitEvaluate() {
        showLoading();
        // Sends a null report evaluation and the adapter's full evaluation list, one entry per
        // task.
        submitRequest.resetParams(accidentId, null, adapter.getEvaluations());
        submitRequest.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onAfter(QDResponse responseBase, Exception e) {
                hideLoading();
            }

            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                // On success, takes the same steps as the single-rating page. On failure the page
                // stays open.
                if (response.isSuccess()) {
                    Intent it = new Intent("evaluateSucess");
                    mContext.sendBroadcast(it);
                    Toast.makeText(mContext, "评价成功，感谢您参与", Toast.LENGTH_SHORT).show();
                    EventBusHelper.getInstance().post(new RefreshPropertyEvent());
                    finish();
                }
            }
        });
    }




    /**
     * Implemented inline in updateView and handed to the adapter, which calls it when an
     * evaluation changes.
     */
    public interface EvaluateChangeListener {
        void onEvaluateChanged();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

/*
 * Collects the user's evaluation of an accident report and submits it. getData reads the accident
 * from the intent and shows its first picture, building and description. It then starts two
 * requests whose callbacks may arrive in either order: one loads the negative-evaluation labels
 * and one loads the work tasks for the accident. The radio group sets a score. A bad score with
 * several tasks hands over to a list screen, and a bad score with one task shows the label tags.
 * Submitting sends either a report evaluation or a one-item task evaluation list. On success the
 * screen notifies listeners and closes.
 */
package com.taldabex.community.business.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerAccidentBean;
import com.taldabex.community.business.manager.bean.ManagerAccidentReplyBean;
import com.taldabex.community.business.manager.bean.ManagerEvaluationLabelBean;
import com.taldabex.community.business.manager.bean.ManagerReportEvaluateBean;
import com.taldabex.community.business.manager.bean.ManagerTaskEvaluateBean;
import com.taldabex.community.business.manager.bean.ManagerWorkTasksBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.constant.eventbus.RefreshPropertyEvent;
import com.taldabex.community.manager.adapter.EvaluationLabelAdapter;
import com.taldabex.community.manager.request.EvaluationLabelModel;
import com.taldabex.community.manager.request.ReportEvaluateModel;
import com.taldabex.community.manager.request.WorkTasksModel;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;
import com.selvevio.uicomp.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ManagerAccidentEvaluateActivityTemp extends QDBaseTitleActivity implements View.OnClickListener {

    /**
     * Extra key under which callers must put a serializable ManagerAccidentBean; getData casts the
     * value back to that type.
     */
    public static final String ACCIDENT_BEAN = "accidentBean";

    public static final Integer EVALUATE_REQUEST = 1005;
    /**
     * Score codes used below are 0 for general, which is also the value before any choice, 1 for
     * good and 2 for bad; submitEvaluate branches only on 2.
     */
    private Integer score = 0;

    /**
     * The grey font fragments wrap the remaining-character count and are rendered through
     * Html.fromHtml.
     */
    private String remainingHtml = "<font color='#999999'>" + "剩余" + "</font>";
    private String unitHtml = "<font color='#999999'>" + "字" + "</font>";
    private ImageView accidentImage;
    private TextView homeText;
    private TextView descriptionText;
    private RadioGroup evaluateGroup;
    private EditText evaluateEdit;
    private Button submitButton;
    private ManagerAccidentBean accident;
    private Context context;
    private TextView countText;
    private TagFlowLayout negativeFlowLayout;
    private List<ManagerEvaluationLabelBean> labels;
    private EvaluationLabelAdapter labelAdapter;
    private EvaluationLabelModel labelsRequest;
    private WorkTasksModel workTasksRequest;
    private ReportEvaluateModel submitRequest;
    /**
     * Keys of the checked labels, in the order they were tapped; selectedLabelText is their
     * comma-joined form and is the value submitted.
     */
    private List<String> selectedLabels = new ArrayList<>();
    private List<ManagerAccidentReplyBean> replyList;
    private List<ManagerTaskEvaluateBean> evaluateList = new ArrayList<>();
    private List<ManagerWorkTasksBean> workTasks;
    private LinearLayout tagLayout;
    private ManagerReportEvaluateBean reportEvaluate;
    private ManagerTaskEvaluateBean taskEvaluate;
    private String  selectedLabelText= "";

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_accident_evaluate_temp;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        context = this;
        submitRequest = new ReportEvaluateModel();
        // taskEvaluate lives for the whole screen and collects the task id when bad is chosen;
        // reportEvaluate is replaced or nulled in submitEvaluate.
        taskEvaluate = new ManagerTaskEvaluateBean();
        reportEvaluate = new ManagerReportEvaluateBean();
    }

    @Override
    protected String getTitleText() {
        return "服务评价";
    }

    @Override
    protected void initView() {
        accidentImage = (ImageView) findViewById(R.id.accident_img);
        homeText = (TextView) findViewById(R.id.accident_home_tv);
        descriptionText = (TextView) findViewById(R.id.accident_description_tv);
        evaluateGroup = (RadioGroup) findViewById(R.id.evaluate_gb);
        evaluateEdit = (EditText) findViewById(R.id.evaluate_et);
        countText = (TextView) findViewById(R.id.countTv);
        submitButton = (Button) findViewById(R.id.submit_btn);
        negativeFlowLayout = (TagFlowLayout) findViewById(R.id.negative_flowLayout);
        tagLayout = (LinearLayout) findViewById(R.id.tag_layput_ll);
    }

    @Override
    protected void getData() {

        accident = (ManagerAccidentBean) getIntent().getSerializableExtra(ACCIDENT_BEAN);

        // updateView fills the static fields first, so the accident shows before either request
        // returns.
        updateView();
        requestLabels();

        // requestWorkTasks reads accident.getId(), so the accident extra must be present even
        // though updateView tolerates its absence.
        requestWorkTasks();
    }

    private void requestLabels() {

        labelsRequest = new EvaluationLabelModel();
        labelsRequest.request(new QDHttpParserCallback<List<ManagerEvaluationLabelBean>>() {
            @Override
            public void onSuccess(QDResponse<List<ManagerEvaluationLabelBean>> response) {
                // If the labels do not load, no adapter is built and labels stays null, so
                // choosing bad never reveals the tag area.
                if (response.isSuccess()) {
                    labels = response.getData();
                    if (labels != null) {
                        setupLabelFlow();
                    }
                }
            }
        });
    }

    private void requestWorkTasks() {
        showLoading();
        workTasksRequest = new WorkTasksModel();
        workTasksRequest.resetParams(accident.getId());
        workTasksRequest.request(new QDHttpParserCallback<List<ManagerWorkTasksBean>>() {
            @Override
            public void onSuccess(QDResponse<List<ManagerWorkTasksBean>> response) {
                if (response.isSuccess()) {
                    // workTasks stays null until this succeeds; a bad choice made before then
                    // takes the no-task path.
                    workTasks = response.getData();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                hideLoading();
            }
        });
    }

    private void setupLabelFlow() {

        labelAdapter = new EvaluationLabelAdapter(context, labels);
        negativeFlowLayout.setAdapter(labelAdapter);
        negativeFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tap toggles the label and keeps selectedLabels in step. For example, tapping
                // keys a then b gives the list text "[a, b]", and stripping the brackets leaves
                // "a, b".
                ManagerEvaluationLabelBean label = labels.get(position);
                if (label.isChecked()) {
                    label.setIsChecked(false);
                    selectedLabels.remove(label.getKey());
                } else {
                    label.setIsChecked(true);
                    selectedLabels.add(label.getKey());
                }

                selectedLabelText = selectedLabels.toString()
                        .replace("[", "")
                        .replace("]", "");
                labelAdapter.notifyDataChanged();
                // Returning true marks the tag click as handled after the adapter redraws the
                // check states.
                return true;
            }
        });
    }

    @Override
    protected void setListener() {
        evaluateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.evaluate_good_rb:
                        // Good and general hide the tags and clear the label text, so no labels
                        // are submitted with them.
                        tagLayout.setVisibility(View.GONE);
                        selectedLabelText = "";
                        score = 1;

                        break;
                    case R.id.evaluate_general_rb:
                        tagLayout.setVisibility(View.GONE);
                        selectedLabelText = "";
                        score = 0;
                        break;
                    case R.id.evaluate_bad_rb:
                        // The score is set before the task checks, so a bad choice with no tasks
                        // still submits as a report evaluation with score 2.
                        score = 2;
                        //判断是否有订单
                        if (workTasks == null || workTasks.size() <= 0) {
                            tagLayout.setVisibility(View.GONE);
                            break;
                        }
                        int size = workTasks.size();
                        //有多个订单调列表页
                        if (size > 1) {
                            // With more than one task, the evaluation continues on the list
                            // screen, which receives the accident, tasks and labels; this screen
                            // closes.
                            PageNavigator.openAccidentEvaluateList(context, accident, workTasks, labels);
                            finish();
                            break;
                        }
                        //只有一个订单获取taskid提交
                        if (size == 1) {
                            if (labels != null && labels.size() > 0) {
                                // Earlier selections are cleared, so every return to bad starts
                                // with no labels checked. The tags appear only if labels have
                                // loaded.
                                resetLableData();
                                tagLayout.setVisibility(View.VISIBLE);
                            }
                            // Only the task id is stored here; score, content and labels are
                            // filled in at submit time.
                            taskEvaluate.setTaskId(workTasks.get(0).getTaskId());
                        }
                        break;
                }
            }
        });
        evaluateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows 100 minus the current length, for example 30 typed characters
                // give 剩余70字.
                countText.setText(Html.fromHtml(remainingHtml + (100 - evaluateEdit.getText().length()) + unitHtml));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void updateView() {

        // Set before the null check, so the counter reads 100 even when no accident was passed.
        countText.setText(Html.fromHtml(remainingHtml + "100" + unitHtml));
        if (accident == null) {
            return;
        }

        List<String> pics = accident.getPics();
        if (pics != null && pics.size() > 0) {
            // Only the first picture is shown.
            ImageLoader.loadDefaultImage(context, accident.getPics().get(0), accidentImage);
        }
        homeText.setText(accident.getBuilding());
        descriptionText.setText(accident.getContent());

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                submitEvaluate();
                break;
            default:
                break;
        }
    }

    private void submitEvaluate() {
        // Taps that AppVersion.isFastClick reports as too quick are dropped before any request is
        // built.
        if (AppVersion.isFastClick()) {
            return;
        }
        // Each branch below sets exactly one payload: bad with tasks sends evaluateList holding
        // only taskEvaluate with a null reportEvaluate, and every other case sends a new
        // reportEvaluate with a null evaluateList.
        String evaluateString = evaluateEdit.getText().toString();

        //不满意评价
        if (score == 2) {
            //不满意评价且有工单
            if (workTasks != null && workTasks.size() > 0) {
                //评价集合
                evaluateList = new ArrayList<>();
                //报事评价设空
                reportEvaluate = null;
                //taskEvaluate做为评价集合的第一个
                taskEvaluate.setScore(score);
                taskEvaluate.setContent(evaluateString);
                // The labels text is empty when nothing was checked or the tag area stayed hidden.
                taskEvaluate.setEvaluateLables(selectedLabelText);
                //添加第一个
                evaluateList.add(0, taskEvaluate);
            } else {
                //不满意评价无工单
                //评价集合设空
                evaluateList = null;
                //报事评价
                reportEvaluate = new ManagerReportEvaluateBean();
                // Bad with no tasks sends the text and score 2 without labels.
                reportEvaluate.setContent(evaluateString);
                reportEvaluate.setScore(score);
            }
        } else {
            //满意和一般评价
            evaluateList = null;
            //报事评价
            reportEvaluate = new ManagerReportEvaluateBean();
            // Good and general send only the text and the score.
            reportEvaluate.setContent(evaluateString);
            reportEvaluate.setScore(score);
        }

        showLoading();
        // The accident id is read again here, so the accident must still be set.
        submitRequest.resetParams(accident.getId(), reportEvaluate, evaluateList);
        submitRequest.request(new QDHttpParserCallback<BaseBean>() {

            @Override
            public void onAfter(QDResponse response, Exception e) {
                hideLoading();
            }

            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                if (response.isSuccess()) {
                    // Receivers must register this exact action string to hear about the finished
                    // evaluation.
                    Intent intent = new Intent("evaluateSucess");
                    context.sendBroadcast(intent);
                    Toast.makeText(context, "评价成功，感谢您参与", Toast.LENGTH_SHORT).show();
                    // The broadcast, toast, refresh event and finish happen only on success; a
                    // failure leaves the screen open with its input intact.
                    EventBusHelper.getInstance().post(new RefreshPropertyEvent());
                    finish();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Unchecks every label, empties the selected keys and text, and redraws the tags. Each step
     * checks for null first, so it also works before the labels have loaded.
     */
    public void resetLableData() {
        if (labels != null && labels.size() > 0) {
            for (ManagerEvaluationLabelBean labelBean : labels) {
                labelBean.setIsChecked(false);
            }
        }
        selectedLabels.clear();
        selectedLabelText = "";
        if (labelAdapter != null) {
            labelAdapter.notifyDataChanged();
        }
    }
}

/*
 * Lets a user rate a reported issue with stars and an optional text, plus tags at the worst level,
 * and then submits the rating. getData reads the issue from the intent and shows its first
 * picture, building and content. It then loads the issue's work tasks and the project's level and
 * tag configuration. Each star change maps the star count to a level config, which sets the level
 * id, the evaluation type and whether tags are shown. At level 3 with more than one task, control
 * passes to the batch evaluation page; otherwise submit sends either one task evaluation or one
 * report evaluation.
 */
package com.taldabex.community.business.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.EvaluateLevelConfigBean;
import com.taldabex.community.business.manager.bean.ManagerAccidentBean;
import com.taldabex.community.business.manager.bean.ManagerAccidentReplyBean;
import com.taldabex.community.business.manager.bean.ManagerEvaluationConfigBean;
import com.taldabex.community.business.manager.bean.ManagerEvaluationLabelBean;
import com.taldabex.community.business.manager.bean.ManagerReportEvaluateBean;
import com.taldabex.community.business.manager.bean.ManagerTaskEvaluateBean;
import com.taldabex.community.business.manager.bean.ManagerWorkTasksBean;
import com.taldabex.community.business.manager.widget.SimpleRatingBar;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.manager.adapter.EvaluationLabelAdapter;
import com.taldabex.community.manager.request.EvaluationConfigModel;
import com.taldabex.community.manager.request.EvaluationLabelModel;
import com.taldabex.community.manager.request.ReportEvaluateModel;
import com.taldabex.community.manager.request.WorkTasksModel;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.constant.eventbus.RefreshPropertyEvent;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;
import com.selvevio.uicomp.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题上报评价
 */
public class ManagerAccidentEvaluateActivityV24 extends QDBaseTitleActivity implements View.OnClickListener {

    public static final Integer EVALUATE_REQUEST = 1005;

    /**
     * Intent extra key for the issue bean; the batch evaluation page reads its issue under the
     * same key.
     */
    public static final String ACCIDENT_BEAN = "accidentBean";
    private Context context;
    private ImageView accidentImg;
    private TextView accidentHomeTv;
    private TextView accidentDescTv;
    private EditText evaluateEt;
    private TextView countTv;
    private Button submitBtn;
    private TagFlowLayout negativeFlowLayout;
    private ManagerAccidentBean accident;
    private List<ManagerAccidentReplyBean> replyList;
    private LinearLayout tagLayout;

    private ManagerTaskEvaluateBean taskEvaluate;//任务以及维修明细评分
    private ManagerReportEvaluateBean reportEvaluate;
    private EvaluationLabelAdapter labelAdapter;
    /**
     * Replaced on every submit: a one-entry list for a level-3 task rating, or null for a report
     * rating.
     */
    private List<ManagerTaskEvaluateBean> taskEvaluates = new ArrayList<>();
    private List<ManagerEvaluationLabelBean> labels;
    private EvaluationLabelModel labelRequest;
    private ReportEvaluateModel submitRequest;
    private EvaluationConfigModel configRequest;
    /**
     * Level configuration from the server; it stays null until the config request returns data,
     * and until then no star count maps to a level.
     */
    private List<EvaluateLevelConfigBean> levelConfigs;
    /**
     * Id of the level config matched by the current star count; reset to 0 on each rating change,
     * so it stays 0 when nothing matches.
     */
    private long levelId;

    private List<ManagerWorkTasksBean> workTasks;
    private WorkTasksModel workTasksRequest;

    private SimpleRatingBar ratingBar;
    private TextView rateDesTv;

    private Integer evaluateType =0;// 评价类型 0是好评；1是中评；2是差评
    private List<String> selectedLabels = new ArrayList<>();//选中的标签
    private String evaluateLabels="";//评价标签，多个以逗号分隔

    @Override
    protected int getQdContentView() {
        return R.layout.manager_activity_accident_evaluate_v24;
    }

    @Override
    protected String getTitleText() {
        return "服务评价";
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        context = ManagerAccidentEvaluateActivityV24.this;
        // Created here so the rating and submit handlers always have a request and a task bean to
        // fill.
        submitRequest = new ReportEvaluateModel();
        taskEvaluate = new ManagerTaskEvaluateBean();
        reportEvaluate = new ManagerReportEvaluateBean();
    }

    @Override
    protected void initView() {
        accidentImg = (ImageView) findViewById(R.id.accident_img);
        accidentHomeTv = (TextView) findViewById(R.id.accident_home_tv);
        accidentDescTv = (TextView) findViewById(R.id.accident_description_tv);
        evaluateEt = (EditText) findViewById(R.id.evaluate_et);
        countTv = (TextView) findViewById(R.id.countTv);
        submitBtn = (Button) findViewById(R.id.submit_btn);

        negativeFlowLayout = (TagFlowLayout) findViewById(R.id.negative_flowLayout);
        tagLayout = (LinearLayout) findViewById(R.id.tag_layput_ll);

        ratingBar = (SimpleRatingBar) findViewById(R.id.accident_evaluate_rate);
        rateDesTv = (TextView) findViewById(R.id.accident_evaluate_rate_des);

    }

    @Override
    protected void getData() {
        // The issue is expected in the intent: updateView returns early without it, but
        // loadWorkTasks and submitEvaluate read its id.
        accident = (ManagerAccidentBean) getIntent().getSerializableExtra(ACCIDENT_BEAN);
        updateView();
        loadWorkTasks();
        loadEvaluateConfig();
    }

    @Override
    protected void updateView() {
        if (accident == null) {
            return;
        }
        // Only the first picture is shown; with no pictures the image view is left as the layout
        // sets it.
        List<String> pics = accident.getPics();
        if (pics != null && pics.size() > 0) {
            ImageLoader.loadImage(context, accident.getPics().get(0), accidentImg);
        }
        accidentHomeTv.setText(accident.getBuilding());
        accidentDescTv.setText(accident.getContent());


    }

    @Override
    protected void setListener() {

        ratingBar.setListener(bar -> onRatingChanged(bar));
        evaluateEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter shows the current length over 100, e.g. 37 typed characters show
                // "37/100".
                int length = evaluateEt.getText().length();
                countTv.setText(length + "/100");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_btn) {
            submitEvaluate();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 标签 --服务器
     *
     * @param config
     */
    private void createLabels(List<String> config) {
        // A null or empty list leaves labels and the tag adapter as they were.
        if (config != null && config.size() > 0) {
            labels = new ArrayList<>();
            // At most the first 20 entries are used. A label longer than 10 characters is cut to
            // its first 10, and the resulting text serves as both key and display text.
            for (int i = 0; i < (config.size() <= 20 ? config.size() : 20); i++) {
                String label = config.get(i);
                if (label.length() > 10) {
                    label = label.substring(0, 10);
                }
                ManagerEvaluationLabelBean bean = new ManagerEvaluationLabelBean(label, label);
                labels.add(bean);
            }
            bindLabelAdapter();
        }
    }

    /**
     * 请求服务器标签与配置
     */
    private void loadEvaluateConfig() {
        // Uses the issue's project, falling back to the cached project id when no issue was
        // passed.
        String projectId = accident != null ? accident.getProjectId() : UserCache.getProjectId2();
        configRequest = new EvaluationConfigModel(projectId);
        configRequest.request(new QDHttpParserCallback<ManagerEvaluationConfigBean>() {
            @Override
            public void onSuccess(QDResponse<ManagerEvaluationConfigBean> response) {
                ManagerEvaluationConfigBean data = response.getData();
                // Level configs and tags are set only when the payload is non-null; otherwise
                // levelConfigs stays unset and every rating maps to no level.
                if (data != null) {
                    levelConfigs = data.getLevelConfigList();
                    List<String> labels = data.getLabelConfigList();
                    createLabels(labels);
                }
            }
        });
    }

    /**
     * 请求标签列表
     */
    private void loadLabels() {
        labelRequest = new EvaluationLabelModel();
        labelRequest.request(new QDHttpParserCallback<List<ManagerEvaluationLabelBean>>() {
            @Override
            public void onSuccess(QDResponse<List<ManagerEvaluationLabelBean>> response) {
                // Replaces labels with the server list and rebinds the tag view when the response
                // succeeds with data.
                if (response.isSuccess()) {
                    labels = response.getData();
                    if (labels != null) {
                        bindLabelAdapter();
                    }
                }
            }
        });
    }

    /**
     * 加载工作任务明细
     */
    private void loadWorkTasks() {
        // Paired with hideLoading in onAfter.
        showLoading();
        workTasksRequest = new WorkTasksModel();
        workTasksRequest.resetParams(accident.getId());
        workTasksRequest.request(new QDHttpParserCallback<List<ManagerWorkTasksBean>>() {
            @Override
            public void onAfter(QDResponse responseBase, Exception e) {
                hideLoading();
            }

            @Override
            public void onSuccess(QDResponse<List<ManagerWorkTasksBean>> response) {
                if (response.isSuccess()) {
                    // Stored for onRatingChanged and submitEvaluate, which both branch on the
                    // number of tasks.
                    workTasks = response.getData();
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();

                }
            }
        });
    }

    /**
     * 绑定标签数据.
     */
    private void bindLabelAdapter() {
        // Binds a new adapter over the current labels list. Tag clicks change the beans' checked
        // flags and the selected keys in place.
        labelAdapter = new EvaluationLabelAdapter(context, labels);
        negativeFlowLayout.setAdapter(labelAdapter);
        negativeFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                ManagerEvaluationLabelBean holder = labels.get(position);
                if (holder.isChecked()) {
                    holder.setIsChecked(false);
                    // Removes the first selected entry equal to this key.
                    selectedLabels.remove(holder.getKey());
                } else {
                    holder.setIsChecked(true);
                    selectedLabels.add(holder.getKey());
                }
                // List.toString gives "[A, B]", and stripping the brackets leaves "A, B". For
                // example, clicking tags A then B yields "A, B", and clicking A again yields "B".
                String labelStr = selectedLabels.toString();
                evaluateLabels = labelStr.replace("[", "").replace("]", "");
                labelAdapter.notifyDataChanged();
                return true;
            }
        });
    }

    /**
     * * SimpleRatingBar
     * * 星星个数,1,2,3,4,5
     *
     * @param numStars
     * @return
     */
    private EvaluateLevelConfigBean findLevelConfig(int numStars) {
        // For a rating of 4, returns the first non-null config whose num text contains "4". Null
        // entries are skipped, and null is returned when nothing matches or no configs are loaded.
        if (levelConfigs == null || levelConfigs.size() == 0) return null;
        for (EvaluateLevelConfigBean item : levelConfigs) {
            if (item != null) {
                if (item.getNum().contains("" + numStars)) {
                    return item;
                }
            }
        }
        return null;
    }

    private void onRatingChanged(SimpleRatingBar bar) {
        // With no matching config, currentLevel stays 0 and no case runs. evaluateType and tag
        // visibility then keep their earlier values, while levelId is 0.
        levelId = 0;
        // Any rating enables submit.
        submitBtn.setEnabled(true);
        int currentStars = bar.getRating();
        int currentLevel = 0;
        EvaluateLevelConfigBean findConfig = findLevelConfig(currentStars);
        if (findConfig != null) {
            currentLevel = findConfig.getLevel();
            rateDesTv.setText(findConfig.getName());
            levelId = findConfig.getLevelId();
        }
        switch (currentLevel) {
            // Levels 1 and 2 hide the tag area and drop the joined tag text, so no tags are
            // submitted.
            case 1://好评
                tagLayout.setVisibility(View.GONE);
                evaluateLabels = "";
                evaluateType = 0;
                break;
            case 2://中评
                tagLayout.setVisibility(View.GONE);
                evaluateLabels = "";
                evaluateType = 1;
                break;
            case 3://差评
                evaluateType = 2;
                // 多个任务时跳转到批量评价页
                if (workTasks != null && workTasks.size() > 0) {
                    if (workTasks.size() > 1) {
                        // The issue, tasks and labels go to the batch page, and this page closes
                        // without submitting the star rating chosen here.
                        PageNavigator.openAccidentEvaluateList(context, accident, workTasks, labels);
                        finish();
                    } else if (workTasks.size() == 1) {

                        // Tags are reset and shown only if labels are loaded. The single task's id
                        // is stored on the shared taskEvaluate that submit sends.
                        if (labels != null && labels.size() > 0) {
                            resetLableData();
                            tagLayout.setVisibility(View.VISIBLE);
                        }
                        taskEvaluate.setTaskId(workTasks.get(0).getTaskId());
                    }
                } else {
                    // With no tasks loaded, tags stay hidden and submit takes the report path.
                    tagLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 清空选择的label
     */
    public void resetLableData() {
        // Clears every checked flag, the selected keys and the joined text, then refreshes the tag
        // view if an adapter is bound.
        if (labels != null && labels.size() > 0) {
            for (ManagerEvaluationLabelBean item : labels) {
                item.setIsChecked(false);
            }
        }
        selectedLabels.clear();
        evaluateLabels="";
        if (labelAdapter != null)
            labelAdapter.notifyDataChanged();

    }

    private void submitEvaluate() {
        // Returns early on a rapid second tap so one rating is not sent twice.
        if (AppVersion.isFastDoubleClick()) return;
        String content = evaluateEt.getText().toString();
        // Only a level-3 rating with loaded tasks takes the task path. It reuses taskEvaluate,
        // whose task id onRatingChanged sets when exactly one task is loaded.
        if (evaluateType == 2 && workTasks != null && workTasks.size() > 0) {
            taskEvaluates = new ArrayList<>();
            reportEvaluate = null;
            // The score sent is the evaluation type, 2 on this path.
            taskEvaluate.setScore(evaluateType);
            taskEvaluate.setContent(content);
            taskEvaluate.setEvaluateLables(evaluateLabels);
            taskEvaluate.setLevelId(levelId);//星级ID
            // The list was just created, so it holds exactly this one entry.
            taskEvaluates.add(0, taskEvaluate);

        } else {
            // Exactly one of reportEvaluate and taskEvaluates is non-null when the request is
            // built.
            taskEvaluates = null;
            reportEvaluate = new ManagerReportEvaluateBean();
            reportEvaluate.setContent(content);
            reportEvaluate.setScore(evaluateType);
            reportEvaluate.setLevelId(levelId);
        }
        showLoading();
        submitRequest.resetParams(accident.getId(), reportEvaluate, taskEvaluates);
        submitRequest.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onAfter(QDResponse responseBase, Exception e) {
                hideLoading();
            }

            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                // On success, sends the "evaluateSucess" broadcast, shows a toast, posts a refresh
                // event and closes. On failure the page stays open, and onAfter still hides the
                // loading view.
                if (response.isSuccess()) {
                    Intent it = new Intent("evaluateSucess");
                    context.sendBroadcast(it);
                    Toast.makeText(context, "评价成功，感谢您参与", Toast.LENGTH_SHORT).show();
                    EventBusHelper.getInstance().post(new RefreshPropertyEvent());
                    finish();
                }
            }
        });
    }
}

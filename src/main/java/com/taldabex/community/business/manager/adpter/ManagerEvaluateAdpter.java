/*
 * Backs a list of finished tasks the manager rates, one row per task, and collects the results for
 * submission. The constructor creates one ManagerTaskEvaluateBean per task, in list order, so that
 * list's index matches the row position. getView writes into that bean as the user picks a rating,
 * toggles negative labels or types text, and notifies the screen's listener on each rating change.
 * Per-position arrays keep each row's rating, text and label copies, so a recycled view can be
 * restored to the right row's state. getTaskEvaluateBeanList hands the collected beans back to the
 * caller.
 */
package com.taldabex.community.business.manager.adpter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.activity.ManagerAccidentEvaluateListActivity;
import com.taldabex.community.business.manager.bean.ManagerEvaluationLabelBean;
import com.taldabex.community.business.manager.bean.ManagerTaskEvaluateBean;
import com.taldabex.community.business.manager.bean.ManagerWorkTasksBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;
import com.selvevio.sdk.utils.DateUtils;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;
import com.selvevio.uicomp.widget.flowlayout.TagFlowLayout;
import com.selvevio.uicomp.widget.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 用户评价adapter
 */
public class ManagerEvaluateAdpter extends QdBaseAdapter<ManagerWorkTasksBean> {
    /**
     * When this is 1, rows hide the title and avatar and show the task id in place of the user
     * name.
     */
    private Integer isLongHu;
    /**
     * Called after every rating change so the screen can enable its submit button; may be null.
     */
    private final ManagerAccidentEvaluateListActivity.EvaluateChangeListener submitBtnEnabledListener;
    /**
     * Scratch value shared by all rows, set just before it is stored into one row's bean.
     */
    private String labelKey;
    private List<ManagerEvaluationLabelBean> evaluationLabelList;
    /**
     * One bean per task, built in the constructor; index equals row position, and the beans are
     * filled in as the user rates.
     */
    private final List<ManagerTaskEvaluateBean> taskEvaluateBeanList;
    /**
     * HTML fragments that wrap the remaining-character count in grey text.
     */
    private String styles1 = "<font color='#999999'>剩余</font>";
    private String styles2 = "<font color='#999999'>字</font>";
    /**
     * Per-position private copies of the label list, filled on the first bind of each position so
     * checked states stay with their row.
     */
    private List<ManagerEvaluationLabelBean> [] copyEvaluationLableList;
    /**
     * Text typed in each row, restored when a recycled view is bound to that position again.
     */
    private final String[] evaluateContentList;
    /**
     * RadioButton id chosen in each row; 0 means no rating yet.
     */
    private final int[] checkedIds;
    public ManagerEvaluateAdpter(Context context, Integer isLongHu, List<ManagerWorkTasksBean> negativeAccidentList,
                                 List<ManagerEvaluationLabelBean> evaluationLabelList, ManagerAccidentEvaluateListActivity.EvaluateChangeListener submitBtnEnabledListener) {
        super(context, negativeAccidentList);
        this.isLongHu = isLongHu;
        this.submitBtnEnabledListener = submitBtnEnabledListener;
        this.evaluationLabelList = evaluationLabelList;
        //新建一个taskEvaluateBeanList,留存评价内容
        taskEvaluateBeanList = new ArrayList<>();
        //获取taskID
        if (null != negativeAccidentList && negativeAccidentList.size() > 0) {
            for (ManagerWorkTasksBean workTasksBean : negativeAccidentList) {
                ManagerTaskEvaluateBean managerTaskEvaluateBean = new ManagerTaskEvaluateBean();
                String taskId = workTasksBean.getTaskId();
                managerTaskEvaluateBean.setTaskId(taskId);
                taskEvaluateBeanList.add(managerTaskEvaluateBean);
            }
        }
        // Sized from getCount() after super has taken the list, so each array has one slot per
        // row.
        copyEvaluationLableList = new List[getCount()];
        evaluateContentList = new String[getCount()];
        checkedIds = new int[getCount()];
    }

    public List<ManagerTaskEvaluateBean> getTaskEvaluateBeanList() {
        return taskEvaluateBeanList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.manager_adapter_evaluate_item, null);
            holder = new ViewHolder();
            holder.containerTop = (RelativeLayout) convertView.findViewById(R.id.container_top);
            holder.accidentImg = (CircleImageView) convertView.findViewById(R.id.accident_head_img);
            holder.accidentHomeTv = (TextView) convertView.findViewById(R.id.accident_home_tv);
            holder.accidentDescriptionTv = (TextView) convertView.findViewById(R.id.accident_description_tv);
            holder.evaluateGb = (RadioGroup) convertView.findViewById(R.id.evaluate_gb);
            holder.evaluateGeneralRb = (RadioButton) convertView.findViewById(R.id.evaluate_general_rb);
            holder.evaluateGoodRb = (RadioButton) convertView.findViewById(R.id.evaluate_good_rb);
            holder.evaluateBadRb = (RadioButton) convertView.findViewById(R.id.evaluate_bad_rb);
            holder.negativeFlowLayout = (TagFlowLayout) convertView.findViewById(R.id.negative_flowLayout);
            holder.inputRl = (RelativeLayout) convertView.findViewById(R.id.input_rl);
            holder.tagLayputLl = (LinearLayout) convertView.findViewById(R.id.tag_layput_ll);
            holder.evaluateEt = (EditText) convertView.findViewById(R.id.evaluate_et);
            holder.countTv = (TextView) convertView.findViewById(R.id.countTv);
            holder.accidentTitleTv = (TextView) convertView.findViewById(R.id.accident_title_tv);
            holder.titleLayoutLl = (LinearLayout) convertView.findViewById(R.id.title_layout_ll);
            holder.reportTypeImg = (ImageView) convertView.findViewById(R.id.report_type_img);
            // The layout's initial visibilities are saved so that a recycled view can be reset for
            // a row with no rating yet.
            holder.inputVisibility = holder.inputRl.getVisibility();
            holder.tagVisibility = holder.tagLayputLl.getVisibility();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ManagerWorkTasksBean managerWorkTasksBean = mList.get(position);
        String content = managerWorkTasksBean.getContent();
        String userName = managerWorkTasksBean.getUserName();
        String taskId = managerWorkTasksBean.getTaskId();
        Long handleAt = managerWorkTasksBean.getHandleAt();
        //isLongHu为1时隐藏标题和头像，显示taskId
        if(isLongHu==1){
            holder.titleLayoutLl.setVisibility(View.GONE);
            // 设置头像
            holder.accidentImg.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(taskId)){
                holder.accidentHomeTv.setVisibility(View.VISIBLE);
            holder.accidentHomeTv.setText(taskId);
        }else {
            holder.accidentHomeTv.setVisibility(View.GONE);
        }
        }else{
            //设置标题
            if (TextUtils.isEmpty(content)) {
                holder.titleLayoutLl.setVisibility(View.GONE);
            } else {
                holder.titleLayoutLl.setVisibility(View.VISIBLE);
                holder.accidentTitleTv.setText(content);
            }
            if (!TextUtils.isEmpty(userName)) {
                holder.accidentHomeTv.setVisibility(View.VISIBLE);
                holder.accidentHomeTv.setText(userName);
            } else {
                holder.accidentHomeTv.setVisibility(View.GONE);
            }
            holder.accidentImg.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayImage(managerWorkTasksBean.getHeadImage(),holder.accidentImg);
        }
        // 设置姓名
        if (isLongHu != 1 && !TextUtils.isEmpty(userName)) {
            holder.accidentHomeTv.setVisibility(View.VISIBLE);
            holder.accidentHomeTv.setText(userName);
        } else if (isLongHu != 1) {
            holder.accidentHomeTv.setVisibility(View.GONE);
        }
        // 处理时间
        if (handleAt > 0) {
            String accidentTime = DateUtils.getSimpleFormatStr(new Date(handleAt));
            holder.accidentDescriptionTv.setVisibility(View.VISIBLE);
            holder.accidentDescriptionTv.setText("完成于 " + accidentTime);
        } else {
            holder.accidentDescriptionTv.setVisibility(View.GONE);
        }
        // The watcher added on the previous bind is removed first. Otherwise setText below would
        // fire it and write this row's text into the old position's bean and array slot.
        if (holder.evaluateEt.getTag() instanceof TextWatcher) {
            holder.evaluateEt.removeTextChangedListener((TextWatcher) holder.evaluateEt.getTag());
        }
        holder.evaluateEt.setText(evaluateContentList[position]);
         // Counts the row's restored text against the 100-character allowance. onTextChanged
         // counts down from here.
         holder.countTv.setText(Html.fromHtml(styles1 + (100 - holder.evaluateEt.getText().length()) + styles2));
        //选中的负面标签key
        final List<String> labelKeyList = new ArrayList<>();

        // 每个position使用标签列表的副本
        List<ManagerEvaluationLabelBean> tempLabeList = new ArrayList<>();
        // A new clone list is built on every bind, but it is stored only the first time a position
        // is bound. Later binds keep the existing copy and its checked flags.
        if (null != evaluationLabelList && evaluationLabelList.size() > 0) {
            for (ManagerEvaluationLabelBean evaluationLabelBean : evaluationLabelList) {
                try {
                    //注意这里，不要直接tempLabeList.add(evaluationLabelBean);
                    tempLabeList.add((ManagerEvaluationLabelBean) evaluationLabelBean.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            if (copyEvaluationLableList[position] == null) {
                copyEvaluationLableList[position] = tempLabeList;
            }
        }
        // The row's selected keys are rebuilt from its stored copy, so a rebind starts from the
        // labels already checked.
        if (copyEvaluationLableList[position] != null) {
            for (ManagerEvaluationLabelBean labelBean : copyEvaluationLableList[position]) {
                if (labelBean.isChecked()) {
                    labelKeyList.add(labelBean.getKey());
                }
            }
        }

        final ManagerNegativeTabAdapter negativeTabAdapter = new ManagerNegativeTabAdapter(mContext, copyEvaluationLableList[position]);
        holder.negativeFlowLayout.setAdapter(negativeTabAdapter);

        holder.negativeFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View v, int position1, FlowLayout parent) {
                // position is this row's index and position1 is the tapped tag's index within the
                // row's own label copy.
                ManagerEvaluationLabelBean managerEvaluationLabelBean = copyEvaluationLableList[position].get(position1);
                if (managerEvaluationLabelBean.isChecked()) {
                    managerEvaluationLabelBean.setIsChecked(false);
                    labelKeyList.remove(managerEvaluationLabelBean.getKey());
                } else {
                    managerEvaluationLabelBean.setIsChecked(true);
                    labelKeyList.add(managerEvaluationLabelBean.getKey());
                }
                //key的转化
                labelKey = labelKeyList.toString().replace("[", "").replace("]", "");

                //获取每个position 创建的taskEvaluateBeanList
                taskEvaluateBeanList.get(position).setEvaluateLables(labelKey);
                // Redraws the tags so the toggled label switches between its checked and unchecked
                // style.
                negativeTabAdapter.notifyDataChanged();
                return true;
            }
        });


        // The old listener holds a previous position. It is detached before check() and
        // clearCheck() so that restoring state does not fire it, overwrite that row's score or
        // clear its labels.
        holder.evaluateGb.setOnCheckedChangeListener(null);
        if (checkedIds[position] != 0) {
            holder.evaluateGb.check(checkedIds[position]);
            holder.inputRl.setVisibility(View.VISIBLE);
            // The label area is shown only when the restored rating is bad and labels exist.
            boolean showTags = checkedIds[position] == R.id.evaluate_bad_rb && null != evaluationLabelList && evaluationLabelList.size() > 0;
            holder.tagLayputLl.setVisibility(showTags ? View.VISIBLE : View.GONE);
        } else {
            holder.evaluateGb.clearCheck();
            // With no rating yet, the input and tag areas go back to their inflated defaults.
            holder.inputRl.setVisibility(holder.inputVisibility);
            holder.tagLayputLl.setVisibility(holder.tagVisibility);
        }
        holder.evaluateGb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Recording the id first lets a later rebind restore this choice.
                checkedIds[position] = checkedId;

                //先判断是否显示标签，隐藏布局；
                switch (checkedId) {
                    // A neutral or good rating stores an empty label string, so labels chosen
                    // under an earlier bad rating are dropped from the bean.
                    case R.id.evaluate_general_rb:
                        //判定是否显示 标签和输入框
                        holder.inputRl.setVisibility(View.VISIBLE);
                        holder.tagLayputLl.setVisibility(View.GONE);
                        labelKey = "";
                        //保存数据
                        taskEvaluateBeanList.get(position).setEvaluateLables(labelKey);
                        taskEvaluateBeanList.get(position).setScore(0);//中
                        break;
                    case R.id.evaluate_good_rb:
                        //判定是否显示 标签和输入框
                        holder.tagLayputLl.setVisibility(View.GONE);
                        holder.inputRl.setVisibility(View.VISIBLE);
                        labelKey = "";
                        //保存数据
                        taskEvaluateBeanList.get(position).setEvaluateLables(labelKey);
                        taskEvaluateBeanList.get(position).setScore(1);//好
                        break;
                    // Choosing bad, even again, unchecks every label in this row's copy and
                    // empties its key list, so the user picks labels from scratch.
                    case R.id.evaluate_bad_rb:
                        //清空之前选中标签的状态，并刷新
                        if (null != evaluationLabelList && evaluationLabelList.size() > 0) {
                            List<ManagerEvaluationLabelBean> copyEvaluateList = copyEvaluationLableList[position];
                            if (null != copyEvaluateList && copyEvaluateList.size() > 0) {
                                //清空状态
                                for (ManagerEvaluationLabelBean labelBean : copyEvaluateList) {
                                    labelBean.setIsChecked(false);
                                }
                            }
                            labelKeyList.clear();
                            labelKey = "";
                            //保存数据
                            taskEvaluateBeanList.get(position).setEvaluateLables(labelKey);
                            negativeTabAdapter.notifyDataChanged();
                            //显示标签
                            holder.tagLayputLl.setVisibility(View.VISIBLE);
                        }
                        //判定是否显示 标签和输入框
                        holder.inputRl.setVisibility(View.VISIBLE);
                        // The bad score is saved even when there are no labels and the tag area
                        // stays hidden.
                        taskEvaluateBeanList.get(position).setScore(2);//差
                        break;
                }
                if(null!=submitBtnEnabledListener){
                    submitBtnEnabledListener.onEvaluateChanged();//激活提交按钮
                }
            }
        });

        //评价内容
        TextWatcher evaluateWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts down from 100 as the user types, e.g. 12 characters show 88 remaining.
                holder.countTv.setText(Html.fromHtml(styles1 + (100 - holder.evaluateEt.getText().length())+ styles2));
                taskEvaluateBeanList.get(position).setContent(holder.evaluateEt.getText().toString());
                // Both the bean and the per-position array are updated; the array is what a rebind
                // reads back into the EditText.
                evaluateContentList[position] = holder.evaluateEt.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        holder.evaluateEt.addTextChangedListener(evaluateWatcher);
        // The watcher is kept in the tag so the next bind of this view can find and remove it.
        holder.evaluateEt.setTag(evaluateWatcher);

        // The icon cycles through four drawables by position, e.g. position 5 gives 5 % 4 = 1 and
        // uses the second icon.
        switch (position % 4) {
            case 0:
                holder.reportTypeImg.setImageResource(R.drawable.manager_icon_evaluate);
                break;
            case 1:
                holder.reportTypeImg.setImageResource(R.drawable.manager_icon_evaluate_two);
                break;
            case 2:
                holder.reportTypeImg.setImageResource(R.drawable.manager_icon_evaluate_thr);
                break;
            case 3:
                holder.reportTypeImg.setImageResource(R.drawable.manager_icon_evaluate_four);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * The last two fields store the input and tag areas' visibility at inflation, so unrated rows
     * can be reset to them.
     */
    private class ViewHolder {
        public RelativeLayout containerTop;
        public CircleImageView accidentImg;
        public TextView accidentHomeTv;
        public TextView accidentDescriptionTv;
        public RadioGroup evaluateGb;
        public RadioButton evaluateGeneralRb;
        public RadioButton evaluateGoodRb;
        public RadioButton evaluateBadRb;
        public TagFlowLayout negativeFlowLayout;
        public RelativeLayout inputRl;
        public LinearLayout tagLayputLl;
        public EditText evaluateEt;
        public TextView countTv;
        public LinearLayout titleLayoutLl;
        public TextView accidentTitleTv;
        public ImageView reportTypeImg;
        public int inputVisibility, tagVisibility;
    }
}

/*
 * Builds a list of work tasks that can each be rated good, general or bad, with a written comment
 * and, for a bad rating, complaint labels. Row views are recycled, so each row's choices are kept
 * in position-indexed arrays: the checked radio id, the comment text and the row's own cloned
 * label list. On every bind these are written back onto the views, with the old listeners detached
 * first so restoring does not fire them. Every rating, label and text change is also copied into a
 * parallel list of evaluation beans, one per task in list order, which callers read through
 * getTaskEvaluateBeanList.
 */
package com.taldabex.community.business.manager.adapter;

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
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.taldabex.image.deprecated.ui.imageview.CircleImageView;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.utils.DateUtil;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;
import com.selvevio.uicomp.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ManagerEvaluateAdpter extends BaseAdapter<ManagerWorkTasksBean> {

    private List<ManagerEvaluationLabelBean> evaluationLabelList;
    /**
     * Per-row label copies, so one row's checked labels do not appear in another row; each is
     * filled on the first bind of its position.
     */
    private List<ManagerEvaluationLabelBean>[] copyEvaluationLableList;
    /**
     * Shared by all rows and overwritten by whichever row changed last; each row's own value is
     * kept in its evaluation bean.
     */
    private String labelKey;
    /**
     * Index i holds the result for task i, and every listener looks it up by row position, so this
     * list must stay in mList order.
     */
    private final List<ManagerTaskEvaluateBean> taskEvaluateBeanList;
    /**
     * Comment text typed in each row, restored into the EditText on rebind; null until the row is
     * first edited.
     */
    private final String[] evaluateContentList;
    /**
     * Radio button id chosen in each row, where 0 means the row is not yet rated.
     */
    private final int[] checkedIds;
    private String styles1 = "<font color='#999999'>剩余</font>";
    private String styles2 = "<font color='#999999'>字</font>";
    /**
     * Compared with 1 by unboxing, so it must not be null; the value 1 shows the task id in place
     * of the title, avatar and user name.
     */
    private Integer isLongHu;
    private final ManagerAccidentEvaluateListActivity.EvaluateChangeListener submitBtnEnabledListener;

    public ManagerEvaluateAdpter(Context ctx, Integer isLongHu, List<ManagerWorkTasksBean> negativeAccidentList, List<ManagerEvaluationLabelBean> evaluationLabelList, ManagerAccidentEvaluateListActivity.EvaluateChangeListener submitBtnEnabledListener) {
        super(ctx, negativeAccidentList);
        this.isLongHu = isLongHu;
        this.submitBtnEnabledListener = submitBtnEnabledListener;
        this.evaluationLabelList = evaluationLabelList;
        // One bean per task, carrying its taskId; a null or empty task list leaves this list
        // empty.
        taskEvaluateBeanList = new ArrayList<>();
        if(null != negativeAccidentList && negativeAccidentList.size() > 0) {
            for(ManagerWorkTasksBean workTasksBean : negativeAccidentList) {
                ManagerTaskEvaluateBean managerTaskEvaluateBean = new ManagerTaskEvaluateBean();
                String taskId = workTasksBean.getTaskId();
                managerTaskEvaluateBean.setTaskId(taskId);
                taskEvaluateBeanList.add(managerTaskEvaluateBean);
            }
        }
        // The arrays are sized from getCount() once, so the per-row state assumes the row count
        // does not grow after construction.
        copyEvaluationLableList = new List[getCount()];
        evaluateContentList = new String[getCount()];
        checkedIds = new int[getCount()];
    }

    public List<ManagerTaskEvaluateBean> getTaskEvaluateBeanList() {
        return taskEvaluateBeanList;
    }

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
        public TextView accidentTitleTv;
        public LinearLayout titleLayoutLl;
        public ImageView reportTypeImg;
        /**
         * Visibilities the inflated layout gives the input and tag areas, used to reset a recycled
         * row that has no rating yet.
         */
        public int inputVisibility, tagVisibility;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.manager_adapter_evaluate_item , null);

            viewHolder = new ViewHolder();
            viewHolder.containerTop = (RelativeLayout) convertView.findViewById(R.id.container_top);
            viewHolder.accidentImg = (CircleImageView) convertView.findViewById(R.id.accident_head_img);
            viewHolder.accidentHomeTv = (TextView) convertView.findViewById(R.id.accident_home_tv);
            viewHolder.accidentDescriptionTv = (TextView) convertView.findViewById(R.id.accident_description_tv);
            viewHolder.evaluateGb = (RadioGroup) convertView.findViewById(R.id.evaluate_gb);
            viewHolder.evaluateGeneralRb = (RadioButton) convertView.findViewById(R.id.evaluate_general_rb);
            viewHolder.evaluateGoodRb = (RadioButton) convertView.findViewById(R.id.evaluate_good_rb);
            viewHolder.evaluateBadRb = (RadioButton) convertView.findViewById(R.id.evaluate_bad_rb);
            viewHolder.negativeFlowLayout = (TagFlowLayout) convertView.findViewById(R.id.negative_flowLayout);
            viewHolder.inputRl = (RelativeLayout) convertView.findViewById(R.id.input_rl);
            viewHolder.tagLayputLl = (LinearLayout) convertView.findViewById(R.id.tag_layput_ll);
            viewHolder.evaluateEt = (EditText) convertView.findViewById(R.id.evaluate_et);
            viewHolder.countTv = (TextView) convertView.findViewById(R.id.countTv);
            viewHolder.accidentTitleTv = (TextView) convertView.findViewById(R.id.accident_title_tv);
            viewHolder.titleLayoutLl = (LinearLayout) convertView.findViewById(R.id.title_layout_ll);
            viewHolder.reportTypeImg = (ImageView) convertView.findViewById(R.id.report_type_img);
            viewHolder.inputVisibility = viewHolder.inputRl.getVisibility();
            viewHolder.tagVisibility = viewHolder.tagLayputLl.getVisibility();

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ManagerWorkTasksBean managerAccidentsBean = mList.get(position);
        String content = managerAccidentsBean.getContent();
        String userName = managerAccidentsBean.getUserName();
        final String taskId = managerAccidentsBean.getTaskId();
        // handleAt is unboxed in the comparison below, so a null value throws; a value of 0 or
        // less hides the completion time.
        Long handleAt = managerAccidentsBean.getHandleAt();

        // When isLongHu is not 1, the title comes from content and the name from userName, with
        // the avatar shown, and each text view is hidden when empty. When it is 1, title and
        // avatar are hidden and the task id goes in the name view.
        if(isLongHu != 1) {
            if(!TextUtils.isEmpty(content)) {
                viewHolder.titleLayoutLl.setVisibility(View.VISIBLE);
                viewHolder.accidentTitleTv.setText(content);
            } else {
                viewHolder.titleLayoutLl.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(userName)) {
                viewHolder.accidentHomeTv.setVisibility(View.VISIBLE);
                viewHolder.accidentHomeTv.setText(userName);
            } else {
                viewHolder.accidentHomeTv.setVisibility(View.GONE);
            }
            viewHolder.accidentImg.setVisibility(View.VISIBLE);
            ImageManager.displayImage(mContext, managerAccidentsBean.getHeadImage(), viewHolder.accidentImg);
        } else {
            viewHolder.titleLayoutLl.setVisibility(View.GONE);
            viewHolder.accidentImg.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(taskId)) {
                viewHolder.accidentHomeTv.setVisibility(View.VISIBLE);
                viewHolder.accidentHomeTv.setText(taskId);
            } else {
                viewHolder.accidentHomeTv.setVisibility(View.GONE);
            }
        }


        // Runs only when isLongHu is not 1, so the taskId shown in that mode is kept.
        if(isLongHu != 1 && !TextUtils.isEmpty(userName)) {
            viewHolder.accidentHomeTv.setVisibility(View.VISIBLE);
            viewHolder.accidentHomeTv.setText(userName);
        } else if(isLongHu != 1) {
            viewHolder.accidentHomeTv.setVisibility(View.GONE);
        }

        if(handleAt > 0L) {
            String accidentTime = DateUtil.getSimpleFormatStr(new Date(handleAt));
            viewHolder.accidentDescriptionTv.setVisibility(View.VISIBLE);
            viewHolder.accidentDescriptionTv.setText("完成于 " + accidentTime);
        } else {
            viewHolder.accidentDescriptionTv.setVisibility(View.GONE);
        }

        // The watcher from the row this view last showed is removed before setText. Otherwise
        // restoring this row's text would fire it and write the text into the old row's bean and
        // array slot.
        if(viewHolder.evaluateEt.getTag() instanceof TextWatcher) {
            viewHolder.evaluateEt.removeTextChangedListener((TextWatcher) viewHolder.evaluateEt.getTag());
        }
        // A null entry, meaning the row was never edited, leaves the field empty.
        viewHolder.evaluateEt.setText(evaluateContentList[position]);
        // Counter is recomputed from the row's restored text on each bind. The same 100 is the base used in
        // onTextChanged.
        viewHolder.countTv.setText(Html.fromHtml(styles1 + (100 - viewHolder.evaluateEt.getText().length()) + styles2));
        final ViewHolder holderRef = viewHolder;
        final int position1 = position;
        // Keys of this row's checked labels, rebuilt from the row's copy on each bind and then
        // kept in step by the tag click handler.
        final List<String> labelKeyList = new ArrayList<>();
        List<ManagerEvaluationLabelBean> tempLabeList = new ArrayList<>();
        // Fresh clones are made on every bind, but only the first bind of a position stores them;
        // later binds keep the stored copy with its checked flags. A clone failure only skips that
        // label.
        if(null != evaluationLabelList && evaluationLabelList.size() > 0) {
            for (ManagerEvaluationLabelBean evaluationLabelBean : evaluationLabelList) {
                try {
                    tempLabeList.add((ManagerEvaluationLabelBean) evaluationLabelBean.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }

            if(copyEvaluationLableList[position] == null) {
                copyEvaluationLableList[position] = tempLabeList;
            }
        }
        if(copyEvaluationLableList[position] != null) {
            for (ManagerEvaluationLabelBean labelBean : copyEvaluationLableList[position]) {
                if(labelBean.isChecked()) {
                    labelKeyList.add(labelBean.getKey());
                }
            }
        }


        // A new tag adapter is built on each bind over this row's label copy, so tag taps change
        // only this row's labels.
        final ManagerNegativeTabAdapter negativeTabAdapter = new ManagerNegativeTabAdapter(mContext, copyEvaluationLableList[position]);
        holderRef.negativeFlowLayout.setAdapter(negativeTabAdapter);
        holderRef.negativeFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
                ManagerEvaluationLabelBean managerEvaluationLabelBean = copyEvaluationLableList[position1].get(i);
                if(managerEvaluationLabelBean.isChecked()) {
                    managerEvaluationLabelBean.setIsChecked(false);
                    labelKeyList.remove(managerEvaluationLabelBean.getKey());
                } else {
                    managerEvaluationLabelBean.setIsChecked(true);
                    labelKeyList.add(managerEvaluationLabelBean.getKey());
                }
                // The keys are joined by stripping the brackets from List.toString; for example,
                // keys k1 and k2 give "[k1, k2]" and then "k1, k2".
                labelKey = labelKeyList.toString().replace("[", "").replace("]", "");
                taskEvaluateBeanList.get(position1).setEvaluateLables(labelKey);
                negativeTabAdapter.notifyDataChanged();
                return true;
            }
        });

        // The listener is removed before the saved check is restored. Otherwise check() would fire
        // it and, for a bad rating, clear the row's chosen labels and notify the change listener
        // again.
        holderRef.evaluateGb.setOnCheckedChangeListener(null);
        if(checkedIds[position] != 0) {
            holderRef.evaluateGb.check(checkedIds[position]);
            holderRef.inputRl.setVisibility(View.VISIBLE);
            // On rebind the tag area is shown only for a bad rating and only when labels exist,
            // which matches what the bad-rating handler does.
            boolean showTags = checkedIds[position] == R.id.evaluate_bad_rb && null != evaluationLabelList && evaluationLabelList.size() > 0;
            holderRef.tagLayputLl.setVisibility(showTags ? View.VISIBLE : View.GONE);
        } else {
            holderRef.evaluateGb.clearCheck();
            holderRef.inputRl.setVisibility(holderRef.inputVisibility);
            holderRef.tagLayputLl.setVisibility(holderRef.tagVisibility);
        }
        holderRef.evaluateGb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Storing the id lets the choice survive recycling. Scores are set as good 1, bad
                // 2 and general 0.
                checkedIds[position1] = i;
                switch (i) {
                    case R.id.evaluate_good_rb:
                        // 好评
                        holderRef.tagLayputLl.setVisibility(View.GONE);
                        holderRef.inputRl.setVisibility(View.VISIBLE);

                        // Good and general ratings clear the label keys stored in the row's bean,
                        // but the checked flags in the row's label copy are left unchanged.
                        labelKey = "";
                        taskEvaluateBeanList.get(position1).setEvaluateLables("");
                        taskEvaluateBeanList.get(position1).setScore(1);
                        break;
                    case R.id.evaluate_bad_rb:
                        // 差评
                        if(null != evaluationLabelList && evaluationLabelList.size() > 0) {
                            List<ManagerEvaluationLabelBean> labelBeanList = copyEvaluationLableList[position1];
                            if(labelBeanList != null && labelBeanList.size() > 0) {
                                for(ManagerEvaluationLabelBean labelBean : labelBeanList) {
                                    labelBean.setIsChecked(false);
                                }
                            }
                            labelKeyList.clear();
                            labelKey = "";
                            taskEvaluateBeanList.get(position1).setEvaluateLables("");
                            negativeTabAdapter.notifyDataChanged();
                            holderRef.tagLayputLl.setVisibility(View.VISIBLE);
                        }

                        holderRef.inputRl.setVisibility(View.VISIBLE);
                        taskEvaluateBeanList.get(position1).setScore(2);
                        break;
                    case R.id.evaluate_general_rb:
                        // 一般
                        holderRef.inputRl.setVisibility(View.VISIBLE);
                        holderRef.tagLayputLl.setVisibility(View.GONE);

                        labelKey = "";
                        taskEvaluateBeanList.get(position1).setEvaluateLables("");
                        taskEvaluateBeanList.get(position1).setScore(0);
                        break;
                    default:
                        break;
                }

                // Called after each rating change so the owning screen can react; text and tag
                // edits do not trigger it.
                if(submitBtnEnabledListener != null) {
                    submitBtnEnabledListener.onEvaluateChanged();
                }
            }
        });

        TextWatcher evaluateWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The counter counts down from 100 by the current length; for example, 30
                    // characters show 剩余70字. Both the bean and the row's array get the new text,
                    // so it is submitted and also survives recycling.
                    holderRef.countTv.setText(Html.fromHtml(styles1 + (100 - holderRef.evaluateEt.getText().length()) + styles2));
                    taskEvaluateBeanList.get(position1).setContent(holderRef.evaluateEt.getText().toString());
                    evaluateContentList[position1] = holderRef.evaluateEt.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holderRef.evaluateEt.addTextChangedListener(evaluateWatcher);
        // The watcher is kept in the EditText tag so the next bind of this view can remove it.
        holderRef.evaluateEt.setTag(evaluateWatcher);



        // Icons cycle every four rows by position; for example, rows 1, 5 and 9 share the second
        // icon. Position is never negative, so the default case is not reached.
        int imgNum = position%4;
        switch (imgNum){
            case 0:
                holderRef.reportTypeImg.setImageResource(R.drawable.manager_icon_evaluate);
                break;
            case 1:
                holderRef.reportTypeImg.setImageResource(R.drawable.manager_icon_evaluate_two);
                break;
            case 2:
                holderRef.reportTypeImg.setImageResource(R.drawable.manager_icon_evaluate_thr);
                break;
            case 3:
                holderRef.reportTypeImg.setImageResource(R.drawable.manager_icon_evaluate_four);
                break;
            default:
                break;
        }

        return convertView;
    }


}

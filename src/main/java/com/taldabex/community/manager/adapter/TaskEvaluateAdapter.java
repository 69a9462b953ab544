/*
 * Lists finished work tasks for evaluation, one row per task. In each row the user picks a good,
 * general or bad rating, types a comment against a countdown from 100, and may choose negative
 * labels on a bad rating. Per-row state lives in structures indexed by position: evaluations holds
 * one result bean per task, labelLists holds the row's own label copies, and checkedIds holds the
 * chosen radio id. Recycled views are therefore rebound from that state rather than from the views
 * themselves. The caller reads the results through getEvaluations and is told of each rating
 * change through the listener.
 */
package com.taldabex.community.manager.adapter;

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
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.CircleImageView;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.util.DateFormatter;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;
import com.selvevio.uicomp.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 报事评价界面
 */
public class TaskEvaluateAdapter extends BaseAdapter<ManagerWorkTasksBean> {

    /**
     * A value of 1 shows the task number in place of the title, house and avatar; any other value
     * shows those three.
     */
    private Integer type;
    /**
     * Html font markup that greys the words around the remaining-character count.
     */
    private String remainingHint = "<font color='#999999'>剩余</font>";
    private String charHint = "<font color='#999999'>字</font>";
    private List<ManagerEvaluationLabelBean> labels;
    /**
     * Filled lazily per position with that row's own label copies, so checking a label in one row
     * leaves the shared labels and other rows unchanged.
     */
    private List<ManagerEvaluationLabelBean>[] labelLists;
    /**
     * Radio button view id chosen per row, where 0 means no rating yet.
     */
    private int[] checkedIds;
    private final List<ManagerTaskEvaluateBean> evaluations;
    private final ManagerAccidentEvaluateListActivity.EvaluateChangeListener listener;
    /**
     * Holds the joined keys last written by any row; the per-task value is what is stored in
     * evaluations.
     */
    private String evaluateLabels;


    public TaskEvaluateAdapter(Context context, Integer type, List<ManagerWorkTasksBean> list,
                               List<ManagerEvaluationLabelBean> labels, ManagerAccidentEvaluateListActivity.EvaluateChangeListener listener) {
        super(context, list);
        this.type = type;
        this.listener = listener;
        this.labels = labels;

        // One empty evaluation per task, in the same order, carrying only the task id until the
        // user fills it in.
        evaluations = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (ManagerWorkTasksBean b : list) {
                ManagerTaskEvaluateBean taskEvaluate = new ManagerTaskEvaluateBean();
                taskEvaluate.setTaskId(b.getTaskId());
                evaluations.add(taskEvaluate);
            }
        }

        // Both arrays are sized from the count at construction and indexed by row position.
        labelLists = new List[getCount()];
        checkedIds = new int[getCount()];
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EvaluateViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.manager_adapter_evaluate_item, null);
            holder = new EvaluateViewHolder();
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container_top);
            holder.headImg = (CircleImageView) convertView.findViewById(R.id.accident_head_img);
            holder.homeView = (TextView) convertView.findViewById(R.id.accident_home_tv);
            holder.descView = (TextView) convertView.findViewById(R.id.accident_description_tv);
            holder.gradeGroup = (RadioGroup) convertView.findViewById(R.id.evaluate_gb);
            holder.generalRb = (RadioButton) convertView.findViewById(R.id.evaluate_general_rb);
            holder.goodRb = (RadioButton) convertView.findViewById(R.id.evaluate_good_rb);
            holder.badRb = (RadioButton) convertView.findViewById(R.id.evaluate_bad_rb);
            holder.negativeFlow = (TagFlowLayout) convertView.findViewById(R.id.negative_flowLayout);
            holder.inputLayout = (RelativeLayout) convertView.findViewById(R.id.input_rl);
            holder.tagLayout = (LinearLayout) convertView.findViewById(R.id.tag_layput_ll);
            holder.evaluateEt = (EditText) convertView.findViewById(R.id.evaluate_et);
            holder.countView = (TextView) convertView.findViewById(R.id.countTv);
            holder.titleView = (TextView) convertView.findViewById(R.id.accident_title_tv);
            holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.title_layout_ll);
            holder.reportTypeImg = (ImageView) convertView.findViewById(R.id.report_type_img);
            // The layout's initial visibilities are kept so that a row with no rating can return
            // to them.
            holder.inputVisibility = holder.inputLayout.getVisibility();
            holder.tagVisibility = holder.tagLayout.getVisibility();

            convertView.setTag(holder);
        } else {
            holder = (EvaluateViewHolder) convertView.getTag();
        }

        final ManagerWorkTasksBean task = mList.get(position);
        String title = task.getContent();
        String house = task.getUserName();
        String number = task.getTaskId();
        Long time = task.getHandleAt();

        if (type != 1) {
            //标题（内容）
            if (!TextUtils.isEmpty(title)) {
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.titleView.setText(title);
            } else {
                holder.titleLayout.setVisibility(View.GONE);
            }

            //房屋信息
            if (!TextUtils.isEmpty(house)) {
                holder.homeView.setVisibility(View.VISIBLE);
                holder.homeView.setText(house);
            } else {
                holder.homeView.setVisibility(View.GONE);
            }

            //显示头像
            holder.headImg.setVisibility(View.VISIBLE);
            ImageLoader.loadDefaultImage(mContext, task.getHeadImage(), holder.headImg);

        } else {
            //隐藏标题
            holder.titleLayout.setVisibility(View.GONE);

            //隐藏头像
            holder.headImg.setVisibility(View.GONE);

            //报事编号
            if (!TextUtils.isEmpty(number)) {
                holder.homeView.setVisibility(View.VISIBLE);
                holder.homeView.setText(number);
            } else {
                holder.homeView.setVisibility(View.GONE);
            }
        }

        //设置时间
        if (time > 0) {
            String str = DateFormatter.formatDateTime(new Date(time));
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText("完成于 " + str);
        } else {
            holder.descView.setVisibility(View.GONE);
        }

        // The watcher left by the view's previous position is removed before setText. Otherwise
        // setting the text would overwrite the previous task's evaluation with this row's content,
        // and watchers would pile up on the view.
        if (holder.evaluateEt.getTag() instanceof TextWatcher) {
            holder.evaluateEt.removeTextChangedListener((TextWatcher) holder.evaluateEt.getTag());
        }
        holder.evaluateEt.setText(evaluations.get(position).getContent());
        //设置剩余字数
        holder.countView.setText(Html.fromHtml(remainingHint + (100 - holder.evaluateEt.getText().length()) + charHint));

        //TagFlowLayout
        final List<String> checkedKeys = new ArrayList<>();
        // Labels are cloned on every bind, but the copies are kept only the first time a position
        // is seen; after that, labelLists keeps the row's checked state. A label that fails to
        // clone is skipped.
        List<ManagerEvaluationLabelBean> copyLabels = new ArrayList<>();

        if (null != labels && labels.size() > 0) {
            for (ManagerEvaluationLabelBean tag : labels) {
                ManagerEvaluationLabelBean tagClone;
                try {
                    tagClone = (ManagerEvaluationLabelBean) tag.clone();
                    copyLabels.add(tagClone);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }

            if (labelLists[position] == null) {
                labelLists[position] = copyLabels;
            }
            // checkedKeys is rebuilt from the stored labels, so a rebound row starts from its
            // earlier selection.
            for (ManagerEvaluationLabelBean label : labelLists[position]) {
                if (label.isChecked()) {
                    checkedKeys.add(label.getKey());
                }
            }
        }

        final EvaluationLabelAdapter adapter = new EvaluationLabelAdapter(mContext, labelLists[position]);
        holder.negativeFlow.setAdapter(adapter);
        holder.negativeFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position1, FlowLayout parent) {
                // Toggles the tapped label in the row's stored list and stores the keys
                // comma-joined; for example, [a, b] becomes "a, b".
                ManagerEvaluationLabelBean label = labelLists[position].get(position1);
                if (label.isChecked()) {
                    label.setIsChecked(false);
                    checkedKeys.remove(label.getKey());
                } else {
                    label.setIsChecked(true);
                    checkedKeys.add(label.getKey());
                }
                //当前选中的标签
                evaluateLabels = checkedKeys.toString().replace("[", "").replace("]", "");
                evaluations.get(position).setEvaluateLables(evaluateLabels);
                adapter.notifyDataChanged();
                return true;
            }
        });

        final EvaluateViewHolder mHolder = holder;
        // The listener is detached first because check and clearCheck fire onCheckedChanged, which
        // would otherwise reset the score and labels while the row is only being restored.
        holder.gradeGroup.setOnCheckedChangeListener(null);
        if (checkedIds[position] != 0) {
            holder.gradeGroup.check(checkedIds[position]);
            holder.inputLayout.setVisibility(View.VISIBLE);
            // Tags are shown only for a bad rating when labels exist.
            boolean showTags = checkedIds[position] == R.id.evaluate_bad_rb && null != labels && labels.size() > 0;
            holder.tagLayout.setVisibility(showTags ? View.VISIBLE : View.GONE);
        } else {
            holder.gradeGroup.clearCheck();
            holder.inputLayout.setVisibility(holder.inputVisibility);
            holder.tagLayout.setVisibility(holder.tagVisibility);
        }
        holder.gradeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Scores are general 0, good 1 and bad 2. General and good clear the labels. Bad
                // unchecks all of this row's labels and clears the keys, so each fresh bad rating
                // starts with no label selected.
                checkedIds[position] = checkedId;
                switch (checkedId) {
                    case R.id.evaluate_general_rb://一般
                        mHolder.inputLayout.setVisibility(View.VISIBLE);
                        mHolder.tagLayout.setVisibility(View.GONE);
                        evaluateLabels = "";
                        evaluations.get(position).setEvaluateLables("");
                        evaluations.get(position).setScore(0);
                        break;
                    case R.id.evaluate_bad_rb://差评
                        if (null != labels && labels.size() > 0) {
                            //取消已经选中的标签
                            List<ManagerEvaluationLabelBean> labels = labelLists[position];
                            if (labels != null && labels.size() > 0) {
                                for (ManagerEvaluationLabelBean label : labels) {
                                    label.setIsChecked(false);
                                }
                            }
                            checkedKeys.clear();
                            evaluateLabels = "";
                            evaluations.get(position).setEvaluateLables("");
                            adapter.notifyDataChanged();
                            //显示评价标签
                            mHolder.tagLayout.setVisibility(View.VISIBLE);
                        }

                        mHolder.inputLayout.setVisibility(View.VISIBLE);
                        evaluations.get(position).setScore(2);
                        break;
                    case R.id.evaluate_good_rb://好评
                        //隐藏评价标签
                        mHolder.tagLayout.setVisibility(View.GONE);
                        mHolder.inputLayout.setVisibility(View.VISIBLE);
                        evaluateLabels = "";
                        evaluations.get(position).setEvaluateLables("");
                        evaluations.get(position).setScore(1);
                        break;
                }

                if (null != listener) {
                    listener.onEvaluateChanged();
                }
            }
        });

        //EditText监听
        TextWatcher evaluateWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refreshes the count and stores the full text for this position on every change.
                mHolder.countView.setText(Html.fromHtml(remainingHint + (100 - mHolder.evaluateEt.getText().length()) + charHint));
                evaluations.get(position).setContent(mHolder.evaluateEt.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.evaluateEt.addTextChangedListener(evaluateWatcher);
        // Kept in the tag so that the next bind of this view can find and remove it.
        holder.evaluateEt.setTag(evaluateWatcher);

        // Icons cycle every four rows; for example, position 5 gets the second icon.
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
        }

        return convertView;
    }

    /**
     * Returns the live list, so its beans reflect edits still being made in the rows.
     */
    public List<ManagerTaskEvaluateBean> getEvaluations() {
        return evaluations;
    }

    private class EvaluateViewHolder {
        public RelativeLayout container;
        public CircleImageView headImg;
        public TextView homeView, countView, descView, titleView;
        public RadioGroup gradeGroup;
        public RadioButton goodRb, generalRb, badRb;
        public RelativeLayout inputLayout;
        public TagFlowLayout negativeFlow;
        public LinearLayout tagLayout, titleLayout;
        public EditText evaluateEt;
        public ImageView reportTypeImg;
        public int inputVisibility, tagVisibility;
    }
}

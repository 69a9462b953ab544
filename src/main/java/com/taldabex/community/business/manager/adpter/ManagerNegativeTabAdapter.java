/*
 * Renders evaluation labels as tags for a TagFlowLayout, showing each label's text with a checked
 * or unchecked text style and background. The tag's look comes only from the bean's isChecked
 * flag, so after a caller toggles that flag, notifyDataChanged redraws the tag in its new state.
 */
package com.taldabex.community.business.manager.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerEvaluationLabelBean;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;
import com.selvevio.uicomp.widget.flowlayout.TagAdapter;

import java.util.List;

public class ManagerNegativeTabAdapter extends TagAdapter<ManagerEvaluationLabelBean> {
    private Context mContext;
    private LayoutInflater mInflater;

    public ManagerNegativeTabAdapter(Context mContext, List<ManagerEvaluationLabelBean> evaluationLabelList) {
        super(evaluationLabelList);
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(FlowLayout parent, int position, ManagerEvaluationLabelBean managerEvaluationLabelBean) {
        // A new view is inflated for every tag, so no earlier state carries over; the layout is a
        // search-history item reused for labels.
        View view = mInflater.inflate(R.layout.home_adapter_search_history_item, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.search_history_textView);
        // Checked labels get the text_f30c1 style and shape_c2c1_5 background, and unchecked ones
        // get text_f30c3 and shape_c2c3_5.
        if (managerEvaluationLabelBean.isChecked()) {
            textView.setTextAppearance(mContext, R.style.text_f30c1);
            textView.setBackgroundResource(R.drawable.shape_c2c1_5);
        } else {
            textView.setTextAppearance(mContext, R.style.text_f30c3);
            textView.setBackgroundResource(R.drawable.shape_c2c3_5);
        }
        textView.setText(managerEvaluationLabelBean.getValue());
        return view;
    }
}

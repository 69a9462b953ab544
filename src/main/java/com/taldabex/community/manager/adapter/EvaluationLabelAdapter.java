/*
 * Builds one tag view per ManagerEvaluationLabelBean for a flow layout and styles it by the bean's
 * checked flag. A fresh view is inflated on each call, so every view the flow layout asks for
 * reflects the bean's current checked state.
 */
package com.taldabex.community.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerEvaluationLabelBean;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;
import com.selvevio.uicomp.widget.flowlayout.TagAdapter;

import java.util.List;

public class EvaluationLabelAdapter extends TagAdapter<ManagerEvaluationLabelBean> {

    private Context context;
    private LayoutInflater inflater;

    public EvaluationLabelAdapter(Context context, List<ManagerEvaluationLabelBean> datas) {
        super(datas);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, ManagerEvaluationLabelBean bean) {
        View convertView = inflater.inflate(R.layout.home_adapter_search_history_item, parent, false);
        TextView textView = convertView.findViewById(R.id.search_history_textView);
        // Checked labels take the c1 text style and background, unchecked ones the c3 pair; style
        // and background always switch together.
        if (bean.isChecked()) {
            textView.setTextAppearance(context, R.style.text_f30c1);
            textView.setBackgroundResource(R.drawable.shape_c2c1_5);
        } else {
            textView.setTextAppearance(context, R.style.text_f30c3);
            textView.setBackgroundResource(R.drawable.shape_c2c3_5);
        }
        textView.setText(bean.getValue());
        return convertView;
    }
}

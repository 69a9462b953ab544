/*
 * Builds one tag view per evaluation label for a FlowLayout, choosing the text style and
 * background from the label's checked flag. The label list is handed to TagAdapter; this class
 * only turns each label into a view.
 */
package com.taldabex.community.business.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerEvaluationLabelBean;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;
import com.selvevio.uicomp.widget.flowlayout.TagAdapter;

import java.util.List;

/**
 * Description: 底部-负面标签adapter
 * 
 */
public class ManagerNegativeTabAdapter extends TagAdapter<ManagerEvaluationLabelBean> {
    private Context mContext;
    private LayoutInflater mInflater; // 得到一个LayoutInfalter对象用来导入布局

    public ManagerNegativeTabAdapter(Context context, List<ManagerEvaluationLabelBean> datas) {
        super(datas);

        mContext = context;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public View getView(FlowLayout parent, int position, ManagerEvaluationLabelBean t) {

        // A fresh view is inflated on every call, with the parent supplying layout params but not
        // attached. Nothing is recycled, so styling from one label cannot carry over to another.
        View view = mInflater.inflate(R.layout.home_adapter_search_history_item, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.search_history_textView);
        // Checked labels take the c1 text style and c2c1 shape, and unchecked labels take the c3
        // pair. The flag is read when the view is built, so a toggled label only changes look once
        // its views are rebuilt.
        if (t.isChecked()) {
            textView.setTextAppearance(mContext, R.style.text_f30c1);
            textView.setBackgroundResource(R.drawable.shape_c2c1_5);
        } else {
            textView.setTextAppearance(mContext, R.style.text_f30c3);
            textView.setBackgroundResource(R.drawable.shape_c2c3_5);
        }
        textView.setText(t.getValue());
        return view;
    }

}

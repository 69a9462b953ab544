/*
 * Renders main classifications as chips in a flow layout, each showing its main name, with at most
 * one chip marked selected. A new chip view is inflated for each position on every draw. Selection
 * is a single index that setSelectedPosition changes before asking the layout to redraw.
 */
package com.taldabex.community.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerMainClassification;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;
import com.selvevio.uicomp.widget.flowlayout.TagAdapter;

import java.util.List;

public class ManagerMainClassificationAdapter extends TagAdapter<ManagerMainClassification> {

    private Context context;
    /**
     * -1 matches no position, so no chip is selected until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public ManagerMainClassificationAdapter(Context context, List<ManagerMainClassification> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, ManagerMainClassification classification) {
        View view = LayoutInflater.from(context).inflate(R.layout.manager_item_post_repair_main_classification, parent, false);
        TextView tv = (TextView) view.findViewById(R.id.package_num_tv);
        tv.setText(classification.getMainName());
        view.setSelected(position == selectedPosition);
        return view;
    }

    /** Marks the chip at position as the chosen one and redraws the chips. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataChanged();
    }
}

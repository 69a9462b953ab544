/*
 * Builds tag views for a FlowLayout listing an activity's sessions, inflating one view per session
 * bean. Each tag shows the session title, with a full marker when enrollment is full, and is
 * styled by checked, full or default state.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.postsdetail.ActivitySessionBean;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;
import com.selvevio.uicomp.widget.flowlayout.TagAdapter;

import java.util.List;

public class SessionTagAdapter extends TagAdapter<ActivitySessionBean> {

    private LayoutInflater inflater;
    private Context context;

    public SessionTagAdapter(Context context, List<ActivitySessionBean> datas) {
        super(datas);
        this.context = context;
        // The inflater is obtained once so getView does not look it up for each tag.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, ActivitySessionBean item) {
        View tagView = inflater.inflate(R.layout.community_adapter_dialog_stage_item, parent, false);
        TextView textView = (TextView) tagView.findViewById(R.id.community_active_adapter_stage_textView);
        String title = item.getTitle();
        // A null or empty title leaves the layout's default text in place.
        if (!TextUtils.isEmpty(title)) {
            textView.setText(item.isFullEnroll() ? title + "(已满)" : title);
        }

        // 选中状态，已满状态，其他状态
        if (item.isChecked()) {
            // Checked is tested first, so a session that is both checked and full gets the checked
            // style while its text still carries the full marker.
            textView.setBackgroundResource(R.drawable.shape_c2c1_5);
            textView.setTextColor(context.getResources().getColor(R.color.c1));
        } else if(item.isFullEnroll()){
            textView.setBackgroundResource(R.drawable.shape_c2c6_5);
            textView.setTextColor(context.getResources().getColor(R.color.c6));
        } else {
            textView.setBackgroundResource(R.drawable.shape_c2c4_5);
            textView.setTextColor(context.getResources().getColor(R.color.c3));
        }
        return tagView;
    }
}

/*
 * Renders TagBean items as single-choice tags in a FlowLayout: the selected tag gets its own text
 * color and background, and a tap reports the pick to a ProjectTagSelectListener. getView styles
 * each tag from selectedPosition. selectTag changes it, redraws the layout with notifyDataChanged
 * and then notifies the listener. setSelectedPosition moves the selection without notifying, and
 * getSelectedTagId returns the chosen tag's id, or null when none is chosen.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.TagBean;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;
import com.selvevio.uicomp.widget.flowlayout.TagAdapter;

import java.util.List;

public class ProjectTagAdapter extends TagAdapter<TagBean> {


    private Context context;

    /**
     * -1 means nothing is selected; a value given to the three-argument constructor is not
     * range-checked, so it must be -1 or a valid index.
     */
    private int selectedPosition = -1;

    private LayoutInflater inflater;

    private ProjectTagSelectListener tagSelectListener;

    public ProjectTagAdapter(Context context, List<TagBean> list) {
        super(list);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public ProjectTagAdapter(Context context, List<TagBean> list, int selectedPosition) {
        super(list);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int position) {
        // Only a valid, different position is applied, and the listener is not called.
        if (position >= 0 && position < getCount() && this.selectedPosition != position) {
            this.selectedPosition = position;
            notifyDataChanged();
        }
    }

    public String getSelectedTagId() {
        if (selectedPosition == -1) {
            return null;
        } else {
            TagBean tag = getItem(selectedPosition);
            return tag.getTagId();
        }

    }

    @Override
    public View getView(FlowLayout parent, final int position, TagBean content) {
        View convertView = inflater.inflate(R.layout.project_tag_item, parent, false);
        final ProjectTagViewHolder holder = new ProjectTagViewHolder();
        holder.tagNameView = (TextView) convertView.findViewById(R.id.tag_name_tv);
        holder.tagNameView.setText(content.getTagName());

        // With selectedPosition 2, the tag at position 2 takes color c1 and background
        // shape_ff9f0, and every other tag takes c4 and shape_f5f5f5.
        if (selectedPosition != -1 && selectedPosition == position) {
            holder.tagNameView.setTextColor(context.getResources().getColor(R.color.c1));
            holder.tagNameView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_ff9f0));
        } else {
            holder.tagNameView.setTextColor(context.getResources().getColor(R.color.c4));
            holder.tagNameView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_f5f5f5));
        }

        holder.tagNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured from this getView call, so the click reports the index the
                // view was built for.
                selectTag(position);
            }
        });

        return convertView;
    }


    public void setOnTagSelectListener(ProjectTagSelectListener tagSelectListener) {
        this.tagSelectListener = tagSelectListener;
    }

    public void selectTag(int position) {
        if (position >= 0 && position < getCount()) {
            // A tap on the already-selected tag is ignored, so once a tag is chosen, tapping
            // cannot clear the selection.
            if (this.selectedPosition != position) {
                this.selectedPosition = position;
                notifyDataChanged();
                if (null != this.tagSelectListener) {
                    this.tagSelectListener.onTagSelected(getItem(this.selectedPosition), this.selectedPosition, true);
                }
            }

        }
    }


    public interface ProjectTagSelectListener {

        void onTagSelected(TagBean category, int position, boolean clickSelected);

    }


    class ProjectTagViewHolder {
        public TextView tagNameView;
    }
}

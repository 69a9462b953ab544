/*
 * Renders TagBean items as single-choice tags in a FlowLayout, highlighting at most one selected
 * tag and reporting user picks to a HotTagSelectListener. selectedPosition holds the chosen index,
 * with -1 meaning none. getView reads it to pick the text color. A click goes through selectTag,
 * which updates it, asks the layout to redraw through notifyDataChanged and then calls the
 * listener, while setSelectedPosition changes the selection without calling the listener.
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

public class HotTagAdapter extends TagAdapter<TagBean> {


    private Context context;

    /**
     * -1 means no tag is selected; the three-argument constructor stores its value unchecked, so
     * it must be -1 or a valid index before getSelectedTagId runs.
     */
    private int selectedPosition = -1;

    private LayoutInflater inflater;

    private HotTagSelectListener tagSelectListener;

    public HotTagAdapter(Context context, List<TagBean> list) {
        super(list);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public HotTagAdapter(Context context, List<TagBean> list, int selectedPosition) {
        super(list);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int position) {
        // Out-of-range or unchanged positions are ignored, and no listener call is made, so this
        // suits setting a selection from code.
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
        // A new view is inflated on every call, so each tag's color reflects selectedPosition at
        // the time of the last notifyDataChanged.
        View convertView = inflater.inflate(R.layout.hot_tag_item, parent, false);
        final HotTagViewHolder holder = new HotTagViewHolder();
        holder.tagNameView = (TextView) convertView.findViewById(R.id.tag_name_tv);
        holder.rightView = convertView.findViewById(R.id.view_right);
        if(content.isShowRight()){
            holder.rightView.setVisibility(View.VISIBLE);
        }else {
            holder.rightView.setVisibility(View.GONE);
        }
        holder.tagNameView.setText(content.getTagName());

        if (selectedPosition != -1 && selectedPosition == position) {
            holder.tagNameView.setTextColor(context.getResources().getColor(R.color.c1));
        } else {
            holder.tagNameView.setTextColor(context.getResources().getColor(R.color.c4));
        }

        holder.tagNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTag(position);
            }
        });

        return convertView;
    }


    public void setOnTagSelectListener(HotTagSelectListener tagSelectListener) {
        this.tagSelectListener = tagSelectListener;
    }

    public void selectTag(int position) {
        if (position >= 0 && position < getCount()) {
            // Tapping the tag that is already selected does nothing, so the selection can move to
            // another tag but is never cleared here.
            if (this.selectedPosition != position) {
                this.selectedPosition = position;
                notifyDataChanged();
                if (null != this.tagSelectListener) {
                    this.tagSelectListener.onTagSelected(getItem(this.selectedPosition), this.selectedPosition, true);
                }
            }

        }
    }


    public interface HotTagSelectListener {

        void onTagSelected(TagBean category, int position, boolean clickSelected);

    }


    class HotTagViewHolder {
        public TextView tagNameView;
        public View rightView;
    }
}

/*
 * Shows TagBean items as '#name#' tags in a FlowLayout where at most one can be chosen, and
 * tapping the chosen tag clears it. selectedPosition, -1 for none, is read by getView for styling
 * and by getSelectedTagId, and it is set only by selectTag or the three-argument constructor.
 * Every change redraws through notifyDataChanged before the PublishTagSelectListener hears of it.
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

public class PublishTagAdapter extends TagAdapter<TagBean> {


    private Context context;

    /**
     * -1 marks no selection, and getSelectedTagId then returns null; otherwise it returns the id
     * of the tag at this index, which must be valid.
     */
    private int selectedPosition = -1;

    private LayoutInflater inflater;

    private PublishTagSelectListener tagSelectListener;

    public PublishTagAdapter(Context context, List<TagBean> list) {
        super(list);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public PublishTagAdapter(Context context, List<TagBean> list, int selectedPosition) {
        super(list);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.selectedPosition = selectedPosition;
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
        View convertView = inflater.inflate(R.layout.community_adapter_publish_tag_item, parent, false);
        final PublishTagViewHolder holder = new PublishTagViewHolder();
        holder.tagNameView = (TextView) convertView.findViewById(R.id.tag_name_tv);
        holder.tagNameView.setText("#" + content.getTagName() + "#");

        // The chosen tag uses color c2 and background shape_c1_15, and all others use c3 and
        // shape_tag_publish.
        if (selectedPosition != -1 && selectedPosition == position) {
            holder.tagNameView.setTextColor(context.getResources().getColor(R.color.c2));
            holder.tagNameView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_c1_15));
        } else {
            holder.tagNameView.setTextColor(context.getResources().getColor(R.color.c3));
            holder.tagNameView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_tag_publish));
        }

        holder.tagNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTag(position);
            }
        });

        return convertView;
    }


    public void setOnTagSelectListener(PublishTagSelectListener tagSelectListener) {
        this.tagSelectListener = tagSelectListener;
    }

    public void selectTag(int position) {
        if (position >= 0 && position < getCount()) {
            // Selection toggles: with nothing chosen, tapping index 1 selects it and reports (tag
            // 1, 1, true), and tapping index 1 again clears it and reports (null, -1, false);
            // tapping index 2 while 1 is chosen moves the selection and reports (tag 2, 2, true).
            if (this.selectedPosition != position) {
                this.selectedPosition = position;
                notifyDataChanged();
                if (null != this.tagSelectListener) {
                    this.tagSelectListener.onTagSelected(getItem(this.selectedPosition), this.selectedPosition, true);
                }
            } else {
                // The listener must accept a null tag, since clearing passes null, -1 and false.
                this.selectedPosition = -1;
                notifyDataChanged();
                if (null != this.tagSelectListener) {
                    this.tagSelectListener.onTagSelected(null, -1, false);
                }
            }

        }
    }


    public interface PublishTagSelectListener {

        void onTagSelected(TagBean category, int position, boolean clickSelected);

    }


    class PublishTagViewHolder {
        public TextView tagNameView;
    }
}

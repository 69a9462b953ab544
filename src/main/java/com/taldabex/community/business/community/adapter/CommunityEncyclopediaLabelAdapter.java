/*
 * Shows a row of encyclopedia labels in which one label, tracked by id, is drawn as selected with
 * color c1 and a bottom line; the others use c4 with the line hidden. Clicking a different label
 * updates the selection, rebinds every item and passes the new id to the listener. The constructor
 * and setLabels fall back to the first label's id whenever isLabelIdInList does not find the
 * current id in the list.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.board.EncyclopediaLabelBean;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewAdapter;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;

import java.util.List;

/**
 * 百科列表标签
 */
public class CommunityEncyclopediaLabelAdapter extends QDBaseRecyclerViewAdapter {
    private OnLabelSelectedListener listener;
    /**
     * Held by id, not by position, so it survives setLabels as long as isLabelIdInList still finds
     * it.
     */
    private String selectedLabelId;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLabelViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLabelViewHolder(parent, viewType);
    }

    public CommunityEncyclopediaLabelAdapter(Context context, List<EncyclopediaLabelBean> list) {
        super(context, list);
        // The field is still null at this point, so whether the first label gets picked depends on
        // how isLabelIdInList treats a null id.
        if (list != null && list.size() > 0 && !EncyclopediaLabelBean.isLabelIdInList(selectedLabelId, list)) {
            selectedLabelId = list.get(0).getLableId();
        }
    }

    public void setOnLabelSelectedListener(OnLabelSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedLabelId(String labelId) {
        // A null or unchanged id is ignored and causes no redraw. Otherwise every item is rebound
        // so that both the old and the new selection repaint.
        if (labelId != null && !labelId.equals(selectedLabelId)) {
            selectedLabelId = labelId;
            notifyDataSetChanged();
        }
    }

    public void setLabels(List<EncyclopediaLabelBean> labels) {
        // Replaces the base class's list reference; a null or empty list leaves the selected id
        // unchanged.
        mList = labels;
        if (labels != null && labels.size() > 0 && !EncyclopediaLabelBean.isLabelIdInList(selectedLabelId, labels)) {
            selectedLabelId = labels.get(0).getLableId();
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.community_adapter_home_encyclopedia_label;
    }

    public ViewHolder createLabelViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(getItemLayoutID(), null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void bindLabelViewHolder(ViewHolder holder, int position) {
        // Binds the text and selection look, then attaches the click handler for this item's
        // label.
        holder.bindLabel(mContext, (EncyclopediaLabelBean) mList.get(position), position);
        holder.bindClick(mContext, (EncyclopediaLabelBean) mList.get(position));
    }

    public interface OnLabelSelectedListener {
        void onLabelSelected(String id);
    }

    public class ViewHolder extends QDBaseRecyclerViewHolder {
        private View leftSpace;
        private RelativeLayout labelLayout;
        private TextView labelText;
        private View bottomLine;
        private View rightSpace;

        public ViewHolder(View itemView) {
            super(itemView);
            bindViews();
        }

        // bindViews
        private void bindViews() {
            leftSpace = findViewById(R.id.left_space);
            labelLayout = (RelativeLayout) findViewById(R.id.label_layout);
            labelText = (TextView) findViewById(R.id.label_tv);
            bottomLine = findViewById(R.id.label_bottom_line);
            rightSpace = findViewById(R.id.right_space);
        }

        public void bindLabel(Context context, EncyclopediaLabelBean label, int position) {
            leftSpace.setVisibility(View.GONE);
            rightSpace.setVisibility(View.GONE);
            // Spacers pad only the ends. With 3 labels, position 0 shows the left spacer and
            // position 2 the right one; a single label shows both.
            if (position == 0) {
                leftSpace.setVisibility(View.VISIBLE);
            }
            if (position == CommunityEncyclopediaLabelAdapter.this.getItemCount() - 1) {
                rightSpace.setVisibility(View.VISIBLE);
            }
            labelText.setText(label.getLableName());
            if (label != null && label.getLableId().equals(selectedLabelId)) {
                labelText.setTextColor(context.getResources().getColor(R.color.c1));
                bottomLine.setVisibility(View.VISIBLE);
            } else {
                labelText.setTextColor(context.getResources().getColor(R.color.c4));
                bottomLine.setVisibility(View.INVISIBLE);
            }
        }

        public void bindClick(Context context, final EncyclopediaLabelBean label) {
            labelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens while no label is selected or when the current label is
                    // tapped. Otherwise the selection changes first, so the list is already
                    // redrawn when the listener hears of it.
                    if (selectedLabelId != null && !selectedLabelId.equals(label.getLableId())) {
                        setSelectedLabelId(label.getLableId());
                        if (listener != null)
                            listener.onLabelSelected(label.getLableId());
                    }
                }
            });
        }
    }
}

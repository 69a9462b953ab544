/*
 * Shows encyclopedia labels as a horizontal, start-snapping strip. Labels may arrive before or
 * after the view exists. setLabels stores them and binds at once when the fragment is added;
 * otherwise getData binds the stored ones later. The adapter is made once and later given new
 * label sets, and label taps and snapped positions are passed to the LabelSelectCallback.
 */
package com.taldabex.community.business.community.fragment.home;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.CommunityEncyclopediaLabelAdapter;
import com.taldabex.community.business.community.bean.board.EncyclopediaLabelBean;
import com.taldabex.community.business.community.widget.GravitySnapHelper;
import com.taldabex.community.framework.fragment.QDBaseFragment;

import java.util.List;

public class CommunityEncyclopediaLabelFragment extends QDBaseFragment {

    private RecyclerView labelList;
    /**
     * Null until setLabels is called; getData skips binding while it is null.
     */
    private List<EncyclopediaLabelBean> labels = null;
    private CommunityEncyclopediaLabelAdapter adapter;
    private LabelSelectCallback listener;

    public interface LabelSelectCallback {
        void onScroll(int first);
        void onLabelSelect(String id);
    }

    public void setSelectListener(LabelSelectCallback listener) {
        this.listener = listener;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_home_head_encyclopedia_label;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    private void findViews() {
        labelList = (RecyclerView) findViewById(R.id.label_lv);
    }

    @Override
    protected void initView() {
        findViews();
        new GravitySnapHelper(Gravity.START, false, new GravitySnapHelper.SnapPositionListener() {
            @Override
            public void onSnapStarted(int first) {

            }

            // Reports the first position after each snap as onScroll.
            @Override
            public void onSnapped(int first) {
                if (listener != null) {
                    listener.onScroll(first);
                }
            }
        }).attachToRecyclerView(labelList);
        labelList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * No-op before labels are bound. A target at or before the first fully visible item is
     * scrolled to directly. Otherwise the strip aims past the last visible item by the same
     * offset, since smoothScrollToPosition stops as soon as the target is visible. Example: with
     * items 2 to 5 visible, first = 4 aims at 5 + (4 - 2) = 7.
     */
    public void scrollToPosition(int first) {
        if (adapter != null) {
            LinearLayoutManager manager = (LinearLayoutManager) labelList.getLayoutManager();
            int firstVisibleItemPosition = manager.findFirstCompletelyVisibleItemPosition();
            int lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
            if (first <= firstVisibleItemPosition) {
                labelList.smoothScrollToPosition(first);
            } else {
                labelList.smoothScrollToPosition(lastVisibleItemPosition + (first - firstVisibleItemPosition));
            }
        }
    }

    /**
     * Ignored before the adapter exists.
     */
    public void selectLabel(String id) {
        if (adapter != null) {
            adapter.setSelectedLabelId(id);
        }
    }

    /**
     * The first call builds the adapter with the stored labels and forwards taps; later calls only
     * hand it the new labels.
     */
    private void bindAdapter() {
        if (adapter == null) {
            adapter = new CommunityEncyclopediaLabelAdapter(mContext, labels);
            adapter.setOnLabelSelectedListener(new CommunityEncyclopediaLabelAdapter.OnLabelSelectedListener() {
                @Override
                public void onLabelSelected(String id) {
                    if (listener != null) {
                        listener.onLabelSelect(id);
                    }
                }
            });
            labelList.setAdapter(adapter);
        } else {
            adapter.setLabels(labels);
        }
    }

    public void setLabels(List<EncyclopediaLabelBean> labels) {
        this.labels = labels;
        // Before the fragment is added, the labels are only stored, and getData binds them later.
        if (isAdded()) {
            bindAdapter();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        if (labels != null) {
            bindAdapter();
        }
    }
}

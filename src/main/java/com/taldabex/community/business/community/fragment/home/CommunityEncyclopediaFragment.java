/*
 * Shows encyclopedia entries filtered by label as a social home header section, acting as the view
 * for an EncyclopediaPresenterImpl. A CommunityEncyclopediaLabelFragment child supplies the label
 * strip. Taps there go to the presenter and then to the outer EncyclopediaListener. The
 * presenter's loading callbacks and result list come back through the EncyclopediaView methods
 * here. bindBoard hands the same label list to presenter and strip, and the public control methods
 * do nothing while the fragment is not added.
 */
package com.taldabex.community.business.community.fragment.home;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.CommunityEncyclopediaAdapter;
import com.taldabex.community.business.community.bean.board.EncyclopediaBoard;
import com.taldabex.community.business.community.bean.board.EncyclopediaLabelBean;
import com.taldabex.community.business.community.bean.brief.BriefEncyclopedia;
import com.taldabex.community.business.community.contract.EncyclopediaContract;
import com.taldabex.community.business.community.presenter.EncyclopediaPresenterImpl;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.widget.view.QDEmptyView;

import java.util.List;

public class CommunityEncyclopediaFragment extends QDBaseFragment implements EncyclopediaContract.EncyclopediaView {

    private View rootLayout;
    private RecyclerView list;
    private QDEmptyView emptyView;

    private CommunityEncyclopediaLabelFragment labelFragment;
    private CommunityEncyclopediaAdapter adapter;
    private EncyclopediaContract.EncyclopediaPresenter presenter;
    /**
     * Optional outer listener; every forwarding call checks it for null.
     */
    private EncyclopediaListener listener;
    private TextView titleView;
    private TextView moreView;

    public void setEncyclopediaListener(EncyclopediaListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_home_head_encyclopedia;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The presenter is built here, before the views, with this fragment as its view.
        presenter = new EncyclopediaPresenterImpl(this);
    }

    @Override
    protected void initView() {
        rootLayout = findViewById(R.id.community_home_head_encyclopedia_rootLayout);
        list = (RecyclerView) findViewById(R.id.community_home_head_encyclopedia_recyclerView);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setHasFixedSize(true);
        list.setOnFlingListener(null);
        list.setNestedScrollingEnabled(false);
        emptyView = (QDEmptyView) findViewById(R.id.community_home_head_encyclopedia_emptyView);
        titleView = (TextView) findViewById(R.id.community_home_common_titleLayout_title);
        moreView = (TextView) findViewById(R.id.community_home_common_titleLayout_more);
        // The label strip is hosted as a child fragment. commitAllowingStateLoss lets the commit
        // go ahead even after state is saved, at the cost of the transaction possibly not being
        // restored.
        labelFragment = new CommunityEncyclopediaLabelFragment();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.community_home_head_encyclopedia_label_layout, labelFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void setListener() {
        // Reads labelFragment, so it relies on initView having run first.
        labelFragment.setSelectListener(new CommunityEncyclopediaLabelFragment.LabelSelectCallback() {

            @Override
            public void onLabelSelect(String id) {
                presenter.selectLabel(id);
                if (listener != null) {
                    listener.onLabelSelect(id);
                }
            }

            @Override
            public void onScroll(int first) {
                if (listener != null) {
                    listener.onScroll(first);
                }
            }
        });
    }

    @Override
    protected void getData() {

    }

    /**
     * Selects a label from outside: both the presenter and the strip are updated, but unlike a tap
     * in the strip, the outer listener is not called.
     */
    public void selectLabel(String id) {
        if (isAdded()) {
            presenter.selectLabel(id);
            labelFragment.selectLabel(id);
        }
    }

    public void scrollToLabel(int first) {
        // Also guards against the strip not yet being created.
        if (isAdded() && labelFragment != null) {
            labelFragment.scrollToPosition(first);
        }
    }

    public void loadData() {
        if (isAdded()) {
            presenter.loadData();
        }
    }

    public void unloadData() {
        if (isAdded()) {
            presenter.unloadData();
        }
    }

    /**
     * The "more" link is always hidden and root visibility is not changed here; board must not be
     * null.
     */
    public void bindBoard(EncyclopediaBoard board) {
        List<EncyclopediaLabelBean> labels = board.getListLable();
        presenter.setLabels(labels);
        labelFragment.setLabels(labels);
        titleView.setText(board.getBoardTitle());
        moreView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (listener != null) {
            listener.onLoadingChanged(isLoading);
        }
    }

    @Override
    public void onLoadStart() {
        if (listener != null) {
            listener.onLoadStart();
        }
    }

    @Override
    public void showList(List<BriefEncyclopedia> news) {
        if (adapter == null) {
            adapter = new CommunityEncyclopediaAdapter(getActivity());
            list.setAdapter(adapter);
        }
        adapter.setItems(news);
        // Items are set even when empty. A null or empty list then swaps the list for the empty
        // view, and anything else swaps back.
        if (news == null || news.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadEnd() {
        if (listener != null) {
            listener.onLoadEnd();
        }
    }

    /**
     * Mirrors the presenter's loading callbacks plus the strip's scroll and label events for the
     * owner of this fragment.
     */
    public interface EncyclopediaListener {
        void onLoadStart();

        void onScroll(int first);

        void onLabelSelect(String id);

        void onLoadingChanged(boolean isLoading);

        void onLoadEnd();
    }
}

/*
 * Shows one encyclopedia list at a time under a bar of label tabs. start() passes a label id as an
 * Intent extra, and onQdCreated reads it back and sets up the presenter and the fragment
 * bookkeeping. getData asks the presenter for the labels, which arrive through setEncycType. That
 * method fills the bar, selects the tab whose id matches the requested one and shows its list.
 * After that, each tab tap swaps the visible fragment and sends an analytics event carrying the
 * label id and the tab position.
 */
package com.taldabex.community.business.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.board.EncyclopediaLabelBean;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.widget.typebar.QDTypeBarView;
import com.taldabex.community.contract.EncyclopediaLabelContract;
import com.taldabex.community.content.view.EncycListFragment;
import com.taldabex.community.module.community.presenter.EncyclopediaLabelPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityEncycTypeListActivity extends QDBaseTitleActivity implements EncyclopediaLabelContract.EncyclopediaLabelView {

    /**
     * Intent extra key that start() writes and onQdCreated reads back.
     */
    public static final String LabelId = "labelId";
    /**
     * If the extra is absent this is null, no label matches it, and the selection stays at index
     * 0.
     */
    private String labelId;
    private EncyclopediaLabelContract.EncyclopediaLabelPresenter presenter;

    private QDTypeBarView typeBar;
    private FrameLayout listContainer;

    private List<EncyclopediaLabelBean> labels;
    private List<Fragment> fragments;
    /**
     * Maps a tab index to its fragment, so each label's list is created only once and keeps its
     * state when the user switches back to it.
     */
    private Map<Integer, EncycListFragment> fragmentCache;
    /**
     * Starts at 0 and is set only by setEncycType; tab taps do not update it.
     */
    private int selectedIndex;


    private void assignViews() {
        typeBar = (QDTypeBarView) findViewById(R.id.news_type);
        listContainer = (FrameLayout) findViewById(R.id.news_list_content);
    }

    // Shows the list fragment of the given label, creating it on first use, and hides the others
    private void showFragment(int index) {
        // Does nothing before the labels have loaded or when the index is past the end of the
        // list.
        if (labels != null && labels.size() > index) {
            String labelId = labels.get(index).getLableId();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            EncycListFragment fragment;
            if (fragmentCache.containsKey(index)) {
                fragment = fragmentCache.get(index);
            } else {
                fragment = EncycListFragment.newInstance(labelId);
                // The new fragment is added to the container in the same transaction that shows
                // it, so it never appears alongside another list.
                fragmentTransaction.add(R.id.news_list_content, fragment);
                fragments.add(fragment);
                fragmentCache.put(index, fragment);
            }
            // Every other fragment created so far is hidden, so exactly one list is visible. For
            // example, after tabs 0 and 2 have been opened, choosing tab 0 shows the first
            // fragment and hides the second.
            for (Fragment f : fragments) {
                if (f.equals(fragment)) {
                    fragmentTransaction.show(f);
                } else {
                    fragmentTransaction.hide(f);
                }
            }
            // Lets the switch go through even after the activity state has been saved, at the cost
            // of the change possibly being lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

    private void reportTypeSelect(String typeId, int position) {
        // The extra-params map comes from the reporter and is filled here with the label id and
        // the tab position.
        HashMap<String, String> analyticsParams = StatisticsReporter.getInstance().getExtraParams();
        analyticsParams.put(StatisticsConstants.ParamKeys.PEDIATAG_ID, typeId);
        // The position is sent one-based, so tapping the first tab reports "1".
        analyticsParams.put(StatisticsConstants.ParamKeys.POSITION, (position + 1) + "");
        StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_075_01_01, StatisticsConstants.EventIds.EVENT_PEDIATAG_CLICK, analyticsParams);
    }


    public static void start(Context context, String typeId) {
        Intent intent  = new Intent(context,CommunityEncycTypeListActivity.class);
        intent.putExtra(LabelId,typeId);
        context.startActivity(intent);
    }

    @Override
    protected void getData() {
        // The result does not come back from this call; it is delivered later through
        // setEncycType.
        presenter.loadEncyclopediaLabels();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.community_title_encyc_list);
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_activity_news_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        labelId = getIntent().getStringExtra(LabelId);
        presenter = new EncyclopediaLabelPresenter(this);
        selectedIndex = 0;
        // Both collections must exist before showFragment runs, because it reads and writes them
        // without null checks.
        fragmentCache = new HashMap<>();
        fragments = new ArrayList<>();
    }

    @Override
    public void setEncycType(List<EncyclopediaLabelBean> types) {
        if (types != null) {
            labels = types;
            typeBar.setData(types);
            // The loop has no break, so if several labels share the requested id, the last one
            // wins.
            for (int i = 0; i < types.size(); i++) {
                if (types.get(i).getLableId().equals(labelId)) {
                    selectedIndex = i;
                }
            }
            // Highlights the same index whose fragment is shown next, which keeps the bar and the
            // list in step.
            typeBar.setSelectItem(selectedIndex);
            showFragment(selectedIndex);
        }
    }

    @Override
    protected void setListener() {
        typeBar.setTypeSelectListener(new QDTypeBarView.OnTypeSelectListener() {
            @Override
            public void onTypeSelected(int index) {
                showFragment(index);
                // The id is read from the same labels list that filled the bar, so the bar's index
                // lines up with it.
                String typeID = labels.get(index).getLableId();
                reportTypeSelect(typeID, index);
            }
        });
    }
}

/*
 * Shows one news list at a time under a bar of type tabs. start() passes a type id as an Intent
 * extra, and onQdCreated reads it back and builds the presenter and the fragment caches. getData
 * asks the presenter for the types, which arrive through setNewsType. That method fills the bar,
 * selects the tab with the requested id and shows its list. Each later tab tap swaps the visible
 * fragment and reports the type id and position to analytics.
 */
package com.taldabex.community.business.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.NewsTypeBean;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.widget.typebar.QDTypeBarView;
import com.taldabex.community.contract.NewsTypeContract;
import com.taldabex.community.content.view.NewsListFragment;
import com.taldabex.community.publish.presenter.NewsTypePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityNewsTypeListActivity extends QDBaseTitleActivity implements NewsTypeContract.NewsTypeView {

    /**
     * Intent extra key that start() writes and onQdCreated reads back.
     */
    public static final String TypeId = "typeId";
    /**
     * Null when no extra was passed; then no type matches it and index 0 stays selected.
     */
    private String typeId;
    private NewsTypeContract.NewsTypePresenter presenter;

    private QDTypeBarView typeBar;
    private FrameLayout listContainer;

    private List<NewsTypeBean> types;
    private List<Fragment> fragments;
    /**
     * Maps a tab index to its fragment so each type's list is built once; fragments holds the same
     * objects for the show/hide loop.
     */
    private Map<Integer, NewsListFragment> fragmentCache;
    /**
     * Changed only by setNewsType; tapping a tab does not update it.
     */
    private int selectedIndex;


    private void assignViews() {
        typeBar = (QDTypeBarView) findViewById(R.id.news_type);
        listContainer = (FrameLayout) findViewById(R.id.news_list_content);
    }

    // Shows the list fragment of the given type, creating it on first use, and hides the others
    private void showFragment(int index) {
        // Does nothing until the types have loaded, or when the index is out of range.
        if (types != null && types.size() > index) {
            String typeId = types.get(index).getTypeId();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            NewsListFragment fragment;
            if (fragmentCache.containsKey(index)) {
                fragment = fragmentCache.get(index);
            } else {
                fragment = NewsListFragment.newInstance(typeId);
                // The new fragment is added inside the same transaction that shows it.
                fragmentTransaction.add(R.id.news_list_content, fragment);
                fragments.add(fragment);
                fragmentCache.put(index, fragment);
            }
            // Hides every other fragment created so far, leaving a single visible list. For
            // example, with tabs 0 and 1 already opened, selecting 1 shows its fragment and hides
            // the first.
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
        HashMap<String, String> analyticsParams = StatisticsReporter.getInstance().getExtraParams();
        analyticsParams.put(StatisticsConstants.ParamKeys.NEWSTAG_ID, typeId);
        // The position is sent one-based: the third tab reports "3".
        analyticsParams.put(StatisticsConstants.ParamKeys.POSITION, (position + 1) + "");
        StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_033_02_01, StatisticsConstants.EventIds.EVENT_NEWSTAG_CLICK, analyticsParams);
    }


    public static void start(Context context, String typeId) {
        Intent intent  = new Intent(context,CommunityNewsTypeListActivity.class);
        intent.putExtra(TypeId,typeId);
        context.startActivity(intent);
    }

    @Override
    protected void getData() {
        // The types come back later through setNewsType, not from this call.
        presenter.loadNewsTypes();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.community_title_news_list);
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
        typeId = getIntent().getStringExtra(TypeId);
        presenter = new NewsTypePresenter(this);
        selectedIndex = 0;
        // showFragment uses these collections without null checks, so they are created here.
        fragmentCache = new HashMap<>();
        fragments = new ArrayList<>();
    }

    @Override
    public void setNewsType(List<NewsTypeBean> types) {
        if (types != null) {
            this.types = types;
            typeBar.setData(types);
            // The loop does not stop at the first match, so the last type with the requested id is
            // selected.
            for (int i = 0; i < types.size(); i++) {
                if (types.get(i).getTypeId().equals(typeId)) {
                    selectedIndex = i;
                }
            }
            // The bar highlight and the shown fragment use the same index.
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
                // Looked up in the same list that filled the bar, so the index refers to the same
                // type.
                String typeID = types.get(index).getTypeId();
                reportTypeSelect(typeID, index);
            }
        });
    }
}

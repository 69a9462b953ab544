/*
 * Shows the square screen: a two-button radio group over a container that holds one child per tab.
 * setContent creates each child on first use, then shows it and hides the other in one
 * transaction. Each child's title listener toggles this fragment's radio group and relays the same
 * request to titleListener, which SocialHomeFragment sets so its header follows.
 * enterSquareActivity and enterTagActivity check a radio button, and the group's listener then
 * calls setContent.
 */
package com.taldabex.community.business.social.home.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taldabex.community.R;
import com.taldabex.community.framework.fragment.QDBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SocialSquareFragment extends QDBaseFragment {

    private RadioGroup tabRg;
    private RadioButton tabActivity;
    private RadioButton tabTag;
    /**
     * Set by setHomeTitleListener. While it is null, the relay calls are skipped and only the
     * radio group changes.
     */
    private SocialHomeFragment.TitleVisibleListener titleListener;

    private SocialThermographyFragment socialActivityFragment;
    private SocialTagFragment socialTagFragment;

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Inputs to selectTab; any value other than ActivityTab selects the tag tab.
     */
    public static final int ActivityTab = 1;
    public static final int TagTab = 2;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_social_hot;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        fragmentManager = getChildFragmentManager();
    }

    @Override
    protected void initView() {
        tabRg = (RadioGroup) findViewById(R.id.tab_rg);
        tabActivity = (RadioButton) findViewById(R.id.tab_activity);
        tabTag = (RadioButton) findViewById(R.id.tab_tag);
        // Shows the activity child by calling setContent directly rather than through the radio
        // listener.
        setContent(R.id.tab_activity);
    }

    @Override
    protected void setListener() {
        tabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int id) {
                // Passes the checked button id through unchanged; an id other than the two buttons
                // leaves fragment null and hides both children.
                setContent(id);
            }
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onResume(){
        super.onResume();
    }

    public void setContent(int id){
        transaction = fragmentManager.beginTransaction();
        Fragment fragment = null;
        switch(id){
            case R.id.tab_activity:

                if(socialActivityFragment==null){
                    socialActivityFragment = new SocialThermographyFragment();
                    // Hides or shows this fragment's radio group first, then passes the same
                    // request up to the parent.
                    socialActivityFragment.setTabTitleListener(new SocialHomeFragment.TitleVisibleListener() {
                        @Override
                        public void setTitleVisible() {
                            setTabTitleVisible();
                            if(titleListener != null){
                                titleListener.setTitleVisible();
                            }
                        }

                        @Override
                        public void setTitleGone() {
                            setTabTitleGone();
                            if(titleListener != null){
                                titleListener.setTitleGone();
                            }
                        }
                    });
                    transaction.add(R.id.hot_content,socialActivityFragment);
                    fragments.add(socialActivityFragment);
                }
                fragment =socialActivityFragment;
                break;
            case R.id.tab_tag:
                if(socialTagFragment == null){
                    socialTagFragment = new SocialTagFragment();
                    socialTagFragment.setTabTitleListener(new SocialHomeFragment.TitleVisibleListener() {
                        @Override
                        public void setTitleVisible() {
                            setTabTitleVisible();
                            if(titleListener != null){
                                titleListener.setTitleVisible();
                            }
                        }

                        @Override
                        public void setTitleGone() {
                            setTabTitleGone();
                            if(titleListener != null){
                                titleListener.setTitleGone();
                            }
                        }
                    });
                    transaction.add(R.id.hot_content,socialTagFragment);
                    fragments.add(socialTagFragment);
                }
                fragment = socialTagFragment;
        }

        // Fragment.equals compares identity, so exactly the chosen child is shown and the other is
        // hidden.
        for (Fragment f : fragments) {
            if (f.equals(fragment)) {
                transaction.show(fragment);
            } else {
                transaction.hide(f);
            }
        }
        transaction.commitAllowingStateLoss();

    }

    private void selectTab(int enterTab) {
        switch (enterTab){
            case ActivityTab:
                tabActivity.setChecked(true);
                break;
            case TagTab:
                tabTag.setChecked(true);
                break;
            default:
                tabTag.setChecked(true);
                break;
        }
    }

    /**
     * Reloads only the children already created.
     */
    public void refresh(){
        if(socialActivityFragment != null) {
            socialActivityFragment.refreshData();
        }
        if(socialTagFragment != null) {
            socialTagFragment.refreshData();
        }
    }

    public void enterSquareActivity() {
        // Does nothing before the fragment is attached. Checking a button that is already checked
        // fires no change event, so setContent is not called again in that case.
        if(isAdded()){
            tabActivity.setChecked(true);
        }
    }

    public void enterTagActivity() {
        if(isAdded()){
            tabTag.setChecked(true);
        }
    }

    public void setTabTitleVisible(){
        tabRg.setVisibility(View.VISIBLE);
    }

    public void setTabTitleGone(){
        // GONE also removes the radio group's space from the layout.
        tabRg.setVisibility(View.GONE);
    }

    public void setHomeTitleListener(SocialHomeFragment.TitleVisibleListener listener) {
        titleListener = listener;
    }
}

/*
 * Supplies the two pages of a fragment pager. Position 0 builds a new SocialThermographyFragment
 * and position 1 a new SocialSquareFragment, each created when the pager asks for that page.
 */
package com.taldabex.community.business.social.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.taldabex.community.business.social.home.fragment.SocialSquareFragment;
import com.taldabex.community.business.social.home.fragment.SocialThermographyFragment;

/**
 * Description 
 * 		社交-主页Adapter
 */ 
public class SocialHomePageAdapter extends FragmentStatePagerAdapter {
	private static final int FRAGMENT_THERMOGRAPHY = 0;//热门
	private static final int FRAGMENT_CATEGORY = 1; //分类
	
	/** Tab名称 */ 
    protected static final String[] CONTENT = new String[2];
    /** Tab数量 */ 
    private int mCount = CONTENT.length;

    public SocialHomePageAdapter(FragmentManager fm) {
        super(fm);
    }

    public String getTitle(int position) {
        // The modulo wraps any index into the array; with two entries, position 3 reads index 1.
        return CONTENT[position % CONTENT.length];
    }

	@Override
	public Fragment getItem(int position) {
        Fragment f = null;
        switch (position) {
		case FRAGMENT_THERMOGRAPHY: 
			f = new SocialThermographyFragment();
			break;
		case FRAGMENT_CATEGORY:
			f = new SocialSquareFragment();
			break;
		// Positions other than 0 and 1 yield null, and getCount keeps the pager within those two.
		default:
			break;
		}
        return f;
    }

    @Override
    public int getCount() {
        return mCount;
    }
}

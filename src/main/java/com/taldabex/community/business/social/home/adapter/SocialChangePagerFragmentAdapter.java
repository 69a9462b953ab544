/*
 * Supplies ViewPager pages as SocialThermographyDetailFragment instances, one per
 * SocialThreagraphyBean. Only the page at currentPosition receives the comment flag, the reply
 * bean and isShow=true; every other page gets false or null. getItemPosition returns
 * POSITION_NONE, so notifyDataSetChanged rebuilds every page. That lets a position given to
 * setCurrentPosition reach fragments that already exist.
 */
package com.taldabex.community.business.social.home.adapter;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.taldabex.community.business.social.home.bean.SocialFeedCommentsBean;
import com.taldabex.community.business.social.home.bean.SocialThreagraphyBean;
import com.taldabex.community.business.social.home.fragment.SocialThermographyDetailFragment;

import java.util.List;

public class SocialChangePagerFragmentAdapter extends FragmentStatePagerAdapter{
	private List<SocialThreagraphyBean> socialThreagraphyBeanList;
	private boolean isCommonBtn;
	private SocialFeedCommentsBean replyBean;
	private int currentPosition;

	public SocialChangePagerFragmentAdapter(FragmentManager fm, List<SocialThreagraphyBean> socialThreagraphyBeanList, boolean isCommonBtn, SocialFeedCommentsBean replyBean, int currentPosition) {
		super(fm);
		this.currentPosition = -1;
		this.currentPosition = currentPosition;
		this.isCommonBtn = isCommonBtn;
		this.replyBean = replyBean;
		this.socialThreagraphyBeanList = socialThreagraphyBeanList;
	}

	@Override
	public Fragment getItem(int position) {
		SocialThermographyDetailFragment socialThermographyDetailFragment = new SocialThermographyDetailFragment();
		SocialThreagraphyBean socialThreagraphyBean = socialThreagraphyBeanList.get(position);
		Bundle bundle = new Bundle();
		// With currentPosition 2, page 2 gets isComment=isCommonBtn, the reply bean and
		// isShow=true, while pages 0, 1 and 3 get false, null and false.
		if (currentPosition == position){
			bundle.putBoolean("isComment", isCommonBtn);
			bundle.putSerializable("replyFeed", replyBean);
			bundle.putBoolean("isShow", true);

		}
		else{
			bundle.putBoolean("isComment", false);
			bundle.putSerializable("replyFeed", null);
			bundle.putBoolean("isShow", false);
		}
		// Every page receives its feed id and the whole bean, whatever the current position is.
		bundle.putString("feedId", socialThreagraphyBean.getFeedId());
		bundle.putSerializable("thermographyDetail", socialThreagraphyBean);
		socialThermographyDetailFragment.setArguments(bundle);
		return socialThermographyDetailFragment;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages instead of failing.
		return socialThreagraphyBeanList== null ? 0 : socialThreagraphyBeanList.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}
	

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	/**
	 * Reporting every page as gone makes notifyDataSetChanged destroy them and call getItem again
	 * with fresh arguments.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	/**
	 * Only fragments built afterwards see the new position; call notifyDataSetChanged to rebuild
	 * the existing ones.
	 */
	public void setCurrentPosition(int position){
		this.currentPosition = position;
	}
	


}

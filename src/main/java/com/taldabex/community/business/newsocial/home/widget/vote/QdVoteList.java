package com.taldabex.community.business.newsocial.home.widget.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical list of vote option views built from the adapter.
 */

public class QdVoteList extends LinearLayout {
	private ItemClickListener itemClickListener;
    private VoteAdapter adapter;

	public QdVoteList(Context context) {
		super(context);
	}

	public QdVoteList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setAdapter(VoteAdapter adapter) {
		this.adapter = adapter;
		refreshItems();
	}

	/**
	 * Add or remove item views to fill the length of the adapter.
	 */
	public void refreshItems() {
		// setAdapter must run before this is called directly.
		int count = adapter.getCount();
		removeAllViews();
		for(int i = 0; i < count; ++i) {
			// Each refresh removes the old rows and builds new ones with no view reuse.
			View v = adapter.getView(i, null, null);
	        //stop at the first missing view
	        if (v == null)
	            break;
			// The tag holds the row index that is reported on click. The listener is read when the
			// click happens, so it can be set after the rows are built.
			v.setTag(i);
			v.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(itemClickListener != null){
						itemClickListener.onItemClick((Integer)v.getTag());
					}
				}
			});
	        addView(v, i);
		}
	}

	public interface ItemClickListener{
		void onItemClick(int postion);
	}
	public void setItemOnClickListener(ItemClickListener click){
		itemClickListener = click;
	}
}

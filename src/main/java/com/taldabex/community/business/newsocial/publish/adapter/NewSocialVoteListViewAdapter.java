/*
 * Backs the list of vote option inputs in the post editor. Each row's EditText writes its text
 * back into the adapter's string list as the user types. getVoteList later reads that list,
 * trimming and skipping blank options, to build the vote item beans.
 */
package com.taldabex.community.business.newsocial.publish.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.publish.bean.NewSocialBriefVoteItemBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 邻里圈发帖-投票选项输入的listview的adapter
 *
 */
public class NewSocialVoteListViewAdapter extends BaseAdapter<String> {

	private ViewHolder holder;
	/**
	 * One hint per row position, seven in all, so the list must not have more than seven entries.
	 */
	public static String[] HintStr={"请输入选项A(最多16字)","请输入选项B","请输入选项C","请输入选项D","请输入选项E","请输入选项F","请输入选项G"};
	
	public NewSocialVoteListViewAdapter(Context context, List<String> voteStrList) {
		super(context, voteStrList);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.new_social_vote_listview_item, null);
			holder.voteItemEt=(EditText) convertView.findViewById(R.id.vote_item_et);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		holder.voteItemEt.setHint(HintStr[position]);
		// A recycled row still has the watcher of the position it showed before. It is removed
		// before setText, otherwise loading this row's text would be written into that other
		// position's slot.
		if (holder.watcher != null) {
			holder.voteItemEt.removeTextChangedListener(holder.watcher);
		}
		holder.voteItemEt.setText(mList.get(position));
		
		// The new watcher captures this row's position and stores every edit into mList at that
		// index, so the list always holds what is on screen.
		holder.watcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s != null){
					mList.set(position, s.toString());
				}else{
					mList.set(position, "");
				}
			}
		};
		holder.voteItemEt.addTextChangedListener(holder.watcher);
		
		return convertView;
	}
	
	
	public static class ViewHolder{
		
		EditText voteItemEt;
		/**
		 * Kept on the holder so the next bind of this view can find and detach it.
		 */
		TextWatcher watcher;
	}


	
	public List<NewSocialBriefVoteItemBean> getVoteList(){
		
		List<NewSocialBriefVoteItemBean> voteList=new ArrayList<NewSocialBriefVoteItemBean>();
		
		int length=getCount();
		
		for(int i=0;i<length;i++){
			// Every entry must be non-null because trim is called on each one. Entries that are
			// blank after trimming are dropped, e.g. "A", " ", "B " gives two beans, "A" and "B".
			String voteStr=mList.get(i).trim();
			if(!TextUtils.isEmpty(voteStr)){
				NewSocialBriefVoteItemBean voteBean=new NewSocialBriefVoteItemBean();
				voteBean.setContent(voteStr);
				voteList.add(voteBean);
			}
		}
		
		return voteList;
	}
}

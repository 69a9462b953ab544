/*
 * Shows one row per SocialShareGroupBean, with its project name as a title and its groups in a
 * nested MyListView fed by a new SocialShareGroupListItemAdapter. A tap on a nested group goes to
 * the MyItemClickListener given to the constructor as the outer row position plus the child
 * position. The item list, mList, is inherited from QdBaseAdapter.
 */
package com.taldabex.community.business.social.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.bean.SocialGroupInfoBean;
import com.taldabex.community.business.social.home.bean.SocialShareGroupBean;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

import java.util.List;

public class SocialShareGroupListAdapter extends QdBaseAdapter<SocialShareGroupBean> {
	
    private LayoutInflater mInflater;
    private MyItemClickListener myItemClickListener;
    
    public SocialShareGroupListAdapter(Context ctx, MyItemClickListener itemClickListener) {
        super(ctx);
        mInflater = LayoutInflater.from(ctx);
        mContext = ctx;
        myItemClickListener = itemClickListener;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.social_adapter_share_group_list_item, null);
            holder = new ViewHolder();
            
            holder.groupTitleTextView = (TextView)convertView.findViewById(R.id.group_title_text_view);
            holder.shareGroupListView = (MyListView)convertView.findViewById(R.id.share_group_list_view);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Both values come from the item at this position in the inherited mList.
        final String projectName = mList.get(position).getProjectName();
        final List<SocialGroupInfoBean> groupList = mList.get(position).getGroupList();
        
        holder.groupTitleTextView.setText(projectName);
        
        // A new child adapter is built on every bind, so a recycled row shows the groups of its
        // current item.
        SocialShareGroupListItemAdapter socialShareGroupListItemAdapter = new SocialShareGroupListItemAdapter(mContext);
        socialShareGroupListItemAdapter.setList(groupList);
        holder.shareGroupListView.setAdapter(socialShareGroupListItemAdapter);
        
        // The listener is replaced on every bind so the captured final position matches the row's
        // current item; tapping the third group under the second project calls ItemClick(1, 2).
        holder.shareGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
				myItemClickListener.ItemClick(position, childPosition);
			}
		});
        
        return convertView;
    }

    private class ViewHolder {
        private TextView groupTitleTextView;
        private MyListView shareGroupListView;
    }
    
    /**
     * Tap callback: position is the project row in this adapter, childPosition the group within
     * that row's nested list.
     */
    public interface MyItemClickListener {
		public void ItemClick(int position, int childPosition);
	}

}

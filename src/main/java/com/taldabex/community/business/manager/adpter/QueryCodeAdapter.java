/*
 * Shows access code records and invitation records in one list. setData replaces the items and
 * addData appends them; both copy the elements into the adapter's own list and redraw. getView
 * branches on each item's runtime type. Access records show creation time, usage count and a
 * purpose label mapped from a numeric code, while invitation records show creation time and their
 * description with the count view hidden. Any other BaseBean subtype only has its time cleared.
 */
package com.taldabex.community.business.manager.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerAccessBean;
import com.taldabex.community.business.manager.bean.ManagerInvitationBean;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QueryCodeAdapter extends BaseAdapter {

	private Activity mContext;
	List<BaseBean> mLists;
	private LayoutInflater mInflater;
	
	public QueryCodeAdapter(Context ctx) {
		// Callers must pass an Activity; any other Context fails this cast.
		mContext = (Activity) ctx;
		mLists = new ArrayList<BaseBean>();
		mInflater = LayoutInflater.from(mContext);
	}
	
	public void setData(List<? extends BaseBean> list) {
	    // Elements are copied into mLists, so later changes to the caller's list appear only after
	    // another setData or addData call.
	    mLists.clear();
	    mLists.addAll(list);
	    notifyDataSetChanged();
	}
	
	public void addData(List<? extends BaseBean> list) {
	    mLists.addAll(list);
	    notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.query_list_item, null);
			holder = new ViewHolder();
			
			holder.timeTv=(TextView) convertView.findViewById(R.id.timeTv);
			holder.timesTv=(TextView) convertView.findViewById(R.id.timesTv);
			holder.purposeTv=(TextView) convertView.findViewById(R.id.purposeTv);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The time is cleared first so that a recycled row does not keep the previous item's time
		// when createTime is null.
		holder.timeTv.setText("");
		if (mLists.get(position) instanceof ManagerAccessBean) {
		    ManagerAccessBean bean = (ManagerAccessBean) mLists.get(position);
		    // The count view is made visible again here because an invitation row, which hides it,
		    // may be recycled into an access row.
		    holder.timesTv.setVisibility(View.VISIBLE);
		    if (bean.getCreateTime() != null) {
                // The time string is parsed to a Long before formatting; the invitation branch
                // below wraps the same kind of value in a Date instead.
                Long createTime = Long.valueOf(bean.getCreateTime());
                holder.timeTv.setText(DateUtils.formatDatetime(createTime));
            }
		    // A release number of exactly "1" reads "一次" (once), and any other value reads "不限"
		    // (unlimited).
		    holder.timesTv.setText("有效次数："+(bean.getReleaseNum().equals("1")?"一次":"不限"));
		    
		    String purpose = "";
		    // Purpose codes 0 to 6 map to fixed labels; for example, "3" gives "送货上门" (home
		    // delivery). Any other number leaves purpose empty, so the row shows only the "到访目的："
		    // prefix.
		    switch (Integer.parseInt(bean.getPurpose())) {
            case 0:
                purpose = "朋友来访";
                break;
            case 1:
                purpose = "家政服务";
                break;
            case 2:
                purpose = "装修放行";
                break;
            case 3:
                purpose = "送货上门";
                break;
            case 4:
                purpose = "搬家放行";
                break;
            case 5:
                purpose = "通行证";
                break;
            case 6:
                purpose = "中介看房";
                break;
            default:
                break;
            }
		    holder.purposeTv.setText("到访目的："+purpose);
		} else if (mLists.get(position) instanceof ManagerInvitationBean) {
		    ManagerInvitationBean bean = (ManagerInvitationBean) mLists.get(position);
		    if (bean.getCreateTime() != null) {
		        // Here the string is parsed as milliseconds into a Date before formatting.
		        holder.timeTv.setText(DateUtils.formatDatetime(new Date(Long.parseLong(bean.getCreateTime()))));
		    }
		    // Every identity value reaches the default branch, which shows the description and
		    // hides the count view. Integer.valueOf still runs first, so the identity must parse
		    // as an integer.
		    switch (Integer.valueOf(bean.getHkIndentity())) {
            default:
                holder.purposeTv.setText(bean.getDescription());
                holder.timesTv.setVisibility(View.GONE);
                break;
            }
		    
		}
		
		return convertView;
	}

	private final class ViewHolder {
		public TextView timeTv,timesTv,purposeTv;

	}

}

/*
 * Lists invitation history entries from the base adapter's mList, reusing the query_list_item
 * layout. Each row shows the formatted creation time and the description, and hides the layout's
 * count field. The constructor passes only the context, so entries reach mList through the base
 * class.
 */
package com.taldabex.community.business.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerInvitationBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.utils.DateUtil;

import java.util.Date;

/**
 * Description: history of invitation
 * 
 */
public class ManagerInvitationHistoryAdapter extends BaseAdapter<ManagerInvitationBean> {

    public ManagerInvitationHistoryAdapter(Context context) {
        super(context);

    }

    /**
     * Returns the typed bean instead of Object, so callers can read its fields without a cast.
     */
    public ManagerInvitationBean getItem(int position){
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        
        if(convertView==null){
            convertView = mInflater.inflate(R.layout.query_list_item, null);
            holder  = new ViewHolder();
            holder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
            holder.timesTv = (TextView) convertView.findViewById(R.id.timesTv);
            holder.purposeTv = (TextView) convertView.findViewById(R.id.purposeTv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        ManagerInvitationBean invitationBean = mList.get(position);
        if(invitationBean.getCreateTime()!=null){
            // createTime holds epoch milliseconds as a string, e.g. 1000 becomes one second after
            // the epoch before formatting. A non-numeric value makes Long.parseLong throw
            // NumberFormatException.
            holder.timeTv.setText(DateUtil.formatDatetime(new Date(Long.parseLong(invitationBean.getCreateTime()))));
        }else{
            // The text is cleared so a recycled row does not keep the time of the row it showed
            // before.
            holder.timeTv.setText("");
        }
        holder.purposeTv.setText(invitationBean.getDescription());
        // timesTv is hidden on every bind because this list has no count to show.
        holder.timesTv.setVisibility(View.GONE);;

        return convertView;
    }

    private final class ViewHolder {
        public TextView timeTv;
        public TextView timesTv;
        public TextView purposeTv;
    }


}

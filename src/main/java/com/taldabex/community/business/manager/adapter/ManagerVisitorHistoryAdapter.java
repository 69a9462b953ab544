/*
 * Lists visitor access records, one row each with the creation time, how many entries the pass
 * allows and the visit purpose. The time string is parsed as a long and formatted by DateUtil, the
 * release count is shown as once or unlimited, and the numeric purpose code picks a fixed label.
 */
package com.taldabex.community.business.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerAccessBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.utils.DateUtil;

public class ManagerVisitorHistoryAdapter extends BaseAdapter<ManagerAccessBean>{

    public ManagerVisitorHistoryAdapter(Context context) {
        super(context);
    }

    /**
     * Returns the typed bean so callers need no cast.
     */
    @Override
    public ManagerAccessBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.query_list_item,null);
            holder = new ViewHolder();
            /**得到各个控件的对象*/
            holder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
            holder.timesTv = (TextView) convertView.findViewById(R.id.timesTv);
            holder.purposeTv = (TextView) convertView.findViewById(R.id.purposeTv);

            convertView.setTag(holder);

        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        ManagerAccessBean bean = mList.get(position);
        /**设置TextView的显示内容*/
        if (bean.getCreateTime() != null) {
            // createTime must be a decimal long string or Long.valueOf throws
            // NumberFormatException; a null time clears the text so a recycled row shows no stale
            // value.
            Long aLong = Long.valueOf(bean.getCreateTime());
            String time = DateUtil.formatDatetime(aLong);
            holder.timeTv.setText(time);
        } else {
            holder.timeTv.setText("");
        }
        // Only the exact string 1 shows 一次 (once); any other value shows 不限 (unlimited), and
        // releaseNum must be non-null for equals to be called.
        holder.timesTv.setText("有效次数：" + (bean.getReleaseNum().equals("1")?"一次":"不限"));

        String say = "";
        // purpose must parse as an int; codes 0 to 6 each pick a label, so "3" gives 到访目的：送货上门,
        // while any other code leaves say empty and only the prefix shows.
        switch (Integer.parseInt(bean.getPurpose())) {
            case 0:
                say = "朋友来访";
                break;

            case 1:
                say = "家政服务";
                break;

            case 2:
                say = "装修放行";
                break;

            case 3:
                say = "送货上门";
                break;

            case 4:
                say = "搬家放行";
                break;

            case 5:
                say = "通行证";
                break;

            case 6:
                say = "中介看房";
                break;
        }
        holder.purposeTv.setText("到访目的：" + say);
        return convertView;
    }

    private final class ViewHolder {

        /**时间*/
        public TextView timeTv;
        /**有效次数*/
        public TextView timesTv;
        /**到访目的*/
        public TextView purposeTv;
    }
}

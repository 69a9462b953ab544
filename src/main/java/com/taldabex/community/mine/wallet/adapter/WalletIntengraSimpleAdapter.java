/*
 * Renders points history rows from WalletIntengraDetailBean into the same item layout as the other
 * points adapters. It shows product name, date, remaining points and the operation points as plain
 * text. getView inflates a row only when none is passed in for reuse and keeps its TextViews in a
 * ViewHolder set as the tag, so later calls only rebind text from the item at that position. The
 * list and the inflater come from the BaseAdapter superclass, which receives the list in the
 * constructor.
 */
package com.taldabex.community.mine.wallet.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.wallet.bean.WalletIntengraDetailBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.util.DateFormatter;

import java.util.List;

/**
 * 类描述：积分使用列表
 */
public class WalletIntengraSimpleAdapter extends BaseAdapter<WalletIntengraDetailBean> {

    private static final String TAG = "WalletIntengraDetailListViewAdpter";

    public WalletIntengraSimpleAdapter(Context context, List<WalletIntengraDetailBean> mList){
        super(context,mList);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder =null;
        // The holder is created together with the inflated view and stored in its tag. A reused
        // view is expected to carry the holder set here.
        if(convertView==null){
            convertView=mInflater.inflate(
                    R.layout.mine_wallet_adapter_integra_list_item,
                    null);
            holder = new ViewHolder();

            holder.productName = (TextView) convertView.findViewById(R.id.tvProductName);
            holder.optTime = (TextView) convertView.findViewById(R.id.tvOptTime);
            holder.surplusPoints = (TextView) convertView.findViewById(R.id.tvSurplusPoints);
            holder.optPoints = (TextView) convertView.findViewById(R.id.tvOptPoints);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        String mProductName=mList.get(position).getProductName();
        holder.productName.setText(mProductName);

        // Only the date part is shown, in yyyy-MM-dd form.
        String mOptTime= DateFormatter.formatDate(mList.get(position).getOptTime(), "yyyy-MM-dd");
        holder.optTime.setText(mOptTime);

        // Only the label sits inside the font tag, so only "积分余额 :" is colored #292F3D. &nbsp
        // keeps the space before the number.
        String mSurplusPoints="<font color=\"#292F3D\">积分余额 :&nbsp</font>"+mList.get(position).getSurplusPoints();
        holder.surplusPoints.setText(Html.fromHtml(mSurplusPoints));

        // The operation points are shown as given. No sign is added and the operation type is not
        // read.
        String mOptPoints=mList.get(position).getOptPoints();
        holder.optPoints.setText(mOptPoints);

        return convertView;
    }


    private class ViewHolder{
        //积分明细--账户明细
        public TextView productName;
        //积分明细-- 时间
        public TextView optTime;
        //积分明细--余额
        public TextView surplusPoints;
        //积分明细--操作积分
        public TextView optPoints;
    }
}

/*
 * Adapts a product's redeem codes for the nested list under each ordered item. Each row shows a
 * code and its password, and tapping either one copies that value with StringUtil.copy2Clipboard
 * and shows a short toast. The listeners are set again on every bind, so they always copy the
 * values of the entry shown in that row.
 */
package com.taldabex.community.business.shop.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineRedeemCodeBean;
import com.selvevio.sdk.utils.StringUtil;

import java.util.List;

public class ShopOrderRedeemAdapter extends BaseAdapter{
    private Context context;
    /**
     * Held by reference and may be null; only getCount checks for null.
     */
    private List<MineRedeemCodeBean> redeemCodeBeenList;
    private LayoutInflater mInflater;
    public ShopOrderRedeemAdapter(Context context,List<MineRedeemCodeBean> redeemCodeBeanList){
        this.context=context;
        this.redeemCodeBeenList=redeemCodeBeanList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view then asks for no rows and getItem and
        // getView are not reached.
        return redeemCodeBeenList==null ? 0 : redeemCodeBeenList.size();
    }

    @Override
    public Object getItem(int position) {
        return redeemCodeBeenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The tag holder caches the two text views so recycled rows skip findViewById.
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.mine_adapter_order_list_redeem_item, null);
            holder.redeemCode = (TextView) convertView.findViewById(R.id.shop_order_item_redeemCode);
            holder.redeemPassword = (TextView) convertView.findViewById(R.id.shop_order_item_redeemPassword);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final MineRedeemCodeBean redeemCodeBean = redeemCodeBeenList.get(position);
        // Null entries leave a recycled row with the code, password and listeners of the entry it
        // last showed.
        if(redeemCodeBean != null){
            holder.redeemCode.setText("兑换码:"+redeemCodeBean.getRedeemCode());
            holder.redeemPassword.setText("密码:"+redeemCodeBean.getPassWord());
            // The bean is captured when the row is bound; a recycled row gets new listeners here,
            // so a tap never copies an older entry's code.
            holder.redeemCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringUtil.copy2Clipboard(context, redeemCodeBean.getRedeemCode());
                    Toast.makeText(context, "已复制兑换码", Toast.LENGTH_SHORT).show();
                }
            });
            // The password gets its own listener, so the two values are copied separately and each
            // toast names the value copied.
            holder.redeemPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringUtil.copy2Clipboard(context, redeemCodeBean.getPassWord());
                    Toast.makeText(context, "已复制密码", Toast.LENGTH_SHORT).show();

                }
            });
        }

        return convertView;
    }
    private class Holder {
        TextView redeemCode;
        TextView redeemPassword;
    }
}

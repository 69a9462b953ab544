/*
 * Shows redeem codes with their passwords, one row per code. Tapping either text copies that value
 * to the clipboard and confirms with a short toast. OrderGoodsAdapter attaches an instance to an
 * item's nested list whenever that item has codes.
 */
package com.taldabex.community.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineRedeemCodeBean;
import com.selvevio.sdk.util.ClipboardUtils;

import java.util.List;

public class RedeemCodeAdapter extends BaseAdapter {
    private List<MineRedeemCodeBean> redeemCodes;
    private Context context;

    private LayoutInflater inflater;

    public RedeemCodeAdapter(Context context, List<MineRedeemCodeBean> redeemCodes){
        this.context = context;
        this.redeemCodes =  redeemCodes;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView and getItem are not called for it.
        return redeemCodes == null ? 0 : redeemCodes.size();
    }

    @Override
    public Object getItem(int i) {
        return redeemCodes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        RedeemCodeViewHolder viewHolder = null;
        if(convertView == null){
            viewHolder = new RedeemCodeViewHolder();
            convertView = inflater.inflate(R.layout.mine_adapter_order_list_redeem_item, null);
            viewHolder.codeView = (TextView) convertView.findViewById(R.id.shop_order_item_redeemCode);
            viewHolder.passwordView = (TextView) convertView.findViewById(R.id.shop_order_item_redeemPassword);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (RedeemCodeViewHolder) convertView.getTag();
        }

        // Only non-null codes get text and click handlers.
        final MineRedeemCodeBean code = redeemCodes.get(position);
        if(code != null){
            // Each label is a fixed prefix joined to the raw value; through string concatenation a
            // null code or password appears as the text "null".
            viewHolder.codeView.setText("兑换码:" + code.getRedeemCode());
            viewHolder.passwordView.setText("密码:" + code.getPassWord());
            // The handlers capture this row's bean and are reassigned on every bind, so a recycled
            // view copies the code it now displays.
            viewHolder.codeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardUtils.copyToClipboard(context, code.getRedeemCode());
                    Toast.makeText(context, "已复制兑换码", Toast.LENGTH_SHORT).show();
                }
            });

            // Copies the password rather than the code, with its own toast text.
            viewHolder.passwordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardUtils.copyToClipboard(context, code.getPassWord());
                    Toast.makeText(context, "已复制密码", Toast.LENGTH_SHORT).show();
                }
            });
        }
        return convertView;
    }

    private class RedeemCodeViewHolder{
        TextView codeView;
        TextView passwordView;
    }
}

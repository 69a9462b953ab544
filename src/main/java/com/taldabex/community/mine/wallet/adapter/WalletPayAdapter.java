/*
 * Renders each WalletPayBean as a row of the balance payment list, showing a label, the time, the
 * remaining balance and the amount. getView reuses row views through a ViewHolder in the view's
 * tag and rebinds the four texts from the item at the given position. Every row's amount gets a
 * leading minus and the c_00bb44 color, with no check of any type field. The list and the inflater
 * are fields of the BaseAdapter superclass.
 */
package com.taldabex.community.mine.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.wallet.bean.WalletPayBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.util.DateFormatter;

/**
 * 类描述：余额支付｜退款列表
 */
public class WalletPayAdapter extends BaseAdapter<WalletPayBean> {

    private static final String TAG = "WalletAccountDetailListViewAdpter";

    /**
     * The inflater is built from mContext after super(context) runs, because getView inflates rows
     * with it. No list is passed here.
     */
    public WalletPayAdapter(Context context) {
        super(context);
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A new row is inflated and its views are cached only when no view is passed in for reuse.
        // Otherwise the holder is taken from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.mine_wallet_adapter_accont_payorrefund_detail_list_item,
                    null);
            holder = new ViewHolder();

            //余额支付明细--账户明细
            holder.accountOptLabel = (TextView) convertView.findViewById(R.id.account_opt_label);
            //余额支付明细--时间
            holder.optTime = (TextView) convertView.findViewById(R.id.opt_time);
            //余额支付明细--余额
            holder.optRemainder = (TextView) convertView.findViewById(R.id.opt_remainder);
            //余额支付明细--金额
            holder.optMoney = (TextView) convertView.findViewById(R.id.opt_money);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        String productName = mList.get(position).getProductName();
        // The pay type name is added in parentheses only when non-null and non-empty. For example,
        // "A" with pay type "B" becomes "A(B)".
        if (mList.get(position).getPayTypeName() != null && mList.get(position).getPayTypeName().length() > 0) {
            productName = productName + "(" + mList.get(position).getPayTypeName() + ")";
        }
        holder.accountOptLabel.setText(productName);

        String optTime = DateFormatter.formatDate(mList.get(position).getOptTime(), "yyyy-MM-dd HH:mm:ss");
        holder.optTime.setText(optTime);

        String availablePredepositCash = "余额 :" + mList.get(position).getAvailablePredepositCash();
        holder.optRemainder.setText(availablePredepositCash);

        // The minus sign and color are set on every row, so a reused row never keeps a different
        // style.
        holder.optMoney.setText("-" + mList.get(position).getOptPredepositCash());
        holder.optMoney.setTextColor(mContext.getResources().getColor(R.color.c_00bb44));

        return convertView;
    }

    private class ViewHolder {

        //余额支付明细--账户明细
        public TextView accountOptLabel;
        //余额支付明细--时间
        public TextView optTime;
        //余额支付明细--余额
        public TextView optRemainder;
        //余额支付明细--金额
        public TextView optMoney;
    }
}

/*
 * Renders each WalletAccountBean as one row of the balance detail list, showing a label, the
 * operation time, the remaining balance and a signed amount. getView reuses row views through a
 * ViewHolder kept in each view's tag, then fills the four TextViews from the item at the requested
 * position. The item list and the inflater are fields of the BaseAdapter superclass, so the rows
 * show whatever list that superclass holds. The operation type value decides the sign and color of
 * the amount.
 */
package com.taldabex.community.mine.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.wallet.bean.WalletAccountBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.util.DateFormatter;

/**
 * 类描述：余额使用列表
 */
public class WalletAccountDetailAdapter extends BaseAdapter<WalletAccountBean> {

    private static final String TAG = "WalletAccountDetailListViewAdpter";

    /**
     * The constructor takes no list. It builds the inflater from mContext after super(context)
     * runs, because getView inflates rows with mInflater.
     */
    public WalletAccountDetailAdapter(Context context) {
        super(context);
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A null convertView means no row is available for reuse. A new row is inflated, and its
        // four TextViews are looked up once and cached in a ViewHolder set as the view's tag. A
        // reused row reads the holder back instead of searching the view tree again.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.mine_wallet_adapter_account_detail_list_item,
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
        // The pay type name is added in parentheses only when it is non-null and non-empty. For
        // example, product "A" with pay type "B" shows "A(B)", while an empty pay type leaves "A".
        if (mList.get(position).getPayTypeName() != null && mList.get(position).getPayTypeName().length() > 0) {
            productName = productName + "(" + mList.get(position).getPayTypeName() + ")";
        }
        holder.accountOptLabel.setText(productName);

        // Shows both date and time to the second, for example 2000-01-02 03:04:05.
        String optTime = DateFormatter.formatDate(mList.get(position).getOptTime(), "yyyy-MM-dd HH:mm:ss");
        holder.optTime.setText(optTime);

        String availablePredepositCash = "余额 :" + mList.get(position).getAvailablePredepositCash();
        holder.optRemainder.setText(availablePredepositCash);


        Integer optTypeValue = mList.get(position).getOptTypeValue();

        // A type value equal to 2 shows the amount with a leading minus in the c_00bb44 color. A
        // null or any other value shows a plus in c1. Both branches set the color explicitly,
        // because a reused row may still carry the color from the item it showed before.
        if (optTypeValue != null && Integer.valueOf(2).equals(optTypeValue)) {
            holder.optMoney.setText("-" + mList.get(position).getOptPredepositCash());
            holder.optMoney.setTextColor(mContext.getResources().getColor(R.color.c_00bb44));
        } else {
            holder.optMoney.setText("+" + mList.get(position).getOptPredepositCash());
            holder.optMoney.setTextColor(mContext.getResources().getColor(R.color.c1));
        }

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

/*
 * Shows one row per settlement charge, with its title, the total item count of the SKUs sharing
 * its charge type, the amount to pay and a details button. The SKU list is scanned on every bind
 * to pick out that row's SKUs. The same filtered list is handed to the details click handler, so a
 * tap passes exactly the items counted in the row. The charge list alone sets the row count; SKUs
 * whose type matches no charge never appear.
 */
package com.taldabex.community.business.mine.cart.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.cart.bean.SettlingChargeBean;
import com.taldabex.community.business.shop.bean.ShopSkuBean;

import java.util.ArrayList;
import java.util.List;

public class SettlementAdapter extends RecyclerView.Adapter<SettlementAdapter.ViewHolder> {
    SettlementListener listener;
    private List<SettlingChargeBean> charges;
    /**
     * May be null, in which case every row shows zero items.
     */
    private List<ShopSkuBean> skus;

    public SettlementAdapter(List<SettlingChargeBean> charges, List<ShopSkuBean> skus, SettlementListener listener) {
        this.listener = listener;
        this.charges = charges;
        this.skus = skus;
    }

    @Override
    public int getItemCount() {
        return charges == null ? 0 : charges.size();
    }

    @Override
    public SettlementAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_adapter_cart_settlement, parent, false);
        return new SettlementAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SettlementAdapter.ViewHolder holder, int position) {
        SettlingChargeBean chargeBean = charges.get(position);
        List<ShopSkuBean> others = filterSkusByChargeType(chargeBean.getChargeType());
        holder.titleView.setText(chargeBean.getChargeTitle());
        // Example: SKUs with charge types 1, 2, 1 and buy numbers 2, 3, 4 give the row for charge
        // type 1 the text 共 6 件，合计：.
        holder.countView.setText("共 " + sumBuyNum(others) + " 件，合计：");
        holder.priceView.setText("￥ " + chargeBean.getShouldPay());
        // The divider is hidden on the first row so separators appear only between charges.
        holder.lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.detailButton.setOnClickListener(new SettlementDetailClickListener(this, chargeBean, others));
    }

    /**
     * Builds a new list on each call, keeping the original SKU order; it returns an empty list
     * rather than null.
     */
    private List<ShopSkuBean> filterSkusByChargeType(int chargeType) {
        List<ShopSkuBean> filters = new ArrayList<>();
        if (skus != null) {
            for (int i = 0; i < skus.size(); i++) {
                if (chargeType == skus.get(i).getChargeType()) {
                    filters.add(skus.get(i));
                }
            }
        }
        return filters;
    }

    /**
     * Adds up each SKU's buy number; an empty list gives 0.
     */
    private int sumBuyNum(List<ShopSkuBean> skus) {
        int result = 0;
        for (ShopSkuBean sku : skus) {
            result += sku.getBuyNum();
        }
        return result;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView countView;
        private TextView priceView;
        private Button detailButton;
        private View lineView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.cart_settlement_adapter_title);
            countView = (TextView) itemView.findViewById(R.id.cart_settlement_adapter_count);
            priceView = (TextView) itemView.findViewById(R.id.cart_settlement_adapter_price);
            detailButton = (Button) itemView.findViewById(R.id.cart_settlement_adapter_button);
            lineView = itemView.findViewById(R.id.cart_settlement_adapter_line);
        }
    }

    /**
     * Host callback taking a charge type and a SKU list, the same pair of data that the details
     * click handler receives.
     */
    public interface SettlementListener {
        void onChargeDetailClicked(int chargeType, List<ShopSkuBean> skus);
    }
}

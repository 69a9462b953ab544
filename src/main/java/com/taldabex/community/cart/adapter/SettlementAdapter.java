/*
 * Lists one row per settlement charge. Each row shows the charge title, the total buy count of the
 * SKUs whose charge type matches that charge, and the amount to pay. Its button reports the charge
 * type and the same matching SKUs to SettlementListener. The SKU subset is rebuilt on each bind
 * from the shared skus list.
 */
package com.taldabex.community.cart.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.cart.bean.SettlingChargeBean;
import com.taldabex.community.business.shop.bean.ShopSkuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含缴费信息和费用信息的Adapter
 */

public class SettlementAdapter extends RecyclerView.Adapter<SettlementAdapter.SettlementViewHolder> {

    /**
     * One row per charge; a null list yields zero rows.
     */
    private List<SettlingChargeBean> charges;
    /**
     * All SKUs across charge types; rows pick out their own subset by charge type, and null is
     * treated as empty.
     */
    private List<ShopSkuBean> skus;
    private SettlementListener listener;

    public SettlementAdapter(List<SettlingChargeBean> charges, List<ShopSkuBean> skus, SettlementListener listener) {
        this.listener = listener;
        this.charges = charges;
        this.skus = skus;
    }

    public static class SettlementViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView count;
        private TextView price;
        private Button button;
        private View line;

        public SettlementViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.cart_settlement_adapter_title);
            count = (TextView) itemView.findViewById(R.id.cart_settlement_adapter_count);
            price = (TextView) itemView.findViewById(R.id.cart_settlement_adapter_price);
            button = (Button) itemView.findViewById(R.id.cart_settlement_adapter_button);
            line = itemView.findViewById(R.id.cart_settlement_adapter_line);
        }
    }

    @Override
    public SettlementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_adapter_cart_settlement, parent, false);
        return new SettlementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SettlementViewHolder holder, final int position) {
        final SettlingChargeBean charge = charges.get(position);
        // The filtered list is computed once per bind and captured by the click handler, so the
        // listener receives exactly the SKUs counted in this row.
        final List<ShopSkuBean> skuBeans = filterSkusByChargeType(charge.getChargeType());

        holder.title.setText(charge.getChargeTitle());
        // The total comes from summing buy counts, e.g. matching SKUs with 2 and 3 show 5; with no
        // matching SKUs it shows 0.
        holder.count.setText("共 " + sumBuyNum(skuBeans) + " 件，合计：");
        holder.price.setText("￥ " + charge.getShouldPay());

        // The divider is hidden on the first row so it only separates consecutive charges.
        holder.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onChargeClick(charge.getChargeType(), skuBeans);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return charges == null ? 0 : charges.size();
    }

    /**
     * Adds up getBuyNum over the list; an empty list gives 0.
     */
    private int sumBuyNum(List<ShopSkuBean> skus) {
        int sum = 0;
        for (ShopSkuBean cartBean : skus) {
            sum += cartBean.getBuyNum();
        }
        return sum;
    }

    /**
     * Returns a new list holding the SKUs whose charge type equals the given one, in their
     * original order. E.g. types [1, 2, 1] with chargeType 1 keep the first and third. A null skus
     * list gives an empty result.
     */
    private List<ShopSkuBean> filterSkusByChargeType(int chargeType) {
        List<ShopSkuBean> skuList = new ArrayList<>();
        if (skus != null) {
            for (int i = 0; i < skus.size(); i++) {
                if (chargeType == skus.get(i).getChargeType()) {
                    skuList.add(skus.get(i));
                }
            }
        }

        return skuList;
    }

    /**
     * Called with the charge type and its matching SKUs when a row's button is pressed.
     */
    public interface SettlementListener {

        void onChargeClick(int chargeType, List<ShopSkuBean> skus);

    }

}

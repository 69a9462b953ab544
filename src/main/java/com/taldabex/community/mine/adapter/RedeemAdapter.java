/*
 * Binds redeem-code orders to RecyclerView rows showing the business, the goods, a promotion
 * label, and the code and password, and handles taps inside each row. onBindViewHolder writes the
 * raw code, the password and the first action button into view tags. The holder's single click
 * handler reads those tags back. The button passes the action's skip model to the dispatcher, and
 * the code and password fields copy their raw values to the clipboard and show a toast. Clearing
 * the tags when data is absent keeps a recycled row from acting on another order's values.
 */
package com.taldabex.community.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineRedeemCodeBean;
import com.taldabex.community.business.mine.home.bean.MineRedeemCodeOrderBean;
import com.taldabex.community.business.mine.home.bean.MineShopOrderListBtnBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.util.ClipboardUtils;

import java.util.List;

public class RedeemAdapter extends RecyclerView.Adapter<RedeemAdapter.RedeemViewHolder> {
    /**
     * Used for image loading during bind and by the holder's click handler for dispatch, clipboard
     * and toasts.
     */
    private Context context;
    private List<MineRedeemCodeOrderBean> redeemOrders;

    public RedeemAdapter(Context context, List<MineRedeemCodeOrderBean> redeemListBeans) {
        this.context = context;
        this.redeemOrders = redeemListBeans;
    }

    @Override
    public int getItemCount() {
        return redeemOrders == null ? 0 : redeemOrders.size();
    }

    @Override
    public void onBindViewHolder(RedeemViewHolder holder, int position) {
        MineRedeemCodeOrderBean bean = redeemOrders.get(position);
        if (bean != null) {
            holder.businessName.setText(bean.getBusinessName());
            MineRedeemCodeOrderBean.OrderGoodsEntity orderGoods = bean.getOrderGood();
            if (orderGoods != null) {
                holder.goodsName.setText(orderGoods.getGoodsName());
                holder.goodsDesc.setText(orderGoods.getGoodsDesc());
                // Only the first SKU image URL is loaded.
                if (orderGoods.getSkuImgUrl() != null && orderGoods.getSkuImgUrl().size() > 0) {
                    ImageLoader.displayImage(context, orderGoods.getSkuImgUrl().get(0), holder.goodsImage);
                }
                // The promotion label is shown only for a non-null, non-empty name and is hidden
                // otherwise, so recycled rows do not keep an old label.
                if (orderGoods.getMarkingName() != null && !orderGoods.getMarkingName().equals("")) {
                    holder.markingName.setVisibility(View.VISIBLE);
                    holder.markingName.setText(orderGoods.getMarkingName());
                } else {
                    holder.markingName.setVisibility(View.GONE);
                }
            }
            MineRedeemCodeBean codeBean = bean.getRedeemCode();
            if (codeBean != null) {
                // The text carries a label prefix, so the raw values go into the tags; a tap
                // copies the code itself, not the prefixed text.
                holder.redeemCode.setText("兑换码:" + codeBean.getRedeemCode());
                holder.redeemPassword.setText("密码:" + codeBean.getPassWord());
                holder.redeemCode.setTag(codeBean.getRedeemCode());
                holder.redeemPassword.setTag(codeBean.getPassWord());
            } else {
                holder.redeemCode.setText("");
                holder.redeemPassword.setText("");
                holder.redeemCode.setTag(null);
                holder.redeemPassword.setTag(null);
            }
            List<MineShopOrderListBtnBean> shopOrderListBtnBeans = bean.getBtnSkipList();

            // Only the first entry of the button list is used; with none, the tag is cleared and a
            // tap on the button does nothing.
            if (shopOrderListBtnBeans != null && shopOrderListBtnBeans.size() > 0) {
                MineShopOrderListBtnBean btnBean = shopOrderListBtnBeans.get(0);
                holder.button.setTag(btnBean);

            } else {
                holder.button.setTag(null);
            }


        }
    }


    @Override
    public RedeemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row keeps its root layout
        // parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_adapter_redeem, parent, false);
        RedeemViewHolder viewHolder = new RedeemViewHolder(view);
        return viewHolder;
    }

    /**
     * Inner rather than static, so the click handler can reach the adapter's context. One listener
     * serves the button, code and password views and tells them apart by view id.
     */
    public class RedeemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView businessName;
        private ImageView goodsImage;
        private TextView markingName;
        private TextView goodsName;
        private TextView goodsDesc;
        private TextView redeemCode;
        private TextView redeemPassword;
        private TextView button;

        public RedeemViewHolder(View itemView) {
            super(itemView);
            businessName = (TextView) itemView.findViewById(R.id.redeem_adapter_businessName);
            goodsImage = (ImageView) itemView.findViewById(R.id.redeem_adapter_goodsImage);
            markingName = (TextView) itemView.findViewById(R.id.redeem_adapter_markingName);
            goodsName = (TextView) itemView.findViewById(R.id.redeem_adapter_goodsName);
            goodsDesc = (TextView) itemView.findViewById(R.id.redeem_adapter_goodsDesc);
            redeemCode = (TextView) itemView.findViewById(R.id.redeem_adapter_redeemCode);
            redeemPassword = (TextView) itemView.findViewById(R.id.redeem_adapter_redeemPassword);
            button = (TextView) itemView.findViewById(R.id.redeem_adapter_button);
            button.setOnClickListener(this);
            redeemCode.setOnClickListener(this);
            redeemPassword.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Each case acts only when its tag is set, which onBindViewHolder does only when the
            // row's order carries that data.
            switch (v.getId()) {
                case R.id.redeem_adapter_button:
                    if (v.getTag() != null) {
                        MineShopOrderListBtnBean mineShopOrderListBtnBean = (MineShopOrderListBtnBean) v.getTag();
                        SkipDispatcher.getInstance().handleQrCode(context, mineShopOrderListBtnBean.getSkipModel());
                    }
                    break;
                case R.id.redeem_adapter_redeemCode:
                    if (redeemCode.getTag() != null) {
                        ClipboardUtils.copyText(context, redeemCode.getTag().toString());
                        Toast.makeText(context, "已复制兑换码", Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.redeem_adapter_redeemPassword:
                    if (redeemPassword.getTag() != null) {
                        ClipboardUtils.copyText(context, redeemPassword.getTag().toString());
                        Toast.makeText(context, "已复制密码", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Binds family-pay relations into RecyclerView rows, showing either the To-side person with
 * amounts used this month (type 1) or the From-side person with remaining wallet and ticket
 * balances (type 2). onCreateViewHolder hands the current click listener to each holder,
 * onBindViewHolder stores the relation as the row's tag, and the holder reads that tag back when
 * its user area is clicked. setOnItemClickListener therefore has to be called before rows are
 * created; holders made earlier keep the listener they were built with.
 */
package com.taldabex.community.familypay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.familypay.bean.FamilyPayHomeBean;
import com.taldabex.community.business.mine.familypay.model.FamilyPayIndexModel;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.CircleImageView;

import java.util.List;

public class FamilyPayOpeningAdapter extends RecyclerView.Adapter<FamilyPayOpeningAdapter.OpeningViewHolder> {

    /**
     * Receives the clicked user-area view and the relation bound to that row.
     */
    public interface OpeningItemClickListener {
        void onItemClick(View view, FamilyPayHomeBean.RelationListEntity relations);
    }

    public static class OpeningViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Copied from the adapter at creation time; null when no listener had been set.
         */
        private OpeningItemClickListener listener;

        private CircleImageView headImageView;
        private TextView nameView;
        private TextView phoneView;
        private TextView surplusTitleView;
        private TextView surplusPriceView;
        private TextView ticketTitleView;
        private TextView ticketPriceView;

        /**
         * Leaves the listener and every view field null, so the getters return null;
         * onCreateViewHolder uses the two-argument constructor instead.
         */
        public OpeningViewHolder(View itemView) {
            super(itemView);

        }

        public OpeningViewHolder(View itemView, OpeningItemClickListener listener) {
            super(itemView);

            this.listener = listener;
            // Only the user layout is clickable, so the view passed to the listener is that
            // layout, not the whole row.
            itemView.findViewById(R.id.familyPay_home_opening_UserLayout).setOnClickListener(this);
            headImageView = itemView.findViewById(R.id.familyPay_home_opening_Image);
            nameView = itemView.findViewById(R.id.familyPay_home_opening_Name);
            phoneView = itemView.findViewById(R.id.familyPay_home_opening_PhoneNum);
            surplusTitleView = itemView.findViewById(R.id.familyPay_home_opening_SurplusTitle);
            surplusPriceView = itemView.findViewById(R.id.familyPay_home_opening_SurplusPrice);
            ticketTitleView = itemView.findViewById(R.id.familyPay_home_opening_TicketTitle);
            ticketPriceView = itemView.findViewById(R.id.familyPay_home_opening_TicketPrice);
        }

        public ImageView getHeadImageView() {
            return headImageView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getPhoneView() {
            return phoneView;
        }

        public TextView getSurplusPriceView() {
            return surplusPriceView;
        }

        public TextView getSurplusTitleView() {
            return surplusTitleView;
        }

        public TextView getTicketPriceView() {
            return ticketPriceView;
        }

        public TextView getTicketTitleView() {
            return ticketTitleView;
        }

        @Override
        public void onClick(View v) {
            if(listener != null){
                // The tag is set in onBindViewHolder, so it matches the relation last bound to
                // this holder.
                listener.onItemClick(v, (FamilyPayHomeBean.RelationListEntity)itemView.getTag());
            }
        }
    }

    private List<FamilyPayHomeBean.RelationListEntity> relations;
    private OpeningItemClickListener listener = null;
    private int type;
    private Context context;
    public FamilyPayOpeningAdapter(Context context, List<FamilyPayHomeBean.RelationListEntity> relations,
                                   @FamilyPayIndexModel.Type int type){
        this.relations = relations;
        this.type = type;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(OpeningViewHolder holder, int position) {
        FamilyPayHomeBean.RelationListEntity relation = relations.get(position);
        holder.itemView.setTag(relation);
        // Holders are recycled, so both amounts are cleared first; otherwise a row with null
        // payment or ticket info would show the previous row's amounts.
        holder.getSurplusPriceView().setText("");
        holder.getTicketPriceView().setText("");

        // A type other than 1 or 2 matches no case, leaving image, name, phone and titles as they
        // were from earlier binds.
        switch (type){
            case 1:
                ImageLoader.loadDefaultImage(context, relation.getHeadImgTo(), holder.getHeadImageView());
                holder.getNameView().setText(relation.getNameTo());
                holder.getPhoneView().setText(relation.getMobileTo());
                // Type 1 titles read as used this month and tickets used this month, and the
                // amounts come from getUsedPaymentAmount.
                holder.getSurplusTitleView().setText("本月已使用");
                holder.getTicketTitleView().setText("本月千丁券已使用");
                // Payment and ticket info may be null; the matching price view then stays empty, as
                // it is cleared before the switch.
                if (relation.getPaymentInfo() != null) {
                    FamilyPayHomeBean.RelationListEntity.PaymentInfoEntity paymentInfo = relation.getPaymentInfo();
                    holder.getSurplusPriceView().setText(String.valueOf(paymentInfo.getUsedPaymentAmount()));
                }

                if (relation.getTicketInfo() != null) {
                    FamilyPayHomeBean.RelationListEntity.TicketInfoEntity ticketInfo = relation.getTicketInfo();
                    holder.getTicketPriceView().setText(String.valueOf(ticketInfo.getUsedPaymentAmount()));
                }
                break;
            case 2:
                ImageLoader.loadDefaultImage(context, relation.getHeadImgFrom(), holder.getHeadImageView());
                holder.getNameView().setText(relation.getNameFrom());
                holder.getPhoneView().setText(relation.getMobileFrom());
                // Type 2 shows wallet remaining and available tickets, filled from getRemainQuota
                // of each info object.
                holder.getSurplusTitleView().setText("钱包剩余");
                holder.getTicketTitleView().setText("可用千丁券");
                if (relation.getPaymentInfo() != null) {
                    FamilyPayHomeBean.RelationListEntity.PaymentInfoEntity paymentInfo = relation.getPaymentInfo();
                    holder.getSurplusPriceView().setText(String.valueOf(paymentInfo.getRemainQuota()));
                }

                if (relation.getTicketInfo() != null) {
                    FamilyPayHomeBean.RelationListEntity.TicketInfoEntity ticketInfo = relation.getTicketInfo();
                    holder.getTicketPriceView().setText(String.valueOf(ticketInfo.getRemainQuota()));
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        // relations must not be null; an empty list simply shows no rows.
        return relations.size();
    }

    @Override
    public OpeningViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_adapter_familypay_opening_item, parent, false);
        OpeningViewHolder holder = new OpeningViewHolder(view, listener);
        return holder;
    }

    /**
     * Affects only holders created after this call.
     */
    public void setOnItemClickListener(OpeningItemClickListener listener){
        this.listener = listener;
    }

}

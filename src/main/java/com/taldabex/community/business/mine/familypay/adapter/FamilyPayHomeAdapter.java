/*
 * Binds family-pay relation rows into a RecyclerView for one of two list kinds chosen at
 * construction. onBindViewHolder takes the avatar, name and phone from either the To or the From
 * side of each relation, fills the two amount views, and stores the relation as the row's tag.
 * Each ViewHolder looks up its views once and, when its user area is tapped, hands that tag to the
 * listener it received when it was created.
 */
package com.taldabex.community.business.mine.familypay.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.familypay.bean.FamilyPayHomeBean;
import com.taldabex.community.business.mine.familypay.model.FamilyPayIndexModel;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.CircleImageView;

import java.util.List;

public class FamilyPayHomeAdapter extends RecyclerView.Adapter<FamilyPayHomeAdapter.ViewHolder> {

    /**
     * Used only to load avatars through ImageLoader; inflation in onCreateViewHolder uses the
     * parent's own context instead.
     */
    private Context context;
    /**
     * Held by reference: the fragments pass their own list, so the changes they make to it show up
     * here after a notify call.
     */
    private List<FamilyPayHomeBean.RelationListEntity> relations;
    private OnItemClickListener listener = null;
    /**
     * Selects the branch in onBindViewHolder; any value other than 1 or 2 binds no text or image.
     */
    private int type;

    public FamilyPayHomeAdapter(Context context, List<FamilyPayHomeBean.RelationListEntity> relations, @FamilyPayIndexModel.Type int type) {
        this.relations = relations;
        this.type = type;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final FamilyPayHomeBean.RelationListEntity relation = relations.get(position);
        // ViewHolder.onClick reads this tag, so it has to be set on every bind, or a recycled row
        // would report the relation it showed before.
        holder.itemView.setTag( relation );
        // 1: relations this user opened for others, 2: relations opened for this user
        switch (type){
            case 1:
                // Type 1 reads the To fields and the used amounts, while type 2 below reads the
                // From fields and the remaining quotas.
                ImageLoader.loadImage(context, relation.getHeadImgTo(), holder.getAvatar());
                holder.getNameView().setText(relation.getNameTo());
                holder.getPhoneView().setText(relation.getMobileTo());
                holder.getSurplusTitleView().setText("本月已使用");
                holder.getTicketTitleView().setText("本月千丁券已使用");
                // When payment or ticket info is null, its price view is left empty during this bind.
                holder.getSurplusPriceView().setText("");
                holder.getTicketPriceView().setText("");
                if( relation.getPaymentInfo() != null ){
                    FamilyPayHomeBean.RelationListEntity.PaymentInfoEntity paymentInfo= relation.getPaymentInfo();
                    holder.getSurplusPriceView().setText(String.valueOf(paymentInfo.getUsedPaymentAmount()));
                }
                if( relation.getTicketInfo() != null ){
                    FamilyPayHomeBean.RelationListEntity.TicketInfoEntity ticketInfo= relation.getTicketInfo();
                    holder.getTicketPriceView().setText(String.valueOf(ticketInfo.getUsedPaymentAmount()));
                }
                break;

            case 2:
                ImageLoader.loadImage(context, relation.getHeadImgFrom(), holder.getAvatar());
                holder.getNameView().setText(relation.getNameFrom());
                holder.getPhoneView().setText(relation.getMobileFrom());
                holder.getSurplusTitleView().setText("钱包剩余");
                holder.getTicketTitleView().setText("可用千丁券");
                // Clearing first matters because holders are recycled: without it, a row whose
                // info is null would keep the amount from the row it showed before.
                holder.getSurplusPriceView().setText("");
                holder.getTicketPriceView().setText("");
                if( relation.getPaymentInfo() != null ){
                    FamilyPayHomeBean.RelationListEntity.PaymentInfoEntity paymentInfo= relation.getPaymentInfo();
                    holder.getSurplusPriceView().setText(String.valueOf(paymentInfo.getRemainQuota()));
                }
                if( relation.getTicketInfo() != null ){
                    FamilyPayHomeBean.RelationListEntity.TicketInfoEntity ticketInfo= relation.getTicketInfo();
                    holder.getTicketPriceView().setText(String.valueOf(ticketInfo.getRemainQuota()));
                }
                break;

            // Any other type leaves the row's texts as they were inflated or as the last bind left
            // them.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return relations.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.mine_adapter_familypay_opening_item, parent, false);
        // The listener is copied into the holder here, so setOnItemClickListener must be called
        // before rows are created, or those holders keep the old one.
        return new ViewHolder(view, listener);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }



    public interface OnItemClickListener {
        void onItemClick(View view, FamilyPayHomeBean.RelationListEntity relation);
    }
    /**
     * Caches the row's views and forwards taps on the user layout; only the two-argument
     * constructor looks the views up, so a holder built with the one-argument form has null
     * getters and no click handling.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener listener;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            // Only the user layout gets the click handler, so taps elsewhere on the row do not
            // call the listener.
            itemView.findViewById(R.id.familyPay_home_opening_UserLayout).setOnClickListener(this);

            avatar = (CircleImageView)itemView.findViewById(R.id.familyPay_home_opening_Image);
            nameView = (TextView)itemView.findViewById(R.id.familyPay_home_opening_Name);
            phoneView = (TextView)itemView.findViewById(R.id.familyPay_home_opening_PhoneNum);
            surplusTitleView = (TextView)itemView.findViewById(R.id.familyPay_home_opening_SurplusTitle);
            surplusPriceView = (TextView)itemView.findViewById(R.id.familyPay_home_opening_SurplusPrice);
            ticketTitleView = (TextView) itemView.findViewById(R.id.familyPay_home_opening_TicketTitle);
            ticketPriceView = (TextView)itemView.findViewById(R.id.familyPay_home_opening_TicketPrice);
        }
        private CircleImageView avatar;
        private TextView nameView;
        private TextView phoneView;
        private TextView surplusTitleView;
        private TextView surplusPriceView;
        private TextView ticketTitleView;
        private TextView ticketPriceView;

        public ImageView getAvatar() {
            return avatar;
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
            // With a null listener a tap does nothing; the tag is cast back to the relation that
            // onBindViewHolder stored on the row.
            if( listener != null){
                listener.onItemClick(v, (FamilyPayHomeBean.RelationListEntity) itemView.getTag());
            }
        }
    }

}

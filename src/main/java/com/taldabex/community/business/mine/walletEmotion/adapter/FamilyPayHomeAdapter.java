/*
 * Binds a list of relation entries to rows of one item layout, each showing one party's avatar,
 * name and mobile plus two amount figures. The type given to the constructor picks, for every row,
 * which side of the relation is shown and which amounts appear: type 1 shows the To fields with
 * used amounts, and type 2 shows the From fields with remaining quotas. Each bound row stores its
 * entry as the item view's tag. A click on the row's user area reads that tag back and hands it to
 * the listener the holder received when it was created.
 */
package com.taldabex.community.business.mine.walletEmotion.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.walletEmotion.bean.FamilyPayHomeBean;
import com.taldabex.community.business.mine.walletEmotion.webrequest.FamilyPayService;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.selvevio.uicomp.widget.imageview.CircleImageView;

import java.util.List;

public class FamilyPayHomeAdapter extends RecyclerView.Adapter<FamilyPayHomeAdapter.ViewHolder>{

    /**
     * Held by reference as passed in, not copied, so edits the caller makes to the list appear
     * once the RecyclerView is notified.
     */
    private List<FamilyPayHomeBean.RelationListEntity> homeBean;
    /**
     * Read only in onCreateViewHolder, so setOnItemClickListener must run before rows are created;
     * holders made earlier keep whatever listener they got, possibly null.
     */
    private OnItemClickListener mOnItemClickListener=null;
    /**
     * Fixed for the adapter's life and checked on every bind; only the values 1 and 2 have cases.
     */
    private int type;

    public FamilyPayHomeAdapter(List<FamilyPayHomeBean.RelationListEntity> homeBean, @FamilyPayService.Type int type) {
        this.homeBean=homeBean;
        this.type=type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, with false because RecyclerView
        // attaches the row itself.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_adapter_familypay_opening_item,parent,false);
        return new ViewHolder(v,mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        FamilyPayHomeBean.RelationListEntity relationListEntity=homeBean.get(position);
        // ViewHolder.onClick casts this tag back and passes it to the listener, so it is reset on
        // every bind to match the row's current entry.
        holder.itemView.setTag(relationListEntity);
        // Holders are recycled, so without this reset a row could keep the amounts of whichever
        // entry it showed before.
        holder.getSurplusPriceView().setText("");
        holder.getTicketPriceView().setText("");

        // Any other type value sets nothing here, leaving image, name, phone and titles as the
        // recycled holder last had them.
        switch (type){
            case 1:
                ImageLoaderUtils.displayImage(relationListEntity.getHeadImgTo(),holder.getImageView());
                holder.getNameTextView().setText(relationListEntity.getNameTo());
                holder.getPhoneTextView().setText(relationListEntity.getMobileTo());

                holder.getSurplusTitleView().setText("本月已使用");
                holder.getTicketTitleView().setText("本月千丁券已使用");

                // If paymentInfo or ticketInfo is null, the price text stays empty, as it is
                // cleared before the switch.
                if(relationListEntity.getPaymentInfo()!=null){
                    FamilyPayHomeBean.RelationListEntity.PaymentInfoEntity paymentInfoEntity=relationListEntity.getPaymentInfo();
                    // Example: a usedPaymentAmount of "12.5" shows as 12.5, and one set through
                    // the setter as null or "" shows as 0.
                    holder.getSurplusPriceView().setText(String.valueOf(paymentInfoEntity.getUsedPaymentAmount()));
                }
                if(relationListEntity.getTicketInfo()!=null){
                    FamilyPayHomeBean.RelationListEntity.TicketInfoEntity ticketInfoEntity=relationListEntity.getTicketInfo();
                    holder.getTicketPriceView().setText(String.valueOf(ticketInfoEntity.getUsedPaymentAmount()));
                }
                break;
            case 2:
                // Mirrors type 1 but reads the From side and the remaining quota instead of the
                // used amount.
                ImageLoaderUtils.displayImage(relationListEntity.getHeadImgFrom(),holder.getImageView());
                holder.getNameTextView().setText(relationListEntity.getNameFrom());
                holder.getPhoneTextView().setText(relationListEntity.getMobileFrom());

                holder.getSurplusTitleView().setText("钱包剩余");
                holder.getTicketTitleView().setText("可用千丁券");

                if(relationListEntity.getPaymentInfo()!=null){
                    FamilyPayHomeBean.RelationListEntity.PaymentInfoEntity paymentInfoEntity=relationListEntity.getPaymentInfo();
                    holder.getSurplusPriceView().setText(String.valueOf(paymentInfoEntity.getRemainQuota()));
                }
                if(relationListEntity.getTicketInfo()!=null){
                    FamilyPayHomeBean.RelationListEntity.TicketInfoEntity ticketInfoEntity=relationListEntity.getTicketInfo();
                    holder.getTicketPriceView().setText(String.valueOf(ticketInfoEntity.getRemainQuota()));
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return homeBean.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CircleImageView imageView;
        private TextView nameTextView;
        private TextView phoneTextView;

        private TextView surplusTitleView;
        private TextView surplusPriceView;

        private TextView ticketTitleView;
        private TextView ticketPriceView;

        private OnItemClickListener mOnItemClickListener;

        /**
         * Leaves every view field and the listener null; onCreateViewHolder uses the two-argument
         * constructor instead.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Views are looked up once here and cached for every later bind. Only the user layout gets
         * the click handler, so taps elsewhere on the row do not reach the listener.
         */
        public ViewHolder(View itemView,OnItemClickListener mOnItemClickListener){
            super(itemView);
            this.mOnItemClickListener=mOnItemClickListener;

            View pay=itemView.findViewById(R.id.familyPay_home_opening_UserLayout);
            pay.setOnClickListener(this);

            imageView= (CircleImageView) itemView.findViewById(R.id.familyPay_home_opening_Image);
            nameTextView= (TextView) itemView.findViewById(R.id.familyPay_home_opening_Name);
            phoneTextView= (TextView) itemView.findViewById(R.id.familyPay_home_opening_PhoneNum);

            surplusTitleView= (TextView) itemView.findViewById(R.id.familyPay_home_opening_SurplusTitle);
            surplusPriceView= (TextView) itemView.findViewById(R.id.familyPay_home_opening_SurplusPrice);

            ticketTitleView= (TextView) itemView.findViewById(R.id.familyPay_home_opening_TicketTitle);
            ticketPriceView= (TextView) itemView.findViewById(R.id.familyPay_home_opening_TicketPrice);
        }

        public ImageView getImageView() {
            return imageView;
        }

        public TextView getNameTextView() {
            return nameTextView;
        }

        public TextView getPhoneTextView() {
            return phoneTextView;
        }

        public TextView getSurplusTitleView() {
            return surplusTitleView;
        }

        public TextView getSurplusPriceView() {
            return surplusPriceView;
        }

        public TextView getTicketTitleView() {
            return ticketTitleView;
        }

        public TextView getTicketPriceView() {
            return ticketPriceView;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener!=null){
                // v is the clicked user layout, not the whole row, and the entry comes from the
                // tag set in the most recent bind.
                mOnItemClickListener.onItemClick(v,(FamilyPayHomeBean.RelationListEntity)itemView.getTag());
            }
        }
    }

    /**
     * Affects only holders created after this call, as the field is read at holder creation.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener=listener;
    }

    public interface OnItemClickListener{
        void onItemClick(View v,FamilyPayHomeBean.RelationListEntity data);
    }
}

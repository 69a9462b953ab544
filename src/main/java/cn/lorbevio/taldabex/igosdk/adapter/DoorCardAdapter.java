/*
 * Shows door cards in a RecyclerView, one setting item per card labelled with the card's name, and
 * hands the tapped card to the DoorCardCallback given through setOnCardClickListener. The
 * constructor keeps the caller's list reference and puts a new empty list in its place when given
 * null.
 */
package cn.lorbevio.taldabex.igosdk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.result.DoorCardResult;
import cn.lorbevio.taldabex.igosdk.interfaces.DoorCardCallback;
import cn.lorbevio.taldabex.igosdk.mvp.widget.CommonSettingItemView;

import java.util.ArrayList;
import java.util.List;

public class DoorCardAdapter extends RecyclerView.Adapter<DoorCardAdapter.DoorCardViewHolder> {
    /**
     * Never null after construction, because the constructor swaps a null argument for an empty
     * ArrayList.
     */
    private List<DoorCardResult> cardInfoList;
    private DoorCardCallback listener;

    public DoorCardAdapter(List<DoorCardResult> cardInfoList) {
        this.cardInfoList = null == cardInfoList ? new ArrayList<>() : cardInfoList;
    }

    @Override
    public int getItemCount() {
        return cardInfoList == null ? 0 : cardInfoList.size();
    }

    @NonNull
    @Override
    public DoorCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_door_card, parent, false);
        return new DoorCardViewHolder(rootView);
    }

    public void setOnCardClickListener(DoorCardCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final DoorCardViewHolder holder, int position) {
        // The card is read by position here only for the label; the click handler below looks it
        // up again when tapped.
        DoorCardResult cardInfo = cardInfoList.get(position);
        // A null card or a null name gets an empty label, and any earlier click listener is cleared.
        if (cardInfo == null || cardInfo.getName() == null) {
            holder.cardInfoView.setLabel("");
            holder.cardInfoView.setOnClickListener(null);
        } else {
            holder.cardInfoView.setLabel(cardInfo.getName());
            holder.cardInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The card is fetched with holder.getAdapterPosition() at tap time rather
                        // than the bound position, so a row that has moved since binding reports
                        // the card now at its place. The listener field is also read at tap time,
                        // so a listener set after binding still receives clicks.
                        listener.onResult(cardInfoList.get(holder.getAdapterPosition()));
                    }
                }
            });
        }
    }

    class DoorCardViewHolder extends RecyclerView.ViewHolder {
        CommonSettingItemView cardInfoView;

        DoorCardViewHolder(View itemView) {
            super(itemView);
            // Label and click handling both go on this csiv_card_info view inside item_door_card,
            // not on the row root.
            cardInfoView = itemView.findViewById(R.id.csiv_card_info);
        }
    }


}

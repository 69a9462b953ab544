/*
 * Shows a list of door names, one per row, and reports a tap on a row's name to one optional
 * listener along with the name and the row index. The base adapter supplies the backing list and
 * the inflater, and this class binds the text and wires the click.
 */
package com.taldabex.community.common.thirdopendoor.telvozo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taldabex.community.R;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewAdapter2;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;

import java.util.List;

public class DoorListAdapter2 extends QDBaseRecyclerViewAdapter2<DoorListAdapter2.DoorViewHolder, String> {
    private OnDoorClickListener onDoorClickListener;

    public DoorListAdapter2(Context context, List<String> objects) {
        super(context, objects);
    }

    /**
     * Reads the listener when the tap happens, not when the row is bound, so a listener set after
     * binding still gets taps. With no listener set, taps are ignored.
     */
    @Override
    public void onBindViewHolder(@NonNull DoorViewHolder doorViewHolder, @SuppressLint("RecyclerView") int i) {
        final String name = mList.get(i);
        doorViewHolder.nameView.setText(name);
        doorViewHolder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDoorClickListener != null) {
                    onDoorClickListener.onDoorClick(name, i);
                }
            }
        });
    }

    @NonNull
    @Override
    public DoorViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself.
        View view = mInflater.inflate(getItemLayoutID(), viewGroup, false);
        return new DoorViewHolder(view);
    }

    public void setOnDoorClickListener(OnDoorClickListener onDoorClickListener) {
        this.onDoorClickListener = onDoorClickListener;
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_door_list;
    }

    /**
     * Looks up the name view once per holder, so rebinding only replaces its text and its click
     * handler.
     */
    class DoorViewHolder extends QDBaseRecyclerViewHolder {
        private TextView nameView;

        public DoorViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) findViewById(R.id.door_name);
        }
    }

    public interface OnDoorClickListener {
        void onDoorClick(String name, int position);
    }
}

/*
 * Feeds a horizontal RecyclerView of doors from a list of DoorDetailBean, showing each door's name
 * in a row inflated from adapter_door_list_hor. setDoorListData swaps in the list and redraws
 * every row. Each row's clickable container carries its bound position as a tag. The adapter is
 * that container's click listener and hands the view and position on to the OnItemClickListener
 * the caller set.
 */
package com.taldabex.community.global.opendoor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.global.opendoor.bean.DoorDetailBean;

import java.util.List;

/**
 * 设备列表 横向适配器
 */

public class DoorListAdapter extends RecyclerView.Adapter<DoorListAdapter.DoorListViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<DoorDetailBean> mDoorDetailBeans;
    private final LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;


    public DoorListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound before setDoorListData is called with
        // data.
        return mDoorDetailBeans == null ? 0 : mDoorDetailBeans.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before setOnItemClickListener is called are dropped. The tag is the
        // Integer stored by onBindViewHolder, so the position reported is the one from the row's
        // last bind.
        if (mOnItemClickListener!=null) {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }

    }


    public class DoorListViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImageView;
        private final TextView mTextView;
        private final RelativeLayout mLlContain;

        public DoorListViewHolder(View holderView) {
            super(holderView);
            mLlContain = (RelativeLayout) holderView.findViewById(R.id.ll_door);
            mImageView = (ImageView) holderView.findViewById(R.id.iv_icon);
            mTextView = (TextView) holderView.findViewById(R.id.tv_name);
        }
    }

    /**
     * The list is kept by reference, not copied, so later changes to it show only after another
     * call or a notify on the adapter.
     */
    public void setDoorListData(List<DoorDetailBean> doorDetailBeans) {
        this.mDoorDetailBeans=doorDetailBeans;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        void onItemClick(View v,int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener=onItemClickListener;
    }


    @Override
    public void onBindViewHolder(@NonNull DoorListViewHolder holder, int position) {
        if (mDoorDetailBeans != null) {
            DoorDetailBean doorDetailBean = mDoorDetailBeans.get(position);
            if (!TextUtils.isEmpty(doorDetailBean.getName())) {
                holder.mTextView.setText(doorDetailBean.getName());
            } else {
                // Clears the label for an empty or null name so that a recycled row does not keep
                // the previous door's name.
                holder.mTextView.setText("");
            }
            // The position is stored on the container that onCreateViewHolder wired to onClick,
            // and onClick reads it back from there.
            holder.mLlContain.setTag(position);
        }
    }

    @NonNull
    @Override
    public DoorListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View  holderView = mLayoutInflater.inflate(R.layout.adapter_door_list_hor,parent,false);
        DoorListViewHolder doorListViewHolder = new DoorListViewHolder(holderView);
        // The listener is attached once per holder here rather than on each bind, which is why the
        // position travels in the tag.
        doorListViewHolder.mLlContain.setOnClickListener(this);
        return doorListViewHolder;
    }



}

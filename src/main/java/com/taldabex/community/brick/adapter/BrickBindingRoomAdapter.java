/*
 * Binds a RecyclerView of single-line rows for a mixed list of location beans held in the base
 * adapter's list. setData replaces the list and addItems appends to it, and both redraw every row.
 * Each bound row shows text picked by the item's runtime type, and a tap on the row hands that
 * item to the registered listener.
 */
package com.taldabex.community.brick.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickAreaJsonBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBuildBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickCityBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickGroupsBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProvinceBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRegionsBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewAdapter;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 类描述：绑定房间适配器
 */
public class BrickBindingRoomAdapter extends QDBaseRecyclerViewAdapter<BrickBindingRoomAdapter.ItemViewHolder,BaseBean> {
	/**
	 * Stays null until setOnItemClickListener is called; taps before then do nothing.
	 */
	private OnItemClickListener listener;

	public BrickBindingRoomAdapter(Context context) {
		super(context,new ArrayList<BaseBean>());
	}

	/**
	 * Appends without clearing, so calling it twice with the same list shows those items twice.
	 */
	public void addItems(List<? extends BaseBean> items) {
		this.mList.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	protected int getItemLayoutID(){
		return R.layout.item_select_room_bind;
	}
	@Override
	public void onBindViewHolder(ItemViewHolder holder, final int position) {
		// Rooms show their description and groups their group name; the other listed types show
		// their name. An item of any other type leaves the reused holder's earlier text.
		if (mList.get(position) instanceof BrickProjectBean) {
			BrickProjectBean bean = (BrickProjectBean) mList.get(position);
			holder.nameView.setText(bean.getName());
		} else if (mList.get(position) instanceof BrickBuildBean) {
			BrickBuildBean bean = (BrickBuildBean) mList.get(position);
			holder.nameView.setText(bean.getName());
		} else if (mList.get(position) instanceof BrickRoomBean) {
			BrickRoomBean bean = (BrickRoomBean) mList.get(position);
			holder.nameView.setText(bean.getDesc());
		} else if (mList.get(position) instanceof BrickGroupsBean) {
			BrickGroupsBean bean = (BrickGroupsBean) mList.get(position);
			holder.nameView.setText(bean.getGroupName());
		} else if (mList.get(position) instanceof BrickProvinceBean) {
			BrickProvinceBean bean = (BrickProvinceBean) mList.get(position);
			holder.nameView.setText(bean.getName());
		} else if (mList.get(position) instanceof BrickCityBean) {
			BrickCityBean bean = (BrickCityBean) mList.get(position);
			holder.nameView.setText(bean.getName());
		} else if (mList.get(position) instanceof BrickAreaJsonBean) {
			BrickAreaJsonBean bean = (BrickAreaJsonBean) mList.get(position);
			holder.nameView.setText(bean.getName());
		} else if (mList.get(position) instanceof BrickRegionsBean) {
			BrickRegionsBean bean = (BrickRegionsBean) mList.get(position);
			holder.nameView.setText(bean.getName());
		}
		// A fresh click listener is set on each bind, replacing the one left by the holder's
		// previous item.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					// The item is read at click time, using the position captured when the row was
					// bound.
					listener.onItemClick(mList.get(position));
				}
			}
		});
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing the parent with attachToRoot false gives the row layout parameters from the
		// RecyclerView without attaching it here; the RecyclerView attaches it itself.
		View view = mInflater.inflate(getItemLayoutID(), parent, false);
		return new ItemViewHolder(view);
	}

	static class ItemViewHolder extends QDBaseRecyclerViewHolder {
		private TextView nameView;

		public ItemViewHolder(View itemView) {
			super(itemView);
			nameView = (TextView) findViewById(R.id.tv_name);
		}
	}

	public interface OnItemClickListener {
		public void onItemClick(BaseBean data);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Clears before adding so the new list replaces all rows; the rebind that follows also renews
	 * each row's click listener.
	 */
	public void setData(List<? extends BaseBean> list){
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}
}

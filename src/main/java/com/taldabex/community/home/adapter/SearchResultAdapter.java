/*
 * Displays service search results in a RecyclerView as either a list or a grid. The current
 * LayoutManagerType drives three things: the view type, which holder and layout are created, and
 * how a row is bound. Each holder gets the click listener that is set at the moment it is created.
 * Binding stores the service bean in the row's tag, and a tap later reads it back from there. The
 * listener then receives the tapped view and that bean.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.fragment.SearchResultFragment;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Null until setItemClickListener is called. Holders copy it when they are created, so it
	 * should be set before the first layout.
	 */
	private OnServiceClickListener itemClickListener = null;

	/**
	 * 根据recycleview不同布局显示列表数据
	 */
	private SearchResultFragment.LayoutManagerType layoutManagerType;

	private List<ManagerServiceBean> services;

	private Context context;

	public SearchResultAdapter(Context context,
			List<ManagerServiceBean> services,
			SearchResultFragment.LayoutManagerType layoutManagerType) {
		this.layoutManagerType = layoutManagerType;
		this.services = services;
		this.context = context;
	}

	/**
	 * Changes only the mode used for later creation and binding. Holders already created keep
	 * their class and carry the old mode as their view type, so they are not bound in the new
	 * mode.
	 */
	public void setLayoutManagerType(
			SearchResultFragment.LayoutManagerType layoutManagerType) {
		this.layoutManagerType = layoutManagerType;
	}

	@Override
	public int getItemViewType(int position) {
		// Every row gets the same view type, the ordinal of the current mode, so rows built in one
		// mode are not reused for the other.
		return layoutManagerType.ordinal();
	}

	@Override
	public int getItemCount() {
		// The service list must not be null, since its size is read here with no check.
		return services.size();
	}

	/**
	 * Affects only holders created after this call, because each holder keeps the listener it
	 * received in its constructor.
	 */
	public void setItemClickListener(OnServiceClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ManagerServiceBean service = services.get(position);
		// The tag is how the holders' onClick finds the bean for this row, so it must be set
		// before any click can happen.
		viewHolder.itemView.setTag(service);
		// Binding goes by the adapter's current mode, and each cast assumes the holder was created
		// under that same mode.
		switch (layoutManagerType) {
		case LINEAR_LAYOUT_MANAGER:
			ListServiceViewHolder listServiceViewHolder = (ListServiceViewHolder) viewHolder;
			// The first row has no row above it, so its divider is hidden; every other row shows
			// it.
			if (position == 0) {// 根据选中Item位置显示和隐藏数据的Item之间的分割线
				listServiceViewHolder.divider.setVisibility(View.GONE);
			} else {
				listServiceViewHolder.divider.setVisibility(View.VISIBLE);
			}
			listServiceViewHolder.getTitleView().setText(service.getName());
			listServiceViewHolder.getDescriptionView().setText(
					service.getServiceDesc());
			ImageLoader.loadDefaultImage(context, service.getImageUrl(),
					listServiceViewHolder.getImageView());
			break;
		case GRID_LAYOUT_MANAGER:
			GridServiceViewHolder gridServiceViewHolder = (GridServiceViewHolder) viewHolder;
			gridServiceViewHolder.getTitleView().setText(service.getName());
			ImageLoader.loadDefaultImage(context, service.getImageUrl(),
					gridServiceViewHolder.getImageView());
			break;
		default:
			break;
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		View v;
		switch (layoutManagerType) {
		case LINEAR_LAYOUT_MANAGER:
			v = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.home_adapter_search_result_recylist, viewGroup,
					false);
			RecyclerView.ViewHolder listServiceViewHolder = new ListServiceViewHolder(
					v, itemClickListener);
			return listServiceViewHolder;

		case GRID_LAYOUT_MANAGER:
			v = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.home_adapter_search_result_recygrid, viewGroup,
					false);
			RecyclerView.ViewHolder gridServiceViewHolder = new GridServiceViewHolder(
					v, itemClickListener);
			return gridServiceViewHolder;

		// A mode other than list or grid gets a plain holder, and onBindViewHolder's default
		// branch leaves it empty.
		default:
			v = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.home_adapter_search_result_recylist, viewGroup,
					false);
			BaseServiceViewHolder baseServiceViewHolder = new BaseServiceViewHolder(
					v, itemClickListener);
			return baseServiceViewHolder;
		}
	}

	/**
	 * Service item click event
	 */
	public static class BaseServiceViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Shared by both subclasses' onClick; holds whatever listener was given at construction,
		 * which may be null.
		 */
		protected OnServiceClickListener itemClickListener;

		public BaseServiceViewHolder(View v, OnServiceClickListener listener) {
			super(v);
			itemClickListener = listener;
		}

	}

	public static class ListServiceViewHolder extends BaseServiceViewHolder
			implements android.view.View.OnClickListener {
		private ImageView imageView;
		private TextView titleView;
		private TextView descriptionView;
		private View divider;

		public ListServiceViewHolder(View v, OnServiceClickListener listener) {
			super(v, listener);
			imageView = (ImageView) v
					.findViewById(R.id.search_result_recylist_imageView);
			titleView = (TextView) v
					.findViewById(R.id.search_result_recylist_titleText);
			descriptionView = (TextView) v
					.findViewById(R.id.search_result_recylist_descriptionText);
			divider = v.findViewById(R.id.search_result_recylist_line);
			// Clicks are taken on the inner layout view, not on itemView, so only that area
			// reacts.
			v.findViewById(R.id.search_result_recylist_layout)
					.setOnClickListener(this);
		}

		public TextView getDescriptionView() {
			return descriptionView;
		}

		public ImageView getImageView() {
			return imageView;
		}

		public TextView getTitleView() {
			return titleView;
		}

		@Override
		public void onClick(View v) {
			// Reads the bean that onBindViewHolder stored in itemView's tag, so it reports the
			// service this holder currently shows.
			itemClickListener.onItemClick2(v,
					(ManagerServiceBean) itemView.getTag());
		}
	}

	/**
	 * Service item click event
	 */
	public static class GridServiceViewHolder extends BaseServiceViewHolder
			implements android.view.View.OnClickListener {
		private ImageView imageView;
		private TextView titleView;

		public GridServiceViewHolder(View v, OnServiceClickListener listener) {
			super(v, listener);
			imageView = (ImageView) v
					.findViewById(R.id.search_result_recygrid_imageView);
			titleView = (TextView) v
					.findViewById(R.id.search_result_recygrid_titleText);
			// As in the list holder, the click target is an inner layout, and the bean comes from
			// the itemView tag set when the row was bound.
			v.findViewById(R.id.search_result_recygrid_layout)
					.setOnClickListener(this);
		}

		public ImageView getImageView() {
			return imageView;
		}

		public TextView getTitleView() {
			return titleView;
		}

		@Override
		public void onClick(View v) {
			itemClickListener.onItemClick2(v,
					(ManagerServiceBean) itemView.getTag());
		}
	}

	/**
	 * Called with the clicked inner view and the service bound to that row.
	 */
	public interface OnServiceClickListener {
		void onItemClick2(View view, ManagerServiceBean service);
	}

}

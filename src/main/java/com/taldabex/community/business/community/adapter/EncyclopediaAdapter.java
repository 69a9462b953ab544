/*
 * Shows encyclopedia entries as cards with a title, introduction, type tag and first image. A card
 * tap records an analytics event and a statistics event with the 1-based position, then opens the
 * entry's skip target through SkipDispatcher. The adapter owns its list: setItems replaces it and
 * appendItems adds to it, and each is followed by a full redraw.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.brief.BriefEncyclopedia;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EncyclopediaAdapter extends RecyclerView.Adapter<EncyclopediaAdapter.EncyclopediaViewHolder> {

	private Context context;
	private List<BriefEncyclopedia> items = new ArrayList<>();

	public EncyclopediaAdapter(Context c) {
		this.context = c;
	}

	public void appendItems(List<BriefEncyclopedia> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(final EncyclopediaViewHolder viewHolder, final int position) {
		// A null entry is skipped, so its cell gets no new text, image or listener.
		final BriefEncyclopedia item = items.get(position);
		if (item != null) {
			viewHolder.titleTv.setText(item.getTitle());
			viewHolder.descTv.setText(item.getIntroduction());
			viewHolder.tagTv.setText(item.getTypeName());
			List<String> images = item.getImgUrl();
			// The image is loaded only when at least one URL exists, and only the first URL is
			// used.
			if (images != null && images.size() > 0) {
				ImageLoader.loadCachedDefault(context, images.get(0), viewHolder.imageView);
			}
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The event label joins id and title with a dash, e.g. an id of 12 and a title
					// of "Tea" give "12-Tea".
					UmengEventTracker.getInstance().onEvent("event_socialHome_baikeClick", "百科信息", item.getId() + "-" + item.getTitle());
					HashMap<String, String> params = StatisticsReporter.getInstance().getExtraParams();
					// Position is reported 1-based, so the first card sends "1".
					params.put(StatisticsConstants.ParamKeys.POSITION, "" + (position + 1));
					StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_007_07_01, item.getSkipModel(), params);
					// Both events are recorded before navigating to the entry's skip model.
					SkipDispatcher.getInstance().handleQrCode(context, item.getSkipModel());
				}
			});
		}
	}

	@Override
	public EncyclopediaViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		return new EncyclopediaViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.community_adapter_home_encyclopedia, null));
	}

	public static class EncyclopediaViewHolder extends RecyclerView.ViewHolder {

		private ImageView imageView;
		private TextView tagTv;
		private TextView titleTv;
		private TextView descTv;

		public EncyclopediaViewHolder(View view) {
			super(view);
			imageView = (ImageView) view.findViewById(R.id.community_encyclopedia_list_item_image);
			tagTv = (TextView) view.findViewById(R.id.community_encyclopedia_list_item_tag);
			titleTv = (TextView) view.findViewById(R.id.community_encyclopedia_list_item_title);
			descTv = (TextView) view.findViewById(R.id.community_livelihood_list_item_desc);
			// Alpha runs from 0 to 255, so 153 makes the tag background 60 percent opaque.
			tagTv.getBackground().setAlpha(153);
		}
	}

	public void setItems(List<BriefEncyclopedia> beans) {
		items.clear();
		items.addAll(beans);
		notifyDataSetChanged();
	}
}

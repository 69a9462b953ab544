/*
 * Lists play items with image, title and tag in a RecyclerView fed by setPlays. A tap first
 * reports through trackPlayClick and then dispatches the skip model. It then sends a page-code
 * event through StatisticsReporter and a detailed event through StatisticsManager. getItemCount
 * reads the list directly, so setPlays has to run before the RecyclerView lays out.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomePlayItemBoardBean;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants.PageCodes;
import com.taldabex.community.statistics.constants.TrackingConstants.EventIds;
import com.taldabex.community.statistics.constants.TrackingConstants.PageIds;
import com.taldabex.community.statistics.constants.TrackingConstants.ParamKeys;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayBoardAdapter extends RecyclerView.Adapter<PlayBoardAdapter.PlayViewHolder> {
    private final LayoutInflater inflater;
    private Context context;
    private List<HomePlayItemBoardBean> plays;

    public PlayBoardAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    /**
     * clickPosition is the adapter position plus 2, so position 0 is reported as "2" and position
     * 1 as "3". It is sent with homeQualitylifeClick on homePage0901 together with the skip model.
     */
    private void trackPlayClick(String skipModel, int position) {
        Map<String,String> params=new HashMap<>();
        params.put(ParamKeys.clickPosition,(position+2)+"");
        params.put(ParamKeys.skipModel,skipModel);
        StatisticsManager.getInstance().onEvent(EventIds.homeQualitylifeClick, PageIds.homePage0901,params);
    }

    @Override
    public PlayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.home_adapter_play_item, parent, false);
        return new PlayViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(PlayViewHolder holder, final int position) {
        final HomePlayItemBoardBean playItem = plays.get(position);
        ImageLoader.loadDefaultImage(context, playItem.getImageUrl(), holder.imageView);
        holder.titleText.setText(playItem.getImgTitle());
        holder.tagText.setText(playItem.getTagName());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackPlayClick(playItem.getSkipModel(),position);
                SkipDispatcher.getInstance().handleQrCode(context, playItem.getSkipModel());
                // The first item reports PAGE_CODE_004_11_02 and every later item reports
                // PAGE_CODE_004_11_03, each with the skip model.
                if(position==0){
                    StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_004_11_02,playItem.getSkipModel());
                }else{
                    StatisticsReporter.getInstance().onEvent(PageCodes.PAGE_CODE_004_11_03,playItem.getSkipModel());
                }

                // The third record puts the skip model under skipFlag, passing the event name
                // whole and through stripPrefix.
                Map<String, String> other = new HashMap<String, String>();
                other.put(ParamKeys.skipFlag, playItem.getSkipModel());
                StatisticsManager.getInstance().logEventDetailed("event_homePage_travel_otherTravel", StatisticsManager.getInstance().stripPrefix("event_homePage_travel_otherTravel"), null, other);
            }
        });
    }

    @Override
    public int getItemCount() {
        return plays.size();
    }

    public static class PlayViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView imageView;
        TextView tagText;
        TextView titleText;
        /**
         * The whole-row click target that runs the analytics and navigation above.
         */
        RelativeLayout itemLayout;

        PlayViewHolder(View inflate) {
            super(inflate);
            imageView = inflate.findViewById(R.id.play_img);
            tagText = inflate.findViewById(R.id.play_tag_tv);
            titleText = inflate.findViewById(R.id.play_title_tv);
            itemLayout = inflate.findViewById(R.id.item_rl);
        }
    }

    /**
     * Keeps the given list reference and redraws every row.
     */
    public void setPlays(List<HomePlayItemBoardBean> plays) {
        this.plays = plays;
        notifyDataSetChanged();
    }
}

/*
 * Shows a board with a title, one large featured card and a two-column grid of further items. bind
 * splits the bean's list: the first item fills the card and the remaining items go to
 * HomePlayItemAdapter. The constructor attaches that adapter to the grid once. reportEvent sends a
 * home-play tracking event keyed by item index and tag name.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.common.core.constants.RequestConstants;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.business.home.adapter.HomePlayItemAdapter;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomePlayBoardBean;
import com.taldabex.community.business.home.bean.board.HomePlayItemBoardBean;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 吃喝玩乐
 */

public class HomePlayViewHolder extends HomeBaseBoardViewHolder {

    private TextView titleView;
    private RecyclerView playRecycler;
    private RelativeLayout playLayout;
    private RoundedImageView playImage;
    private TextView playTagView;
    private TextView playTitleView;
    private TextView playDescView;
    /**
     * Created once in the constructor and reused on every bind; each bind replaces its whole list.
     */
    private HomePlayItemAdapter playAdapter;
    Context context;
    public HomePlayViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        titleView = (TextView) itemView.findViewById(R.id.title_name_tv);
        playRecycler = (RecyclerView) itemView.findViewById(R.id.play_rv);
        // With two columns, a list of 5 items leaves 4 for the grid, which fill two rows of two.
        playRecycler.setLayoutManager(new GridLayoutManager(context,2));
        playAdapter = new HomePlayItemAdapter(context);
        playRecycler.setAdapter(playAdapter);
        playLayout = (RelativeLayout) itemView.findViewById(R.id.play_rl);
        playImage = (RoundedImageView) itemView.findViewById(R.id.play_img);
        playTagView = (TextView) itemView.findViewById(R.id.play_tag_tv);
        playTitleView = (TextView) itemView.findViewById(R.id.play_title_tv);
        playDescView= (TextView) itemView.findViewById(R.id.play_desc_tv);
    }

    @Override
    public void bind(HomeBoardBaseBean baseBean) {
        // The cast throws ClassCastException if the bean is not a play board.
        HomePlayBoardBean playBean = (HomePlayBoardBean) baseBean;
        titleView.setText(playBean.getTitle());
        List<HomePlayItemBoardBean> playList = playBean.getPlayList();
        // With no items, the large item is hidden and the grid is emptied before returning.
        if(playList==null||playList.size()==0){
            playLayout.setVisibility(View.GONE);
            playAdapter.setBeans(new ArrayList<HomePlayItemBoardBean>());
            return;
        }

        // The first item is read without changing the bean's own list. The large card shows it
        // and the two-column grid gets a copy of the rest.
        final HomePlayItemBoardBean playItem = playList.get(0);
        // A null first item hides the card, but the rest of the list still goes to the grid below.
        if(playItem!=null) {
            playLayout.setVisibility(View.VISIBLE);
            // The image load runs on every bind, so a recycled card shows the new item's image
            // rather than the old one.
            ImageLoader.loadImage(context, playItem.getImageUrl(), playImage);
            playTagView.setText(playItem.getTagName());
            // Both branches set visibility explicitly, because a recycled holder may still carry
            // the state left by the previous item.
            if (!TextUtils.isEmpty(playItem.getImgTitle())) {
                playTitleView.setText(playItem.getImgTitle());
                playTitleView.setVisibility(View.VISIBLE);
            } else {
                playTitleView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(playItem.getImgDesc())) {
                playDescView.setText(playItem.getImgDesc());
                playDescView.setVisibility(View.VISIBLE);
            } else {
                playDescView.setVisibility(View.GONE);
            }
            // The listener holds this holder and the first item of the list.
            playLayout.setOnClickListener(new PlayItemClickListener(this, playItem));
        }else{
            playLayout.setVisibility(View.GONE);
        }
        // A list of 3 shows item 0 on the card and items 1 and 2 in the grid. A list of 1 gives
        // the grid an empty list. Copying the subList detaches the adapter from the bean's list.
        playAdapter.setBeans(new ArrayList<HomePlayItemBoardBean>(playList.subList(1, playList.size())));
    }

    /**
     * tagPosition is turned into text by concatenation, so position 2 is sent as "2".
     */
    private void reportEvent(String tagName,int tagPosition){
        Map map = new HashMap();
        map.put(RequestConstants.TrackConstants.Keys.INDEX,tagPosition+"");
        map.put(RequestConstants.TrackConstants.Keys.TAG_NAME,tagName);
        // The event id and the event name both come from the shared tracking constants.
        EventTracker.getInstance().trackEvent(RequestConstants.TrackConstants.EventIds.HOME_PLAY,RequestConstants.TrackConstants.EventNames.HOME_PLAY_ITEM,map);
    }

}

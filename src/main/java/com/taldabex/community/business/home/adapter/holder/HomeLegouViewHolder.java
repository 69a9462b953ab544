/*
 * Binds a titled goods board. The first entry of the board's list fills a standalone card, and the
 * remaining entries feed a two-column grid through HomeLegouItemAdapter. The grid and its adapter
 * are built once in the constructor, so each bind only swaps data. Tapping the card passes that
 * entry's jump and skip models to the static navigator on MainActivity, when one is set.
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
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.home.adapter.HomeLegouItemAdapter;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeLegouBoardBean;
import com.taldabex.community.business.home.bean.board.HomeLegouItemBean;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 乐够嗨商品
 */
public class HomeLegouViewHolder extends HomeBaseBoardViewHolder {
    
    /**
     * Kept for image loading and for the navigator call made later from the card's click listener.
     */
    Context context;
    
    private TextView titleView;
    private RecyclerView recyclerView;
    private HomeLegouItemAdapter adapter;
    private RelativeLayout itemLayout;
    private RoundedImageView itemImage;
    private TextView itemTagView;
    private TextView itemTitleView;
    private TextView itemDescView;
    
    public HomeLegouViewHolder(View itemView, Context context) {
        super(itemView);
        this.context=context;
        
        titleView=itemView.findViewById(R.id.title_name_tv);
        recyclerView=itemView.findViewById(R.id.legou_rv);
        
        // Two columns. The grid adapter receives every entry except the first, which goes to the
        // card.
        GridLayoutManager layoutManager=new GridLayoutManager(context,2);
        recyclerView.setLayoutManager(layoutManager);
        
        adapter=new HomeLegouItemAdapter(context);
        recyclerView.setAdapter(adapter);
        
        itemLayout=itemView.findViewById(R.id.legou_rl);
        itemImage=itemView.findViewById(R.id.legou_img);
        itemTagView=itemView.findViewById(R.id.legou_tag_tv);
        itemTitleView=itemView.findViewById(R.id.legou_title_tv);
        itemDescView=itemView.findViewById(R.id.legou_desc_tv);
    }

    /**
     * Assumes the bean is a HomeLegouBoardBean. Any other board type fails the cast with a
     * ClassCastException.
     */
    @Override
    public void bind(HomeBoardBaseBean bean){
        HomeLegouBoardBean legouBoardBean=(HomeLegouBoardBean)bean;
        titleView.setText(legouBoardBean.getTitle());

        List<HomeLegouItemBean> list=legouBoardBean.getList();

        final HomeLegouItemBean item;
        if(list!=null && list.size()>0){
            // The bean's own list stays whole; the grid gets a copy of the rest. For example, 5
            // items give 1 card and 4 grid cells.
            item=list.get(0);
            list=new ArrayList<>(list.subList(1,list.size()));
        }else{
            // With a null or empty list there is no card, and that same null or empty list is
            // passed to the grid below.
            item=null;
        }

        if(item!=null){
            itemLayout.setVisibility(View.VISIBLE);
            ImageLoader.display(context,item.getGoodsImg(),itemImage);

            // Each text row hides itself when its value is null or empty, so the card never keeps
            // a blank line or text from an earlier bind.
            if(!TextUtils.isEmpty(item.getActivityTag())){
                itemTagView.setText(item.getActivityTag());
                itemTagView.setVisibility(View.VISIBLE);
            }else{
                itemTagView.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(item.getTitle())){
                itemTitleView.setText(item.getTitle());
                itemTitleView.setVisibility(View.VISIBLE);
            }else{
                itemTitleView.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(item.getDesc())){
                itemDescView.setText(item.getDesc());
                itemDescView.setVisibility(View.VISIBLE);
            }else{
                itemDescView.setVisibility(View.GONE);
            }

            // A new listener is attached on each bind. The captured final item makes a recycled
            // holder open only the entry it currently shows.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the static navigator is null, the tap is ignored without any feedback.
                    if(MainActivity.mNavigator!=null){
                        MainActivity.mNavigator.doSkipService(context,item.getJumpModel(),item.getSkipModel());
                    }
                }
            });
        }else{
            // Hiding the card matters on recycled holders, which may still show a previous board's
            // first entry.
            itemLayout.setVisibility(View.GONE);
        }

        // Runs on both branches, so the grid is replaced on every bind, including the case with no
        // card.
        adapter.setItems(list);
    }
    
    
}

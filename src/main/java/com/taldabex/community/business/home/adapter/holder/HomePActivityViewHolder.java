/*
 * Binds an activities board as a titled horizontal list of activity cards. HomePACTItemAdapter
 * drives the list; it is created once and handed each board's list. The more link opens the
 * board's jump target through the static navigator on MainActivity when a jump model is present.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.home.adapter.HomePACTItemAdapter;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomePActBoardBean;
import com.taldabex.community.business.home.bean.board.HomePActItemBoardBean;

import java.util.List;

/**
 * 精彩活动
 */
public class HomePActivityViewHolder extends HomeBaseBoardViewHolder {
    
    /**
     * Kept for the layout manager, the adapter and the navigator call from the more link.
     */
    Context context;
    
    private TextView titleView;
    private TextView moreView;
    private RecyclerView recyclerView;
    private HomePACTItemAdapter adapter;
    
    public HomePActivityViewHolder(View itemView, Context context) {
        super(itemView);
        this.context=context;
        
        titleView=itemView.findViewById(R.id.title_name_tv);
        moreView=itemView.findViewById(R.id.more_splendid_tv);
        recyclerView=itemView.findViewById(R.id.home_activity_rv);

        // Horizontal, so the cards scroll sideways within the board's row.
        LinearLayoutManager linearlayoutManager= new LinearLayoutManager(context);
        linearlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(linearlayoutManager);
        
        adapter=new HomePACTItemAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Assumes the bean is a HomePActBoardBean. Another board type fails the cast.
     */
    @Override
    public void bind(HomeBoardBaseBean bean){
        final HomePActBoardBean activityBean=(HomePActBoardBean)bean;
        titleView.setText(activityBean.getTitle());
        // Reattached on every bind, so the link always targets the currently bound board.
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty jump model makes the link do nothing. The skip model is passed
                // without a check.
                if(!TextUtils.isEmpty(activityBean.getJumpModel())){
                    if(MainActivity.mNavigator!=null){
                        MainActivity.mNavigator.doSkipService(context,activityBean.getJumpModel(),activityBean.getSkipModel());
                    }
                }
            }
        });
        
        List<HomePActItemBoardBean> itemBeans=activityBean.getProjectActivityList();

        // Only the data changes here. The layout manager and adapter remain from the constructor.
        adapter.setBeans(itemBeans);
    }

}

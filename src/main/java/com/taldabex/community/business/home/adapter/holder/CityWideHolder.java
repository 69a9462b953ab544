/*
 * Shows a titled section whose recommendation items are laid out by a RecyclerView in a two-column
 * grid. The adapter is created once per holder and reused, and each bind only replaces the title
 * and hands the new list to that adapter.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeCityWideBoardBean;
import com.taldabex.community.business.home.bean.board.HomeCityWideItemBean;
import com.taldabex.community.home.adapter.CityWideAdapter;

import java.util.List;

/**
 * 描述：    同城热推板块
 */
public class CityWideHolder extends BaseHomeHolder {
    private Context context;
    private TextView titleText;//标题
    private RecyclerView recyclerView;//recyclerview

    /**
     * Final and created in the constructor, so every bind feeds this same adapter rather than
     * attaching a new one.
     */
    private final CityWideAdapter adapter;

    public CityWideHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        titleText = itemView.findViewById(R.id.title_name_tv);
        recyclerView = itemView.findViewById(R.id.city_wide_rv);

        //设置网格布局
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new CityWideAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bind(HomeBoardBaseBean item) {
        // There is no null guard here; a null item fails at the getTitle call.
        final HomeCityWideBoardBean board = (HomeCityWideBoardBean) item;
        titleText.setText(board.getTitle());

        List<HomeCityWideItemBean> recommendList = board.getRecommendList();
        adapter.setItems(recommendList);

    }
}

/*
 * Shows the family FM board inside the old home list: a title, an optional listen-list entry and a
 * horizontal list of audio cells. The constructor gives the inner RecyclerView a horizontal
 * LinearLayoutManager once. bind fills the title and shows the listen-list layout only when the
 * board's article list is non-empty. It then builds a fresh OldHomeFamilyFMItemAdapter, passing it
 * the board and the BoardListener that came from OldHomeBoardRecyAdapter.
 */
package com.taldabex.community.business.home.oldhome;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.community.business.home.adapter.listener.BoardListener;
import com.taldabex.community.business.home.adapter.holder.HomeBaseBoardViewHolder;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeFamilyFMBoardBean;

/**
 * 家庭台ViewHolder
 */
public class OldHomeFamilyFMViewHolder extends HomeBaseBoardViewHolder {
    /**
     * 标题栏的布局
     */
    private final TextView titleView;

    /**
     * 包裹整个列表的布局
     */
    private final RelativeLayout listenListLayout;

    /**
     * 显示音频列表的列表
     */
    private final RecyclerView listRecycler;
    private Context context;
    /**
     * May be null; it is only passed on to the item adapter.
     */
    BoardListener callback;

    public OldHomeFamilyFMViewHolder(View itemView, Context context,BoardListener callback) {
        super(itemView);
        this.context = context;
        this.callback = callback;
        titleView = (TextView) itemView.findViewById(R.id.title_name_tv);
        listenListLayout = (RelativeLayout) itemView.findViewById(R.id.home_familyfm_listen_list_rl);
        listRecycler = (RecyclerView) itemView.findViewById(R.id.home_familyfm_rv);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listRecycler.setLayoutManager(manager);
    }

    @Override
    public void bind(HomeBoardBaseBean homeBoardBaseBean) {
        // The cast relies on the AH_QDLIVE_4.5 board bean being a HomeFamilyFMBoardBean, since
        // this holder is only created for that section code.
        HomeFamilyFMBoardBean board = (HomeFamilyFMBoardBean) homeBoardBaseBean;
        if (board != null) {
            titleView.setText(board.getTitle());
            // getArticleDtoList must not return null here, or size() throws NullPointerException.
            if (board.getArticleDtoList().size() > 0) {
                listenListLayout.setVisibility(View.VISIBLE);
                // The listen-list click listener is attached only outside the immersive app mode;
                // in that mode the layout is still shown but no listener is set here.
                if(!AppVersion.isImmersive()){//非亲情沉浸版
                    listenListLayout.setOnClickListener(new FamilyFMListenListClickListener(this, board));
                }
            } else {
                listenListLayout.setVisibility(View.GONE);
            }
            // A new adapter per bind means nothing from a previous board, such as its item list,
            // carries over when this holder is recycled.
            OldHomeFamilyFMItemAdapter adapter = new OldHomeFamilyFMItemAdapter(context, callback);
            adapter.setBoard(board);
            listRecycler.setAdapter(adapter);
        }
    }
}

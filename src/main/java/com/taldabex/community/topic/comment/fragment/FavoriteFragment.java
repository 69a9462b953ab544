/*
 * Shows a favorite icon and count for one topic and toggles the favorite through
 * FavoritePresenter. Both display counts are worked out once from the starting state, so a toggle
 * switches between them without fetching a fresh total. The flag changes only in the presenter's
 * success callbacks, which then redraw and notify the FavoriteListener if one is set.
 */
package com.taldabex.community.topic.comment.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.contract.FavoriteContract;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.publish.presenter.FavoritePresenter;

/**
 * desc   :收藏
 */
public class FavoriteFragment extends QDBaseFragment implements FavoriteContract.FavoriteView {

    //所属话题id
    public static final String KEY_TOPIC_ID = "TopicId";
    //用户是否收藏
    public static final String KEY_IS_FAVORITE = "isFavorite";
    //收藏数
    public static final String KEY_FAVORITE_NUM = "FavoriteNum";
    private FavoriteContract.FavoritePresenter presenter;

    /**
     * 所属topicId
     */
    private String topicId;
    /**
     * 用户是否收藏
     */
    private boolean favorite;
    private ImageView iconView;
    private TextView countView;

    /**
     * 收藏变化监听
     */
    private FavoriteListener listener;
    //传入的收藏数量
    private int original;
    //已收藏时显示的数量
    private int favored;
    //未收藏时显示的数量
    private int unfavored;

    public static FavoriteFragment newInstance(String topicId, Boolean favorite, int favoriteNum) {
        Bundle args = new Bundle();
        args.putString(KEY_TOPIC_ID, topicId);
        args.putBoolean(KEY_IS_FAVORITE, favorite);
        args.putInt(KEY_FAVORITE_NUM, favoriteNum);
        FavoriteFragment fragment = new FavoriteFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void assignViews() {
        iconView = (ImageView) findViewById(R.id.favorite_img);
        countView = (TextView) findViewById(R.id.favorite_num_tv);
    }

    public void setFavoriteListener(FavoriteListener listener) {
        this.listener = listener;
    }

    /**
     * Changes only the flag, not the counts, and redraws at once, so the views must already be
     * assigned.
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
        updateView();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_favorite;
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void getData() {
        updateView();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        topicId = getArguments().getString(KEY_TOPIC_ID);
        favorite = getArguments().getBoolean(KEY_IS_FAVORITE);
        original = getArguments().getInt(KEY_FAVORITE_NUM);
        // If the user has already favored the topic, the given number includes them: 10 gives
        // favored 10 and unfavored 9. Otherwise 10 gives unfavored 10 and favored 11.
        if (favorite) {
            favored = original;
            unfavored = original - 1;
        } else {
            favored = original + 1;
            unfavored = original;
        }
        presenter = new FavoritePresenter(this, topicId);
    }

    @Override
    protected void setListener() {
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the request from the current flag; nothing changes on screen until the
                // presenter reports success.
                if (favorite) {
                    presenter.cancelFavorite();
                } else {
                    presenter.addFavorite();
                }
            }
        });
    }


    @Override
    public void addFavoriteSuccess() {
        favorite = true;
        updateView();
        if (listener != null) {
            listener.addFavoriteSuccess();
        }
    }

    @Override
    public void cancelFavoriteSuccess() {
        favorite = false;
        updateView();
        if (listener != null) {
            listener.cancelFavoriteSuccess();
        }
    }

    @Override
    protected void updateView() {
        // Picks the icon and whichever precomputed count matches the flag.
        if (favorite) {
            iconView.setImageResource(R.drawable.icon_collected);
            String desc = "已有" + favored + "人收藏";
            countView.setText(desc);
        } else {
            iconView.setImageResource(R.drawable.icon_uncollect);
            String desc = "已有" + unfavored + "人收藏";
            countView.setText(desc);
        }
    }

}

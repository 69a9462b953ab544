/*
 * Shows a favourite toggle and an "已有n人收藏" count for one topic. From the starting flag and count,
 * onQdCreated works out the count for both states, so toggling only switches which count is shown
 * and never recounts. Clicks on the image go to a FavoriteClickListener. FavoritePresenter reports
 * results through addFavoriteSuccess and cancelFavoriteSuccess, which flip the flag, redraw, and
 * then notify the optional FavoriteStateListener.
 */
package com.taldabex.community.business.community.fragment.common;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.contract.FavoriteContract;
import com.taldabex.community.publish.presenter.FavoritePresenter;
import com.taldabex.community.framework.fragment.QDBaseFragment;

public class CommunityFavoriteFragment extends QDBaseFragment implements FavoriteContract.FavoriteView {

    private ImageView favoriteImg;
    private TextView favoriteNumText;

    private String topicId;
    FavoriteContract.FavoritePresenter presenter;

    public static final String KEY_TOPIC_ID = "TopicId";
    public static final String KEY_IS_FAVORITE = "isFavorite";
    public static final String KEY_FAVORITE_NUM = "FavoriteNum";

    boolean favorite;
    private int favoriteNum;
    /**
     * Counts for each state, fixed in onQdCreated and never changed afterwards, so they always
     * differ by exactly one.
     */
    private int favoriteNumIfCollected;
    private int favoriteNumIfUncollected;

    private FavoriteStateListener listener;

    private void assignViews() {
        favoriteImg = (ImageView) findViewById(R.id.favorite_img);
        favoriteNumText = (TextView) findViewById(R.id.favorite_num_tv);
    }

    public static CommunityFavoriteFragment newInstance(String topicId, Boolean isFavorite, int favoriteNum) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TOPIC_ID, topicId);
        bundle.putBoolean(KEY_IS_FAVORITE, isFavorite);
        bundle.putInt(KEY_FAVORITE_NUM, favoriteNum);

        CommunityFavoriteFragment fragment = new CommunityFavoriteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setFavoriteStateListener(FavoriteStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void getData() {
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
    protected void onQdCreated(Bundle savedInstanceState) {
        topicId = getArguments().getString(KEY_TOPIC_ID);
        favorite = getArguments().getBoolean(KEY_IS_FAVORITE);
        favoriteNum = getArguments().getInt(KEY_FAVORITE_NUM);

        // 更新数量
        if (favorite) {
            favoriteNumIfCollected = favoriteNum;
            favoriteNumIfUncollected = favoriteNumIfCollected - 1;
        } else {
            favoriteNumIfUncollected = favoriteNum;
            favoriteNumIfCollected = favoriteNumIfUncollected + 1;
        }

        // Created after topicId is read, because the presenter is bound to that id.
        presenter = new FavoritePresenter(this, topicId);
    }

    @Override
    public void addFavoriteSuccess() {
        // The flag is set before updateView so the redraw uses the collected image and count; the
        // listener is told only after the view is updated.
        favorite = true;
        updateView();

        if (listener != null) {
            listener.onFavorite();
        }
    }

    @Override
    public void cancelFavoriteSuccess() {
        favorite = false;
        updateView();

        if (listener != null) {
            listener.onUnfavorite();
        }
    }

    @Override
    protected void setListener() {
        // 收藏操作
        favoriteImg.setOnClickListener(new FavoriteClickListener(this));
    }

    @Override
    protected void updateView() {
        // Picks one of the two precomputed counts by the flag alone.
        if (favorite) {
            favoriteImg.setImageResource(R.drawable.icon_collected);
            favoriteNumText.setText("已有" + favoriteNumIfCollected + "人收藏");
        } else {
            favoriteImg.setImageResource(R.drawable.icon_uncollect);
            favoriteNumText.setText("已有" + favoriteNumIfUncollected + "人收藏");
        }
    }

    /**
     * Changes only the shown state. Unlike addFavoriteSuccess and cancelFavoriteSuccess, it does not notify the
     * listener.
     */
    public void setFavorite(boolean isFavorite) {
        this.favorite = isFavorite;
        updateView();
    }
}

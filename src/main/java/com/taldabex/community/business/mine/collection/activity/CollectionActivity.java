/*
 * Shows the user's favorites in a pull-to-refresh list with two tabs, one per content type, and
 * lets the user open or delete an item. A FavoritePresenter loads pages and cancels favorites, and
 * it reports back through the CollectionView methods: showData replaces or appends rows, and
 * deleteData drops a row by position. currentType is the shared state. switchType changes it and
 * reloads, while refresh, paging and event tracking read it. Tab switches, item taps and confirmed
 * deletes are reported to StatisticsReporter, and page time is tracked from onResume to onPause.
 */
package com.taldabex.community.business.mine.collection.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.collection.bean.FavoriteDto;
import com.taldabex.community.business.mine.collection.bean.GetMyFavoriteResult;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.accesscard.presenter.ClickThrottleHandler;
import com.taldabex.community.collection.contract.CollectionContract;
import com.taldabex.community.collection.presenter.FavoritePresenter;
import com.taldabex.community.global.func.widget.view.EmptyRecyclerView;
import com.taldabex.community.global.func.widget.view.QDEmptyView;
import com.taldabex.community.global.func.widget.view.RefreshEmptyRecyclerView;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 描    述：我的收藏列表
 */
public class CollectionActivity extends AppCompatActivity implements CollectionContract.CollectionView {


    /**
     * Type codes passed to the presenter. TIPS belongs to the right tab and NEWS to the left tab,
     * as the selection states in switchType show.
     */
    public static final int TIPS = 1;
    public static final int NEWS = 2;
    /**
     * Marks int parameters that should hold TIPS or NEWS. With SOURCE retention the annotation is
     * discarded at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CollectionType {

    }

    TextView leftText;
    TextView titleText;
    View tabLeft;
    View tabRight;

    /**
     * Pull-to-refresh list. A pull down reloads the first page and a pull up loads the next one.
     */
    RefreshEmptyRecyclerView listView;

    LayoutInflater layoutInflater;

    FavoriteAdapter adapter;
    /**
     * Starts as TIPS so that the switchType(NEWS) call at the end of onCreate sees a change and
     * performs the first load.
     */
    int currentType = TIPS;
    CollectionContract.CollectionPresenter presenter;

    /**
     * Does nothing when the tab is already active, so tapping the current tab does not reload.
     * Otherwise it shows the refresh indicator and asks for the first page of the new type. It
     * then empties the list so rows of the old type are not shown meanwhile, and highlights the
     * matching tab.
     */
    private synchronized void switchType(@CollectionType int type) {
        if (currentType != type) {
            currentType = type;
            listView.setRefreshing();
            presenter.loadFavorites(type, false);
            adapter.setData(new ArrayList<FavoriteDto>());
            tabLeft.setSelected(currentType == NEWS);
            tabRight.setSelected(currentType == TIPS);
        }
    }

    /**
     * Opens this screen from any context. No extras are needed.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CollectionActivity.class));
    }

    /**
     * Called back after a delete. Removes the row at the position the delete was started from.
     */
    @Override
    public void deleteData(String id, int position) {
        adapter.removeItem(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_activity);
        leftText = (TextView) findViewById(R.id.left_tv);
        titleText = (TextView) findViewById(R.id.title_tv);
        listView = (RefreshEmptyRecyclerView) findViewById(R.id.recyclerView);
        tabLeft = findViewById(R.id.tv_left);
        tabRight = findViewById(R.id.tv_right);
        layoutInflater = getLayoutInflater();

        titleText.setText(getText(R.string.my_collection));
        adapter = new FavoriteAdapter();
        listView.setLayoutManager(new LinearLayoutManager(this));

        listView.setAdapter(adapter);
        // The list shows this view when the adapter has no rows. The -1 values fill the whole area
        // (MATCH_PARENT).
        QDEmptyView emptyView = new QDEmptyView(this);
        emptyView.setBackgroundColor(getResources().getColor(R.color.c9));
        emptyView.setEvImg(getResources().getDrawable(R.drawable.blank_fav));
        emptyView.setEvTitle("您还没有收藏过任何内容~");
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        listView.setEmptyView(emptyView);

        leftText.setOnClickListener(ClickThrottleHandler.wrapClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View view) {
                                                      finish();
                                                  }
                                              }
        ));

        tabLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchType(NEWS);
                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_077_01_01,StatisticsConstants.EventIds.EVENT_NEWSCOLLECTION_PAGEVIEW);
            }
        });

        tabRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchType(TIPS);
                StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_077_01_02,StatisticsConstants.EventIds.EVENT_PEDIACOLLECTION_PAGEVIEW);
            }
        });
        // Created before the refresh listener and switchType run, since both call into the
        // presenter.
        presenter = new FavoritePresenter(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<EmptyRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<EmptyRecyclerView> refreshView) {
                presenter.loadFavorites(currentType, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<EmptyRecyclerView> refreshView) {
                // true asks the presenter for the next page, which showData then appends.
                presenter.loadFavorites(currentType, true);

            }
        });
        // Opens on the news tab.
        switchType(NEWS);
    }

    @Override
    protected void onPause() {
        // Ends the page-time record started in onResume, so each visible period is measured once.
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.userCollection);
        super.onPause();
    }

    @Override
    protected void onResume() {
        StatisticsManager.getInstance().startPageWithoutParams(TrackingConstants.PageNames.userCollection);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showAlert(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String msg) {

    }

    /**
     * When isMore is true the page is appended to the current rows. Otherwise the rows are
     * replaced, as after a tab switch or a pull down. Either way the refresh animation ends, and
     * when haveNextPage is false the list is marked as having no more pages.
     */
    @Override
    public void showData(GetMyFavoriteResult data, boolean isMore) {
        if (isMore) {
            adapter.addData(data.list);
        } else {
            adapter.setData(data.list);
        }
        listView.onRefreshComplete();
        listView.setNoMore(!data.haveNextPage);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void stopRefresh() {
        listView.onRefreshComplete();
    }

    /**
     * Reports a confirmed delete with a 1-based position, e.g. pos 0 is sent as "1". The current
     * tab chooses the item-id key, the page code and the event.
     */
    final void trackItemDelete(String favoriteId, int pos) {
        HashMap map = StatisticsReporter.getInstance().getExtraParams();
        map.put(StatisticsConstants.ParamKeys.POSITION, pos + 1 + "");
        if (currentType == NEWS) {
            map.put(StatisticsConstants.ParamKeys.NEWS_ID, favoriteId);
            StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_077_02_01,StatisticsConstants.EventIds.EVENT_CANCELNEWSCOLLECT_CLICK,map);
        } else {
            map.put(StatisticsConstants.ParamKeys.PEDIA_ID, favoriteId);
            StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_077_03_01,StatisticsConstants.EventIds.EVENT_CANCELPEDIACOLLECT_CLICK,map);
        }
    }

    // 点击事件以跳转模型作为事件标识上报
    private void trackItemClick(String model, String id, int pos) {
        // Position is sent 1-based, as in trackItemDelete. The current tab chooses the page code
        // and the id key.
        HashMap map = StatisticsReporter.getInstance().getExtraParams();
        map.put(StatisticsConstants.ParamKeys.POSITION, pos + 1 + "");
        if (currentType == NEWS) {
            map.put(StatisticsConstants.ParamKeys.NEWS_ID, id);
            StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_077_02_01,model,map);
        } else {
            map.put(StatisticsConstants.ParamKeys.PEDIA_ID, id);
            StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_077_03_01,model,map);
        }
    }

    /**
     * Keeps the rows in its own list. setData, addData and removeItem each change that list and
     * then call notifyDataSetChanged, so every row is bound again.
     */
    class FavoriteAdapter extends RecyclerView.Adapter<FavoriteViewHolder> {
        ArrayList<FavoriteDto> items = new ArrayList<>();
        /**
         * Formats the publish time as month and day only.
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM - dd", Locale.CHINA);

        private FavoriteAdapter() {
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        void addData(List<FavoriteDto> data) {
            int start = items.size();
            items.addAll(data);
            notifyDataSetChanged();
        }

        public void removeItem(int position) {
            items.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(FavoriteViewHolder holder, final int position) {
            final FavoriteDto favorite = items.get(position);
            holder.title.setText(favorite.title);
            // Date reads publishTime as epoch milliseconds. Four spaces separate the type label
            // from the date.
            holder.date.setText(favorite.favoriteType + "    " + dateFormat.format(new Date(favorite.publishTime)));
            // Rows without an image URL hide the icon, so a recycled view does not keep an earlier
            // row's image.
            if (TextUtils.isEmpty(favorite.imgUrl)) {
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                ImageLoader.loadDefaultImage(getApplicationContext(), favorite.imgUrl, holder.icon);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the target through the item's skip model, then reports the click.
                    SkipDispatcher.getInstance().handleQrCode(CollectionActivity.this, favorite.skipModel);
                    trackItemClick(favorite.skipModel, favorite.id, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Deleting needs confirmation. Only the confirm button calls the presenter and
                    // records the delete.
                    DialogUtils.showConfirmDialog(CollectionActivity.this, "确认删除？", new QDDialog.DialogClickListener() {
                        @Override
                        public void onClick(QDDialog dialog) {
                            presenter.cancelFavorite(favorite.id, position);
                            trackItemDelete(favorite.id, position);
                        }
                    });

                    // Returning true consumes the long press so it is not also handled as a click.
                    return true;
                }
            });
        }

        public void setData(List<FavoriteDto> newData) {
            items.clear();
            items.addAll(newData);
            notifyDataSetChanged();
        }

        @Override
        public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With attachToRoot set to false, the RecyclerView adds the row view itself.
            return new FavoriteViewHolder(layoutInflater.inflate(R.layout.collection_item, parent, false));
        }
    }

    /**
     * Holds the title, date and icon views of one row so binding does not search the layout again.
     */
    class FavoriteViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        TextView date;

        ImageView icon;

        FavoriteViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            icon = (ImageView) itemView.findViewById(R.id.icon);
        }
    }
}

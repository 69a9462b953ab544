/*
 * Shows the user's access cards in a pull-to-refresh list driven by a CardListContract presenter.
 * onCreate wires the views, adapter and refresh listener and then creates the presenter, and
 * onStart resets the page counter and asks for a refresh. The presenter answers through showCards,
 * showEmpty, failLoad and the loading methods. showCards either replaces or appends the adapter's
 * list, hands the whole list to AccessCardManager and stops paging once totalCount items are held.
 * Header, footer and card clicks go back to the presenter through ClickThrottleHandler wrappers.
 */
package com.taldabex.community.business.mine.accesscard.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.accesscard.bean.AccessCard;
import com.taldabex.community.business.mine.accesscard.bean.ListAccessCard;
import com.taldabex.community.module.mine.accesscard.contract.CardListContract;
import com.taldabex.community.accesscard.presenter.AccessCardListPresenter;
import com.taldabex.community.accesscard.presenter.AccessCardManager;
import com.taldabex.community.accesscard.presenter.ClickThrottleHandler;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AccessCardListActivity extends AppCompatActivity implements CardListContract.View2 {

    CardListContract.Presenter presenter;
    TextView leftText;
    TextView rightText;
    TextView titleText;
    View emptyView1;
    View emptyView2;
    TextView notifyText;
    View addButton;
    RefreshableRecyclerView recyclerView;
    AccessCardAdapter adapter;
    protected KProgressHUD progressHud;
    protected Dialog dialog;
    /**
     * Page number used by pull-up loads. It is pre-incremented before each loadPage call, lowered
     * again by failLoad and reset to 0 in onStart. onStart always runs after onCreate, so the
     * starting value of 1 is overwritten before any pull-up. Example: after onStart it is 0, and
     * the first pull-up requests page 1; if that fails it drops back to 0, so the next pull-up
     * asks for page 1 again.
     */
    private int pageIndex = 1;

    /**
     * Builds the label prefix followed by the id in hyphenated groups of four, four and the
     * remainder, e.g. "1234567890" gives the prefix plus "1234-5678-90". Ids of 9 or fewer
     * characters get the prefix alone. cardId must not be null because length() is called on it.
     */
    private static String formatCardNo(String cardId) {
        StringBuilder result = new StringBuilder();
        result.append("卡号: ");
        if (cardId.length() > 9) {
            result.append(cardId.substring(0, 4));
            result.append("-").append(cardId.substring(4, 8));
            result.append("-").append(cardId.substring(8));
        }
        return result.toString();
    }

    /**
     * Status codes 1 to 4 each have their own string resource; any other value, including 0 and
     * negatives, falls back to access_card_status_0.
     */
    private String getStatusText(int status) {
        int res;
        switch (status) {
            case 1:
                res = R.string.access_card_status_1;
                break;
            case 2:
                res = R.string.access_card_status_2;
                break;
            case 3:
                res = R.string.access_card_status_3;
                break;
            case 4:
                res = R.string.access_card_status_4;
                break;
            default:
                res = R.string.access_card_status_0;
                break;
        }
        return getString(res);
    }

    private void initTexts() {
        titleText.setText(getText(R.string.access_card));

        rightText.setText(getText(R.string.access_card_description));

        boolean isQr = AccessCardManager.getInstance().isQrProject();

        // The notice wording depends on whether AccessCardManager reports a QR project.
        notifyText.setText(isQr ? R.string.access_card_other_way1 : R.string.access_card_other_way2);
    }

    private void setListener() {
        leftText.setOnClickListener(ClickThrottleHandler.wrapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        // The right header text, the notice and the add button each hand off to a different
        // presenter call. The notice and the add button share reloadCards and differ only in the
        // boolean they pass.
        rightText.setOnClickListener(ClickThrottleHandler.wrapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.initCards(AccessCardListActivity.this);
            }
        }));
        notifyText.setOnClickListener(ClickThrottleHandler.wrapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reloadCards(AccessCardListActivity.this, false);
            }
        }));

        addButton.setOnClickListener(ClickThrottleHandler.wrapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reloadCards(AccessCardListActivity.this, true);
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_access_card_manager);
        UiUtils.setStatusBarColor(this, getResources().getColor(R.color.color_FFAB22));

        leftText = findViewById(R.id.left_tv);
        rightText = findViewById(R.id.right_tv);
        titleText = findViewById(R.id.title_tv);
        emptyView1 = findViewById(R.id.access_card_empty1);
        emptyView2 = findViewById(R.id.access_card_empty2);
        notifyText = findViewById(R.id.tv_notify);
        addButton = findViewById(R.id.bt_add_new);

        recyclerView = findViewById(R.id.access_card_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AccessCardAdapter(getLayoutInflater());
        recyclerView.setAdapter(adapter);
        // A pull-down reloads from the start. A pull-up pre-increments pageIndex so the requested
        // page is one past the last one shown.
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                presenter.refresh();
                // The refresh indicator is closed straight after refresh() returns, and showCards
                // or failLoad close it again when a result arrives.
                recyclerView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                presenter.loadPage(++pageIndex);
            }
        });

        // The presenter is created after the listeners that use it. Those listeners read the field
        // only when they fire, so this order works as long as nothing fires before this line.
        presenter = new AccessCardListPresenter(this);
        initTexts();
        setListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the screen becomes visible again, so returning from another screen
        // reloads the list from the start.
        pageIndex = 0;
        presenter.refresh();
    }

    @Override
    public void showLoading() {
        // The HUD is built on the first call and reused for every later show.
        if (progressHud == null) {
            progressHud = DialogUtils.showLoading(this);
        } else {
            progressHud.show();
        }
    }

    @Override
    public void hideLoading() {
        // Skips the dismiss once the activity is finishing, so a late presenter callback after
        // finish() leaves the dialog alone.
        if (!isFinishing() && progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }

    @Override
    public void showEmpty() {
        // This state lasts until a first-page showCards makes the list visible again.
        recyclerView.setVisibility(View.GONE);
        emptyView1.setVisibility(View.VISIBLE);
        emptyView2.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showCards(ListAccessCard card, boolean isLoadMore) {
        // A load-more only appends, because visibility was already set by the first page. A first
        // page replaces the data and undoes any earlier showEmpty.
        if (isLoadMore) {
            adapter.addCards(card.list);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView1.setVisibility(View.GONE);
            emptyView2.setVisibility(View.GONE);
            adapter.setData(card.list);
        }

        // Passes the adapter's whole accumulated list, not just this page, so the manager sees
        // every card loaded so far.
        AccessCardManager.getInstance().replaceDrafts(adapter.cards);

        recyclerView.onRefreshComplete();

        // all cards are loaded, so paging stops
        if (adapter.getItemCount() >= card.totalCount) {
            // Example: with totalCount 25, once the pages shown add up to 25 items, further
            // pull-ups are switched off.
            recyclerView.setNoMoreData();
        }
    }

    @Override
    public void failLoad(boolean isLoadMore) {
        // Decrements only when the failed call was a load-more.
        if (isLoadMore) {
            --pageIndex;
        }
        recyclerView.onRefreshComplete();
    }

    @Override
    public void showAlert(String message) {
    }

    @Override
    public void showToast(String toast) {

    }

    /**
     * Holds the background container, card number and status views of one list row.
     */
    class AccessCardViewHolder extends RecyclerView.ViewHolder {
        View container;
        TextView cardIdText;
        TextView statusText;

        AccessCardViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            cardIdText = itemView.findViewById(R.id.access_card_id);
            statusText = itemView.findViewById(R.id.access_card_status);
        }
    }

    private class AccessCardAdapter extends RecyclerView.Adapter<AccessCardViewHolder> {

        LayoutInflater inflater;

        /**
         * Backing list for the rows. showCards also reads it directly when it calls replaceDrafts.
         */
        ArrayList<AccessCard> cards = new ArrayList<>();

        AccessCardAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public AccessCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = inflater.inflate(R.layout.access_card_item_cardview, parent, false);
            return new AccessCardViewHolder(item);
        }

        @Override
        public void onBindViewHolder(AccessCardViewHolder holder, int position) {
            int colorId;
            // Backgrounds cycle through three drawables by position: 0, 3, 6 use bg1; 1, 4 use
            // bg2; 2, 5 use bg3.
            switch (position % 3) {
                case 1:
                    colorId = R.drawable.access_card_drawable_item_bg2;
                    break;
                case 2:
                    colorId = R.drawable.access_card_drawable_item_bg3;
                    break;
                default:
                    colorId = R.drawable.access_card_drawable_item_bg1;
                    break;
            }

            AccessCard card = cards.get(position);
            holder.container.setBackgroundResource(colorId);
            holder.cardIdText.setText(formatCardNo(card.cardNo));
            holder.statusText.setText(getStatusText(card.status));
            // The listener is rebuilt on every bind, so a recycled row opens the card now at its
            // position rather than the one it first showed.
            holder.itemView.setOnClickListener(ClickThrottleHandler.wrapClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.chooseCard(AccessCardListActivity.this, card);
                    }
                }));
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }

        /**
         * Copies into the existing list rather than swapping the reference, so adapter.cards stays
         * the same object.
         */
        public void setData(List<AccessCard> cards) {
            this.cards.clear();
            this.cards.addAll(cards);
            notifyDataSetChanged();
        }

        /**
         * An empty page is ignored. Otherwise only the new range is announced, e.g. 10 existing
         * cards plus 5 new ones notify an insert at 10 of 5 items.
         */
        void addCards(List<AccessCard> cards) {
            if (cards.size() > 0) {
                int start = this.cards.size();
                this.cards.addAll(cards);
                notifyItemRangeInserted(start, cards.size());
            }
        }
    }

}

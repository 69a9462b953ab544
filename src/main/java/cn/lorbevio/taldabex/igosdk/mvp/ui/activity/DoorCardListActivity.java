/*
 * Lists the current lock's door cards and switches between list, empty and error layouts. Every
 * onResume calls loadCardList, and a click on the error layout retries the same call. Results
 * replace the contents of cardList, which the adapter holds, and set cardCount. cardCount caps
 * adding through the menu at ten cards and is passed to the add screen. Tapping a card opens
 * DoorCardDetailsActivity with that card.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorbevio.taldabex.igosdk.bean.result.DoorCardResult;
import cn.lorbevio.taldabex.igosdk.api.LockDeviceApi;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.adapter.DoorCardAdapter;
import cn.lorbevio.taldabex.igosdk.enums.PageState;
import cn.lorbevio.taldabex.igosdk.interfaces.DoorCardCallback;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.util.ActivityAnimUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;

import com.taldabex.community.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:门卡列表
 */
public class DoorCardListActivity extends BaseActivity {
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.rv_door_card)
    RecyclerView doorCardRecyclerView;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.ll_card_add_card)
    LinearLayout mNoCardLayout;
    @BindView(cn.lorbevio.taldabex.igosdk.R.id.rl_card_get_card_fail)
    ConstraintLayout mGetCardFailLayout;

    /**
     * Built in initData over cardList, so new results reach the screen by refilling that list and
     * calling notifyDataSetChanged.
     */
    private DoorCardAdapter adapter;

    /**
     * Shared with the adapter; it is cleared and refilled in place, and replacing it would leave
     * the adapter showing the old list.
     */
    private List<DoorCardResult> cardList = new ArrayList<>();

    /**
     * Set true in the constructor and cleared when the first request starts, so only the first
     * load gets the base onStart handling.
     */
    private boolean firstLoad;

    /**
     * Card count from the last successful load, or 0 after the U08049 error; other errors leave it
     * unchanged.
     */
    private int cardCount;

    public DoorCardListActivity() {
        firstLoad=true;
    }


    private void loadCardList() {
        LockDeviceApi.getDeviceList(LockStore.getCurrentLockOrRedirect().getLockId(), new UiObserver<DoorCardResult>(DoorCardResult.class, this) {
            @Override
            public void onStart(Disposable disposable) {
                // Reloads from onResume or retry skip the base onStart; the flag is cleared either
                // way.
                if (firstLoad) {
                    super.onStart(disposable);
                }
                firstLoad = false;
            }

            @Override
            public void onError2(String code, String error) {
                DoorCardListActivity.this.dismissDialog();
                // Error code U08049 shows the empty page instead of the error page.
                if ("U08049".equals(code)) {
                    DoorCardListActivity.this.showPage(PageState.SHOW_EMPTY_PAGE);
                    cardCount = 0;
                } else {
                    DoorCardListActivity.this.showPage(PageState.SHOW_ERROR_PAGE);
                }

            }

            @Override
            public void onData(DoorCardResult result) {

            }

            @Override
            public void onDataList(List<DoorCardResult> results) {
                DoorCardListActivity.this.dismissDialog();
                // A null list closes the dialog but leaves the page, cards and count as they were.
                if (results == null) {
                    return;
                }

                cardList.clear();
                cardList.addAll(results);
                cardCount = cardList.size();
                adapter.notifyDataSetChanged();
                // A size of 0 shows the add-card layout rather than an empty RecyclerView.
                if (cardCount > 0) {
                    DoorCardListActivity.this.showPage(PageState.SHOW_LIST_PAGE);
                } else {
                    DoorCardListActivity.this.showPage(PageState.SHOW_EMPTY_PAGE);
                }

            }
        });
    }

    /**
     * Makes exactly one of the three layouts visible; any other state hides all three.
     */
    private void showPage(PageState pageState) {
        switch (pageState) {
            case SHOW_LIST_PAGE:
                doorCardRecyclerView.setVisibility(View.VISIBLE);
                mGetCardFailLayout.setVisibility(View.GONE);
                mNoCardLayout.setVisibility(View.GONE);
                break;
            case SHOW_EMPTY_PAGE:
                mNoCardLayout.setVisibility(View.VISIBLE);
                doorCardRecyclerView.setVisibility(View.GONE);
                mGetCardFailLayout.setVisibility(View.GONE);
                break;
            case SHOW_ERROR_PAGE:
                mGetCardFailLayout.setVisibility(View.VISIBLE);
                doorCardRecyclerView.setVisibility(View.GONE);
                mNoCardLayout.setVisibility(View.GONE);
                break;
            default:
                doorCardRecyclerView.setVisibility(View.GONE);
                mGetCardFailLayout.setVisibility(View.GONE);
                mNoCardLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(cn.lorbevio.taldabex.igosdk.R.layout.activity_door_card_list);
    }

    @Override
    public void onImageMenuClick(ImageView iv_menu) {
        super.onImageMenuClick(iv_menu);
        // With 10 loaded cards the toast shows and the add screen stays closed; 9 cards still
        // proceeds.
        if (cardCount >= 10) {
            ToastUtils2.showToastById(cn.lorbevio.taldabex.igosdk.R.string.igo_no_more_add_card);
            return;
        }
        addCard();
    }

    @OnClick(2131493036)
    public void addCard() {
        Intent intent = new Intent(this, DoorCardAddSwipeActivity.class);
        // This extra carries the current card count, an int, under the key "doorCard".
        intent.putExtra("doorCard", cardCount);
        ActivityAnimUtils.startActivityWithAnim(intent);
    }

    @Override
    public String getPageTitle() {
        return getString(cn.lorbevio.taldabex.igosdk.R.string.igo_door);
    }

    @Override
    public void initData() {
        setMenuIcon(cn.lorbevio.taldabex.igosdk.R.drawable.igo_add);
        mNoCardLayout.setVisibility(View.GONE);
        mGetCardFailLayout.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new DoorCardAdapter(cardList);
        doorCardRecyclerView.setLayoutManager(linearLayoutManager);
        doorCardRecyclerView.setAdapter(adapter);
        adapter.setOnCardClickListener(new DoorCardCallback() {
            @Override
            public void onResult(DoorCardResult result) {
                Intent intent = new Intent(DoorCardListActivity.this, DoorCardDetailsActivity.class);
                intent.putExtra("doorCard", result);
                ActivityAnimUtils.startActivityWithAnim(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up cards added, renamed or deleted on screens opened
        // from this list.
        loadCardList();
    }

    @OnClick(2131493095)
    public void reGetCardList() {
        loadCardList();
    }
}

/*
 * A search screen: it shows keyword history saved in the SPUtil store "SEEK_HISTORY", fetches a
 * suggested keyword from the server to use as the hint and as a fallback query, and runs a paged
 * goods search into a pull-to-refresh grid. goodsInfoList is shared by the grid adapter and the
 * request callbacks, while pageNo and pageTotal drive paging. setContent must run before any
 * search because it creates the list and its adapter; getData calls it first. Pressing Enter,
 * tapping a history item or pulling down starts page 1, pulling up loads the next page, and
 * emptying the box switches back to the history view.
 */
package com.taldabex.community.business.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.home.adpter.HomeSeekHistoryListAdapter;
import com.taldabex.community.business.home.adpter.HomeSeekShopGoodsGridViewAdpter;
import com.taldabex.community.business.home.bean.HomeSeekKeyWordBean;
import com.taldabex.community.business.home.bean.HomeSeekShopGoodsBean;
import com.taldabex.community.business.home.webrequest.HomeService;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.framework.widget.view.ClearEditText;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.SPUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HomeSeekActivity extends QDBaseActivity implements View.OnClickListener { //搜索
    private ClearEditText filterEdit;
    private LayoutInflater mInflater;
    private TextView backBtn;
    private HomeService homeService;
    private String projectID;
    private String memberId;
    private ListView seekHistoryList;
    private SPUtil spUtil;
    /**
     * History is kept under this key as one "&"-joined string with the newest word first, e.g.
     * "rice&milk&" after searching milk and then rice.
     */
    private String KEY_WROD_HISTORY = "KeyWrodHistory";
    /**
     * Snapshot taken by the last setSeekHistory; history item clicks index into it, so it must
     * match the array the adapter was built from.
     */
    private String[] localSeekData;
    private TextView historyHeadTv;
    private HomeSeekKeyWordBean keyWordBean;
    /**
     * Suggested keyword from getSeekWord, used as the hint and as the query when the box is empty;
     * it stays null until that request succeeds.
     */
    private String keyWordNet;
    private RefreshableGridView shopListGv;
    private GridView mGoodsGridView;
    private List<HomeSeekShopGoodsBean> goodsInfoList;
    private HomeSeekShopGoodsGridViewAdpter goodsGridViewAdpter;
    /**
     * pageTotal stays null until a successful response; getMorePageData loads more only while
     * pageTotal > pageNo, e.g. with pageTotal 3 and pageNo 3 a pull-up only ends the refresh
     * indicator.
     */
    private Integer pageNo = 1;
    private Integer pageSize = 10;
    private Integer pageTotal;
    private HomeSeekHistoryListAdapter homeSeekHistoryListAdapter;
    private RelativeLayout errorRl;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.home_activity_seek);
        homeService = new HomeService(mContext);
        projectID = UserInfoUtil.getProjectID();
        memberId = UserInfoUtil.getMemberId();
        spUtil = new SPUtil(HomeSeekActivity.this, "SEEK_HISTORY");
    }

    @Override
    protected void getData() {
        setContent();
        setSeekHistory();
        getSeekWord();
    }

    @Override
    protected void initView() {
        backBtn = (TextView) findViewById(R.id.back_btn);
        filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
        historyHeadTv = (TextView) findViewById(R.id.history_head_tv);
        seekHistoryList = (ListView) findViewById(R.id.seek_history_list);
        shopListGv = (RefreshableGridView) findViewById(R.id.shop_list_gv);
        errorRl = (RelativeLayout) findViewById(R.id.error_rl);
    }

    @Override
    protected void setListener() {
        backBtn.setOnClickListener(this);
        filterEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter starts a search, so a single key press triggers one
                // request; returning false lets the key continue to its default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    getFirstPageData();
                }
                return false;
            }
        });
        seekHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filterEdit.setText(localSeekData[position]);
                setEditTextPosition(localSeekData[position]);
                // Hides the keyboard because the chosen word is already in the box and results are
                // about to replace the history list.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(filterEdit.getWindowToken(), 0);
                getFirstPageData();
            }
        });
        filterEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String etContent = filterEdit.getText().toString().trim();
                // Only the empty case is handled: history is reloaded so words searched meanwhile
                // appear, and the grid and the empty-result view are hidden.
                if (etContent.length() == 0) {
                    setSeekHistory();
                    shopListGv.setVisibility(View.GONE);
                    errorRl.setVisibility(View.GONE);
                    seekHistoryList.setVisibility(View.VISIBLE);
                    historyHeadTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        shopListGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes goodsInfoList directly, the same list the grid adapter shows.
                PageCtrl.start2GoodsDetail(mContext, goodsInfoList.get(position).getSkuId(), true);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }

    }

    @Override
    protected void getFirstPageData() {
        // Paging restarts for every new search started from Enter, a history tap or a pull-down.
        pageNo = 1;
        // Cleared before page 1 so a new keyword's results don't append to the previous ones; the
        // grid is notified at once so it never shows items that are no longer in the list.
        goodsInfoList.clear();
        goodsGridViewAdpter.notifyDataSetChanged();
        getShopGoods(pageNo, pageSize);
    }

    @Override
    protected void getMorePageData() {
        // A null pageTotal, meaning no successful response yet, is treated as having no further
        // pages.
        if (pageTotal != null && pageTotal > pageNo) {
            pageNo++;
            getShopGoods(pageNo, pageSize);
        } else {
            // The refresh indicator is still ended so that a pull-up with nothing left does not
            // keep spinning.
            shopListGv.onRefreshComplete();
        }

    }

    private void setSeekHistory() {
        localSeekData = getLocalSeekData();
        if (localSeekData != null && localSeekData.length > 0) {
            seekHistoryList.setVisibility(View.VISIBLE);
            historyHeadTv.setVisibility(View.VISIBLE);
            // setSeekHistory runs many times, for example on an emptied box or after clearing, so
            // the footer is added only once; without this check each call would stack another
            // footer.
            if (seekHistoryList.getFooterViewsCount() == 0) {
                mInflater = LayoutInflater.from(HomeSeekActivity.this);
                View footView = mInflater.inflate(R.layout.home_activity_seek_footview, null);
                footView.findViewById(R.id.clear_seek_history_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        spUtil.clear();
                        // Rereads the now-cleared history, so setSeekHistory takes its else branch
                        // and hides the list and its header.
                        setSeekHistory();

                    }
                });
                // This empty listener makes the footer take its own taps, so they are not
                // delivered as list item clicks that would index past localSeekData.
                footView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                seekHistoryList.addFooterView(footView);
            }
            // A new adapter is built from the fresh array on every call, which keeps the rows in
            // step with localSeekData.
            homeSeekHistoryListAdapter = new HomeSeekHistoryListAdapter(HomeSeekActivity.this, localSeekData);
            seekHistoryList.setAdapter(homeSeekHistoryListAdapter);
            homeSeekHistoryListAdapter.notifyDataSetChanged();

        } else {
            seekHistoryList.setVisibility(View.GONE);
            historyHeadTv.setVisibility(View.GONE);
        }
    }

    private String[] getLocalSeekData() {
        String keyWordHistoryStr = spUtil.getValue(KEY_WROD_HISTORY, "");
        // A missing or empty value gives null rather than an empty array; split drops trailing
        // empty strings, so "milk&" yields just ["milk"].
        return TextUtils.isEmpty(keyWordHistoryStr) ? null : keyWordHistoryStr.split("&");
    }

    private void saveSeekDataToLocal(String keyWord) {
        String keyWordHistoryStr = spUtil.getValue(KEY_WROD_HISTORY, "");
        boolean isContains = false;
        // Duplicates are checked against the entries currently stored.
        String[] savedSeekData = getLocalSeekData();
        if (savedSeekData != null) {
            for (int i = 0; i < savedSeekData.length; i++) {
                if (keyWord.equals(savedSeekData[i])) {
                    isContains = true;
                }
            }
        }
        if (!isContains) {
            // The new word is prepended, so "rice" on "milk&" gives "rice&milk&"; a word already
            // stored is left where it is rather than moved to the front.
            keyWordHistoryStr = keyWord + "&" + keyWordHistoryStr;
            spUtil.setValue(KEY_WROD_HISTORY, keyWordHistoryStr.trim());
        }
    }

    private void getShopGoods(Integer pageNo, Integer pageSize) {
        // A fixed goodsID of "1" is sent with every search.
        String goodsID = "1";
        String keyWord = filterEdit.getText().toString().trim();
        // An empty box falls back to the suggested keyword and writes it into the box; with no
        // suggestion either, a prompt is shown and no request is made.
        if (TextUtils.isEmpty(keyWord)) {
            if (TextUtils.isEmpty(keyWordNet)) {
                Toast.makeText(HomeSeekActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                return;
            } else {
                keyWord = keyWordNet;
                filterEdit.setText(keyWordNet);
                setEditTextPosition(keyWordNet);
            }
        }
        // Saved before the request, so the word enters history even if the search fails.
        saveSeekDataToLocal(keyWord);
        seekHistoryList.setVisibility(View.GONE);
        historyHeadTv.setVisibility(View.GONE);
        shopListGv.setVisibility(View.VISIBLE);
        homeService.getShopGoods(projectID, memberId, goodsID, keyWord, pageNo, pageSize, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                // Shows the refresh indicator for searches started from the keyboard or the
                // history list as well as for pulls.
                shopListGv.setRefreshing();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // Undoes the increment made by getMorePageData so a retry asks for the same page;
                // page 1 is never decremented.
                if (HomeSeekActivity.this.pageNo > 1) {
                    HomeSeekActivity.this.pageNo--;
                }
                shopListGv.onRefreshComplete();
            }

            @Override
            public void onSuccessCallBack(String result) {

                QDBaseParser<HomeSeekShopGoodsBean> baseParser = new QDBaseParser<HomeSeekShopGoodsBean>(HomeSeekShopGoodsBean.class) {
                };
                try {
                    List<HomeSeekShopGoodsBean> shopGoodsList = baseParser.parseJsonArray(result);
                    if (baseParser.isSuccess()) {
                        // Results are appended; for page 1 the list was already cleared in
                        // getFirstPageData, so they replace the earlier results.
                        goodsInfoList.addAll(shopGoodsList);
                        pageTotal = baseParser.getTotal();
                        goodsGridViewAdpter.notifyDataSetChanged();
                        // A total of 0 swaps the grid for the empty-result view errorRl.
                        if (pageTotal == 0) {
                            shopListGv.setVisibility(View.GONE);
                            errorRl.setVisibility(View.VISIBLE);
                        } else {
                            errorRl.setVisibility(View.GONE);
                            shopListGv.setVisibility(View.VISIBLE);
                        }

                    } else {
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                    shopListGv.onRefreshComplete();

                } catch (JSONException e) {
                    shopListGv.onRefreshComplete();
                } catch (Exception e) {
                    shopListGv.onRefreshComplete();
                }

            }
        });
    }

    private void setContent() {

        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        shopListGv.setMode(PullToRefreshBase.Mode.BOTH);

        mGoodsGridView = shopListGv.getRefreshableView();
        // The adapter holds this same list instance, so later clear and addAll calls show up after
        // notifyDataSetChanged.
        goodsInfoList = new ArrayList<>();
        goodsGridViewAdpter = new HomeSeekShopGoodsGridViewAdpter(mContext, goodsInfoList);
        mGoodsGridView.setAdapter(goodsGridViewAdpter);
        shopListGv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                getMorePageData();
            }
        });

    }

    private void getSeekWord() {
        // Failures are silent, leaving keyWordNet null, so an empty search then only shows the
        // prompt.
        homeService.getSeekWord(projectID, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<HomeSeekKeyWordBean> baseParser = new QDBaseParser<HomeSeekKeyWordBean>(HomeSeekKeyWordBean.class) {
                };

                try {
                    keyWordBean = baseParser.parseJsonObject(result);
                    if (baseParser.isSuccess()) {
                        keyWordNet = keyWordBean.getKeyWord();
                        if (TextUtils.isEmpty(keyWordNet)) {
                            filterEdit.setHint("请输入关键词");
                        } else {
                            filterEdit.setHint(keyWordNet);
                        }
                    } else {
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                } catch (Exception e) {
                }

            }
        });
    }

    private void setEditTextPosition(String keyWord) {
        // Moves the caret to the end of text that was set in code; an empty keyword is skipped.
        if (!TextUtils.isEmpty(keyWord)) {
            filterEdit.setSelection(keyWord.length());
        }
    }

}

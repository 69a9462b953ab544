/*
 * Drives a search screen that switches between three panels: saved history, live keyword
 * suggestions and grouped results. Typing fires presenter.searchKeyword for suggestions, and
 * clearing the box returns to history. search() runs from the button, the Enter key, a history tag
 * or a suggestion; it records the query and resets paging. The presenter calls back into
 * showAllResult, showKeyword, showTypeResult and showHistory, which fill the adapters and choose
 * the visible panel. ignoreNextTextChange stops text set by code from restarting suggestions, and
 * pendingInitialSearch allows one extra search() when a combined result comes back empty.
 */
package com.taldabex.community.business.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.search.bean.SearchItem;
import com.taldabex.community.business.search.bean.SearchItemGroup;
import com.taldabex.community.business.search.bean.SearchItemsByTypeResult;
import com.taldabex.community.business.search.bean.SearchItemsResult;
import com.taldabex.community.business.search.bean.SearchKeyWordItemsResult;
import com.taldabex.community.business.search.bean.SearchViewItem;
import com.taldabex.community.business.search.enums.SearchCategory;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants.PageNames;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.presenter.CommonListener;
import com.taldabex.community.global.func.widget.typebar.QDTypeBarView;
import com.taldabex.community.global.func.widget.view.EmptyRecyclerView;
import com.taldabex.community.global.func.widget.view.QDEmptyView;
import com.taldabex.community.global.func.widget.view.RefreshEmptyRecyclerView;
import com.taldabex.community.search.adapter.SearchHistoryAdapter;
import com.taldabex.community.search.adapter.SearchKeywordAdapter;
import com.taldabex.community.search.adapter.SearchResultAdapter;
import com.taldabex.community.module.search.presenter.SearchPresenter;
import com.taldabex.community.search.contract.SearchContract.SearchView;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;
import com.selvevio.uicomp.widget.flowlayout.TagFlowLayout;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 有预搜索，分类页面使用列表。 item类型
 * @see SearchViewItem
 */
public class SearchActivity extends QDBaseActivity implements SearchView {

    /**
     * Fallback query that initView reads when the launching intent carries no usable "keyword"
     * extra. Being static, it is shared by every instance of this screen.
     */
    public static String searchKeyword;

    View historyLayout;
    View resultLayout;
    View searchButton;
    View clearButton;
    View backButton; // 返回箭头
    EditText searchInput; // 搜索输入框
    View clearHistoryButton;
    TagFlowLayout historyFlowLayout;
    RecyclerView keywordList; // 预搜索的关键词
    QDTypeBarView typeBar;   // 搜索结果分类
    RefreshEmptyRecyclerView resultList; // 搜索结果
    SearchPresenter presenter;

    List<String> historyItems = new ArrayList<>(); // 历史记录关键词
    LayoutInflater inflater;
    private String keyword;
    // 默认全部搜索。
    private int searchType = 1;
    private SearchResultAdapter resultAdapter;
    private SearchKeywordAdapter keywordAdapter;
    private SearchHistoryAdapter historyAdapter;
    private List<SearchItemGroup> searchGroups;
    /**
     * Set true on each non-empty text change and cleared once showAllResult runs. While it is
     * true, an empty combined result triggers one more search().
     */
    private boolean pendingInitialSearch = true;

    /**
     * Static, so it spans instances. It is set just before code calls setText on the input, so
     * that onTextChanged swallows that one change instead of reopening suggestions.
     */
    private static boolean ignoreNextTextChange = false;

    /**
     * The keyword extra only becomes the input hint, which getSearchText then uses while the box
     * is empty.
     */
    public static void start(Context ctx, String keyword) {
        Intent intent = new Intent(ctx, SearchActivity.class);
        intent.putExtra("keyword", keyword);
        ctx.startActivity(intent);
    }

    @Override
    protected void getData() {
        presenter.onStart();
    }

    /**
     * 获取搜索输入框内的文字
     */
    private String getSearchText() {
        // With an empty or whitespace-only box, the trimmed hint is returned, so a preset keyword
        // can be searched without typing. If both are blank the result is empty, and search()
        // shows a toast.
        String searchText = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(searchText)) {
            // 如果没有输入文字，使用hint里的
            searchText = searchInput.getHint().toString().trim();
        }
        return searchText;
    }

    /**
     * 隐藏输入法键盘
     */
    public void hideSoftInputFromWindow() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                searchInput.getWindowToken(), 0);
    }

    @Override
    protected void initView() {
        historyLayout = findViewById(R.id.ll_history);
        resultLayout = findViewById(R.id.cl_result);
        searchButton = findViewById(R.id.search_bt);
        clearButton = findViewById(R.id.search_clean);
        backButton = findViewById(R.id.search_back);
        searchInput = findViewById(R.id.editText);
        clearHistoryButton = findViewById(R.id.search_history_clear);
        historyFlowLayout = findViewById(R.id.search_history_flowLayout);
        historyAdapter = new SearchHistoryAdapter(this, historyItems);
        historyFlowLayout.setAdapter(historyAdapter);

        keywordList = findViewById(R.id.rv_keyword);
        keywordAdapter = new SearchKeywordAdapter(mContext);
        keywordList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        keywordList.setAdapter(keywordAdapter);

        typeBar = findViewById(R.id.rv_selector_h);
        resultList = findViewById(R.id.rv_result);
        resultAdapter = new SearchResultAdapter(mContext);
        QDEmptyView view = new QDEmptyView(mContext);
        view.setBackgroundColor(getResources().getColor(R.color.c9));
        view.setEvImg(getResources().getDrawable(R.drawable.blank_default));
        view.setEvTitle("暂时没有搜索到相关结果");
        view.setEvDesc("换个关键词试试吧！");
        resultList.setEmptyView(view);
        resultList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        resultList.setAdapter(resultAdapter);
        // Pull-down only ends the refresh animation and reloads nothing. Pull-up asks for the next
        // page of the current category.
        resultList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EmptyRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<EmptyRecyclerView> refreshView) {
                resultList.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<EmptyRecyclerView> refreshView) {
                loadNextPage();
            }
        });
        // 获取可能设置的搜索关键词。
        keyword = getIntent().getStringExtra("keyword");
        // The intent extra wins. The static searchKeyword is used only when the extra is null or
        // empty.
        if (TextUtils.isEmpty(keyword)) {
            // 如果没有传递搜索关键字，使用searchKeyword。
            keyword = searchKeyword;
        }
        if (!TextUtils.isEmpty(keyword)) {
            // 预设置搜索关键词
            ignoreNextTextChange = false;
            // Only the hint is set, not the text, so no TextWatcher callback fires and the history
            // panel is not replaced by suggestions.
            searchInput.setHint(keyword);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        StatisticsManager.getInstance().endPage(PageNames.search);
        super.onPause();
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // 设置页面样式
        setTheme(R.style.Search);
        // The theme is set before setContentView so that the inflated views pick it up.
        setContentView(R.layout.search_activity_2);
        presenter = new SearchPresenter(this);
        inflater = this.getLayoutInflater();
    }

    @Override
    protected void onResume() {
        StatisticsManager.getInstance().startPageWithoutParams(PageNames.search);
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 根据返回的结果改造成适合list数据
     */
    private ArrayList<SearchViewItem> buildGroupItems(List<SearchItemGroup> data) {
        // Flattens groups into rows: a title (viewType 0), then each item (viewType 3 for the
        // Other category, else 1), then a "more" row (viewType 2) when totalCount exceeds 3. For
        // example, a group with totalCount 7 and three listed items yields five rows.
        ArrayList<SearchViewItem> items = new ArrayList<>();
        for (SearchItemGroup searchItemGroup : data) {
            // The All group is skipped, and so is any group whose totalCount is 0; neither adds a
            // row, not even a title.
            if ((searchItemGroup.searchType == SearchCategory.All.getCategory())
                || (searchItemGroup.totalCount < 1)) {
                // 全部的不显示，数量为0的也不显示。
                continue;
            }
            // 分组的标题
            SearchViewItem titleItem = new SearchViewItem();
            titleItem.viewType = 0;
            titleItem.title = searchItemGroup.getTypeTitle();
            items.add(titleItem);
            // item的显示
            for (int i = 0, len = searchItemGroup.list.size(); i < len; i++) {
                SearchItem searchItem = searchItemGroup.list.get(i);
                SearchViewItem item = new SearchViewItem();
                // 其他类型使用不同的item类型。
                item.viewType = searchItemGroup.searchType == SearchCategory.Other
                    .getCategory() ? 3 : 1;
                item.item = searchItem;
                // position holds the category code, not a list index. The result adapter's
                // category click hands this code back.
                item.position = searchItemGroup.searchType;
                item.selected = true;
                items.add(item);
            }
            // 显示更多
            if (searchItemGroup.totalCount > 3) {
                SearchViewItem item = new SearchViewItem();
                item.viewType = 2;
                item.position = searchItemGroup.searchType;
                items.add(item);
            }
        }
        return items;
    }

    /**
     * 直接返回当前分类的所有搜索数据。
     * @param type search category code
     */
    private ArrayList<SearchViewItem> buildTypedItems(List<SearchItem> data, int type) {
        ArrayList<SearchViewItem> items = new ArrayList<>();
        for (SearchItem searchItem : data) {
            SearchViewItem item = new SearchViewItem();
            // Same row shape as the grouped items, but with no title or "more" rows, since the
            // list is a single category page.
            item.viewType = type == SearchCategory.Other.getCategory() ? 3 : 1;
            item.item = searchItem;
            item.position = type;
            item.selected = true;
            items.add(item);
        }
        return items;
    }

    @Override
    protected void setListener() {
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(); // 执行搜索功能。
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputFromWindow();
                finish();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box returns to the history panel. That path never reads
                // ignoreNextTextChange, so the flag is consumed only by a non-empty change.
                if (s.length() == 0) {
                    presenter.clearHistory();
                    // 切换到历史页面
                    showHistoryView();
                } else {
                    // Consumes the flag set by a tag or suggestion click, so the text they write
                    // runs a full search instead of a fresh suggestion query.
                    if (ignoreNextTextChange) {
                        ignoreNextTextChange = false;
                        return;
                    }
                    // Re-arms the extra search, so the next combined result that comes back empty
                    // can retry once.
                    pendingInitialSearch = true;
                    // 预搜索页面
                    showKeywordView();
                    // 执行预搜索
                    presenter.searchKeyword(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter triggers search. Returning false leaves the
                // event to the normal handling as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    search();
                }
                return false;
            }
        });
        clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyItems.clear();
                presenter.getHotKeywords();
                historyAdapter.refresh();
                clearHistoryButton.setVisibility(View.GONE);
            }
        });
        historyFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String historyKey = historyAdapter.getItem(position);
                // The flag must come first, because setText fires onTextChanged synchronously and
                // would otherwise switch to the suggestion panel and query again.
                ignoreNextTextChange = true;
                searchInput.setText(historyKey);
                searchInput.setSelection(historyKey.length());
                search();
                return true;
            }
        });
        keywordAdapter.setListener(new CommonListener<String>() {
            @Override
            public void onFinish(String keyword) {

                // Same ordering as the history tag click: set the flag, write the text, move the
                // cursor to the end, then search.
                ignoreNextTextChange = true;
                searchInput.setText(keyword);
                searchInput.setSelection(keyword.length());
                search();
            }
        });
        typeBar.setTypeSelectListener(new QDTypeBarView.OnTypeSelectListener() {
            @Override
            public void onTypeSelected(int position) {
                // Positions index searchGroups, which is the same list last given to
                // typeBar.setData in showAllResult, so the two stay aligned.
                SearchItemGroup group = searchGroups.get(position);
                switchSearchType(group.searchType);
            }
        });
        resultAdapter.setCategoryClickListener(new SearchResultAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(int type) {
                // Selects the tab whose group matches the clicked category. The loop does not stop
                // at a match, so with duplicate categories the last match is selected.
                for (int i = 0; i < searchGroups.size(); i++) {
                    if (searchGroups.get(i).searchType.equals(type)) {
                        typeBar.setSelectItem(i);
                    }
                }

                switchSearchType(type);
            }
        });
    }

    /**
     * 执行搜索功能。
     */
    private void search() {
        // 禁用加载更多，因为点击按钮所搜索的结果是全部搜索的结果。
        resultList.setNoMore(true);

        // 获取搜索内容
        String searchText = getSearchText();
        // When neither the text nor the hint has content, nothing is recorded and paging is not
        // reset.
        if (TextUtils.isEmpty(searchText)) {
            Toast.makeText(getApplicationContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // 关闭输入法
        hideSoftInputFromWindow();
        // Resets the shared page counter, so a later pull-up in a category starts from page 2.
        pageNo = 1;
        // 加入搜索历史。
        presenter.addHistory(searchText);
        historyItems.clear();
        // The history list is replaced by the presenter's suggestions for the searched text.
        historyItems.addAll(presenter.getSuggestions(searchText));
        typeBar.setSelectItem(0);
    }

    public void showSoftInput() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(
                searchInput,
                InputMethodManager.SHOW_FORCED
        );
    }

    @Override
    public void showAllResult(SearchItemsResult result) {
        // Combined results are not paged, so pull-to-refresh is turned off for them.
        resultList.setMode(PullToRefreshBase.Mode.DISABLED);
        // Example: the first empty result after typing sets pendingInitialSearch to false and
        // calls search() once. A second empty result finds it false, so no loop follows. A
        // non-empty result also clears it.
        if (result.searchList == null || result.searchList.size() == 0) {
            // 没有搜索结果时，再执行一次搜索。
            if (pendingInitialSearch) {
                pendingInitialSearch = false;
                // 下次不再执行搜索。
                search();
            }
        } else {
            pendingInitialSearch = false;
        }
        showResultView();
        // A null list is treated as empty, so the type bar and the adapter still get a list and
        // the empty view can show.
        List<SearchItemGroup> groups = result.searchList == null
                ? new ArrayList<SearchItemGroup>() : result.searchList;
        // 刷新type bar
        searchGroups = groups;
        typeBar.setData(groups);
        // 刷新搜索结果
        resultAdapter.setData( buildGroupItems(groups));
    }

    @Override
    public void showHistory(List<String> historys) {
        historyItems.clear();
        historyItems.addAll(historys);
        historyAdapter.refresh();
        showHistoryView();
    }

    @Override
    public void showKeyword(SearchKeyWordItemsResult result) {
        showKeywordView();
        // The input text is read when the suggestions are displayed, which need not be the text
        // the query was sent with.
        keywordAdapter.updateKeywords(result.list, searchInput.getText().toString());
    }

    @Override
    public void showTypeResult(SearchItemsByTypeResult result, int type, int page) {
        // Stops any pull-up spinner and re-enables pull-up, since category results are paged.
        resultList.onRefreshComplete();
        resultList.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        // 刷新搜索结果
        if (page == 1) {
            resultAdapter.setData( buildTypedItems(result.list, type));
        } else {
            resultAdapter.appendItems(buildTypedItems(result.list, type));
        }
        // Paging stops once the adapter holds at least totalCount rows. For example, with
        // totalCount 25 and pages of 10, page 3 brings the count to 25 and sets no-more.
        boolean isFinish = resultAdapter.getItemCount() >= result.totalCount;
        resultList.setNoMore(isFinish);
    }

    private void loadNextPage() {
        // Increments before the request, so after switchSearchType sets page 1, the first pull-up
        // asks for page 2 of searchType, using the current input or the hint.
        pageNo += 1;
        presenter.searchByType(searchType, getSearchText(), pageNo);
    }

    /**
     * 切换不同的搜索类别
     */
    private void switchSearchType(int type) {
        // Code 1 is the combined search, matching the default searchType. This branch leaves
        // searchType unchanged.
        if (type == 1) {
            search(); // 全部分类的搜索
            return;
        }
        // 由ALL搜索到分类搜索
        searchType = type;
        pageNo = 1;
        // Results are blanked before page 1 of the new category is requested, so the old
        // category's rows do not stay on screen.
        resultAdapter.setData(new ArrayList<SearchViewItem>());

        presenter.searchByType(type, getSearchText(), pageNo);
    }

    /**
     * 显示历史页面，同时显示历史记录
     */
    private void showHistoryView() {
        // Each of the three show methods makes one of the history panel, suggestion list and
        // result panel visible and hides the other two.
        resultLayout.setVisibility(View.GONE);
        keywordList.setVisibility(View.GONE);
        // History is reloaded from the presenter every time, and the whole panel is hidden when
        // the list is empty.
        historyItems.clear();
        historyItems.addAll(presenter.getHistory());
        historyAdapter.refresh();
        historyLayout.setVisibility(historyItems.size() < 1 ? View.GONE : View.VISIBLE);
    }
    /**
     * 显示预搜索关键词页面
     */
    private void showKeywordView() {
        resultLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        keywordList.setVisibility(View.VISIBLE);
    }
    /**
     * 显示搜索结果页面
     */
    private void showResultView() {
        resultLayout.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.GONE);
        keywordList.setVisibility(View.GONE);
    }
}

/*
 * A search screen whose text box decides which of four fragments fills the search_framelayout
 * container: saved history, live suggestions, goods-and-services results, or an empty-result view.
 * Typing runs updateSearchState, which shows history while the box is empty and otherwise asks the
 * SearchHistoryManager singleton for suggestions. Enter or applyKeyword starts a paged goods
 * search through searchPage. The singleton reports back through the SearchResultCallback methods,
 * which update currentFragment in place when it already has the right type and replace it
 * otherwise. onQdCreate gives the singleton its preferences storage and this activity as callback,
 * and onDestroy saves history before clearing the instance.
 */
package com.taldabex.community.business.home.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeSearchGoodsBean;
import com.taldabex.community.business.home.bean.HomeSearchGoodsManagerBean;
import com.taldabex.community.business.home.bean.HomeSearchGuessBean;
import com.taldabex.community.home.mvp.SearchResultCallback;
import com.taldabex.community.home.mvp.SearchHistoryManager;
import com.taldabex.community.business.home.fragment.SearchEmptyFragment;
import com.taldabex.community.business.home.fragment.SearchHistoryTabFragment;
import com.taldabex.community.business.home.fragment.SearchMatchingFragment;
import com.taldabex.community.business.home.fragment.SearchResultFragment;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.widget.view.ClearEditText;
import com.selvevio.sdk.prefs.PrefsHelper;
import com.selvevio.sdk.utils.PageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：搜索页面
 */
public class HomeSearchActivity extends QDBaseActivity implements View.OnClickListener, SearchResultCallback {
    /**
     * setCancelButtonVisible shows only one of these two at a time, and both close the screen
     * through onClick.
     */
    private TextView backButton, cancelButton;
    private ClearEditText searchEditText;
    /**
     * The fragment last put in the container; each callback checks its type to choose between
     * updating it in place and creating a new one. It is null before the first fragment is shown
     * and after updateSearchState removes it.
     */
    private Fragment currentFragment;
    /**
     * Read once, in getData, into defaultHint, so it must be set before this screen loads its
     * data.
     */
    public static String searchHint;
    private String defaultHint;
    public final String TAG = "HomeSearchActivity";
    public static final String EXTRA_KEYWORD = "keyword";
    /**
     * 是否触发搜索keyUp
     */
    private boolean autoSearchEnabled = true;
    /**
     * 当前搜索框中的搜索内容
     */
    private String currentKeyword;
    /**
     * The goods page asked for next, the page size, and the goods total of the last answer.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Taken only from the goods part of a response, so the number of services never affects
     * paging.
     */
    private int pageTotal;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.home_activity_search);
        // History is kept under the SEEK_HISTORY preferences name, and registering this activity
        // routes the singleton's results into the callback methods below.
        PrefsHelper historyStorage = new PrefsHelper(this, "SEEK_HISTORY");
        SearchHistoryManager.getInstance().setPreferences(historyStorage);
        SearchHistoryManager.getInstance().setResultCallback(this);
    }


    @Override
    protected void initView() {
        backButton = (TextView) findViewById(R.id.search_home_backButton);
        searchEditText = (ClearEditText) findViewById(R.id.search_home_EditText);
        cancelButton = (TextView) findViewById(R.id.search_home_cancelButton);
    }

    @Override
    protected void setListener() {
        cancelButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter is handled, so one press starts one search and
                // not two; returning false still lets the edit text handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 回车键
                    getFirstPageData();
                    // This runs after getFirstPageData, so if the box was empty and a default hint
                    // existed, the hint now in the box is what gets recorded.
                    SearchHistoryManager.getInstance().addHistory(searchEditText.getText().toString().trim());
                    hideKeyboard();
                }
                return false;
            }

        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    // Clearing the box cancels any pending suggestion request at once, whatever
                    // the value of autoSearchEnabled.
                    SearchHistoryManager.getInstance().cancelSuggestRequest();
                }

                // 防止重复搜索排查
                if (autoSearchEnabled) {
                    // When applyKeyword has set the flag to false, its own setText skips this
                    // step, so no suggestion list is fetched on top of the results.
                    updateSearchState();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    protected void getData() {
        defaultHint = searchHint;
        // With no hint passed in, a fixed placeholder text is shown instead.
        searchEditText.setHint(defaultHint == null ? "搜索商品或服务" : defaultHint);
        SearchHistoryManager.getInstance().loadHistory();

        //获取从外面传过来的值
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        // Setting the text fires the TextWatcher, so a passed-in keyword leads to a suggestion
        // request, not a goods search.
        if (!TextUtils.isEmpty(keyword)) searchEditText.setText(keyword);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, and either one closes the screen.
        finish();
    }

    /**
     * 设置cancel按钮显示
     *
     * @param showCancelButton 为true时显示cancel按钮并隐藏返回按钮
     */
    public void setCancelButtonVisible(boolean showCancelButton) {

        backButton.setVisibility(showCancelButton ? View.GONE : View.VISIBLE);
        cancelButton.setVisibility(showCancelButton ? View.VISIBLE : View.GONE);
    }

    /**
     * 根据搜索框输入内容或历史搜索内容一起更新界面或加载相关功能
     */
    public void updateSearchState() {
        if (searchEditText.length() == 0) {
            //搜索框变成空的时候 hint 变成初始文案
            searchEditText.setHint(TextUtils.isEmpty(defaultHint) ? "搜索商品或服务" : defaultHint);
        }
        // With no history left, whichever fragment is showing is removed, even a results or
        // suggestion list.
        if (SearchHistoryManager.getInstance().getHistory().size() <= 0 && currentFragment != null) {
            autoSearchEnabled = true;
            getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
            currentFragment = null;
        }

        // 历史为空，不显示
        if (SearchHistoryManager.getInstance().getHistory().size() > 0) {
            // History is shown only while the box is empty, so typed text keeps the suggestion or
            // result view in place.
            if (searchEditText.length() == 0) {
                onHistoryUpdated(SearchHistoryManager.getInstance().getHistory());
            }
        }

        // Suggestions are requested only for non-empty text while the flag is on; in every other
        // case a pending request is cancelled. For example, typing "ab" passes the Editable
        // holding "ab" to fetchSuggest.
        if (searchEditText.length() == 0 || !autoSearchEnabled) {
            SearchHistoryManager.getInstance().cancelSuggestRequest();
        } else {
            SearchHistoryManager.getInstance().fetchSuggest(searchEditText.getText());
        }
    }

    /**
     * Reads the trimmed text and falls back to defaultHint when it is empty; with neither, it
     * shows a toast and sends no request. For example, box "  " with hint "x": the box becomes
     * "x", the cursor moves to 1, and "x" is searched. The setText here also fires the
     * TextWatcher.
     */
    private void searchPage(int pageNo, int pageSize) {
        String keyword = searchEditText.getText().toString().trim();
        currentKeyword = keyword;
        if (TextUtils.isEmpty(keyword)) {
            if (TextUtils.isEmpty(defaultHint)) {
                Toast.makeText(HomeSearchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                return;
            }
            currentKeyword = defaultHint;
            searchEditText.setText(defaultHint);
            moveCursorToEnd(defaultHint);
        }

        SearchHistoryManager.getInstance().fetchGoods(pageNo, pageSize, currentKeyword);
    }


    public void getFirstPageData() {
        // A new query always starts again from page 1, discarding any page count kept from an
        // earlier query.
        pageNo = 1;
        searchPage(pageNo, pageSize);
    }

    public void getMorePageData() {
        // Uses the pageNo that onGoodsSuccess advanced and re-reads the box, so a changed keyword
        // here is searched from a later page.
        searchPage(pageNo, pageSize);
    }


    /**
     * 设定搜索关键字
     *
     * @param autoSearchEnabled 搜索是否启用
     * @param keyword           关键字
     */
    public void applyKeyword(boolean autoSearchEnabled, CharSequence keyword) {
        // The flag is set before setText so that the TextWatcher fired by it already sees the new
        // value.
        this.autoSearchEnabled = autoSearchEnabled;
        searchEditText.setText(keyword);
        moveCursorToEnd(keyword);
        getFirstPageData();

        hideKeyboard();

    }

    /**
     * 移动光标到末尾
     *
     * @param sequence 当前输入内容
     */
    private void moveCursorToEnd(CharSequence sequence) {
        // An empty sequence leaves the cursor where it is, because there is no end to move to.
        if (!TextUtils.isEmpty(sequence)) {
            searchEditText.setSelection(sequence.length());
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The edit text's window token identifies which window's keyboard to close; flag 0 means
        // no extra conditions.
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard even when the system would not show it on its own.
        imm.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // History is written here as well as in onDestroy, so it is saved before the system may
        // end the activity.
        SearchHistoryManager.getInstance().saveHistory();
    }

    @Override
    protected void onDestroy() {
        SearchHistoryManager.getInstance().saveHistory();
        // saveHistory comes first, so the list is written before the singleton instance is
        // cleared.
        SearchHistoryManager.getInstance().clearInstance();

        super.onDestroy();
    }

    @Override
    public void onHistoryUpdated(ArrayList<String> his) {
        // With empty history, the shown fragment is removed and the cancel button takes the back
        // button's place.
        if (his.size() <= 0) {
            if (currentFragment != null) {
                setCancelButtonVisible(true);
                getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
            }
        } else {
            // An open history tab gets the new list; otherwise a new tab receives it as its
            // "history" argument.
            if (currentFragment instanceof SearchHistoryTabFragment) {
                SearchHistoryTabFragment tabFragment = (SearchHistoryTabFragment) currentFragment;
                tabFragment.setData(his);
            } else {
                currentFragment = new SearchHistoryTabFragment();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("history", his);
                currentFragment.setArguments(bundle);
                showFragment(currentFragment);
            }
        }

    }

    @Override
    public void onGoodsSuccess(HomeSearchGoodsManagerBean searchBean) {

        // When both lists are empty, the empty-result view is shown with null data and total -1,
        // and pageNo is not advanced.
        pageTotal = searchBean.getGoods().getTotalCount();
        List<ManagerServiceBean> serviceBeans = searchBean.getServices().getList();
        List<HomeSearchGoodsBean.GoodsList> goodsBeans = searchBean.getGoods().getList();
        if (serviceBeans.size() <= 0 && goodsBeans.size() <= 0) {
            onGuessSuccess(null, -1);
            return;
        }
        // An existing results fragment receives the page just loaded, since pageNo is only
        // advanced further down. A new fragment gets the first lists as its "service" and "goods"
        // arguments.
        if (currentFragment instanceof SearchResultFragment) {
            SearchResultFragment searchResultFragment = (SearchResultFragment) currentFragment;
            searchResultFragment.updateServices(serviceBeans, pageNo, pageTotal);
            searchResultFragment.updateGoods((List) goodsBeans, pageNo, pageTotal);
        } else {
            currentFragment = new SearchResultFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("service", (ArrayList) serviceBeans);
            bundle.putSerializable("goods", (ArrayList) goodsBeans);
            currentFragment.setArguments(bundle);
            showFragment(currentFragment);
        }

        //判断是否显示loadMore
        if (PageUtil.hasMorePage(pageNo, pageSize, pageTotal)) {
            pageNo++;
        } else {
            ((SearchResultFragment) currentFragment).finishRefresh();
        }

    }

    @Override
    public void onSuggestSuccess(List<String> lists) {
        // A suggestion list already on screen is refreshed; otherwise a new one is built with the
        // list under "matching".
        if (currentFragment instanceof SearchMatchingFragment) {
            SearchMatchingFragment searchMatchingFragment = (SearchMatchingFragment) currentFragment;
            searchMatchingFragment.setData(lists);
        } else {
            currentFragment = new SearchMatchingFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("matching", (ArrayList) lists);
            currentFragment.setArguments(bundle1);
            showFragment(currentFragment);
        }
    }


    @Override
    public void onGuessSuccess(List<HomeSearchGuessBean> lists, int total) {
        // lists can be null here when onGoodsSuccess found nothing, and total is then -1.
        if (currentFragment instanceof SearchEmptyFragment) {
            SearchEmptyFragment searchEmptyFragment = (SearchEmptyFragment) currentFragment;
            searchEmptyFragment.setData(lists, total);
        } else {
            currentFragment = new SearchEmptyFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("guess", (ArrayList) lists);
            bundle2.putInt("pageTotal", total);
            currentFragment.setArguments(bundle2);
            showFragment(currentFragment);
        }
    }

    @Override
    public void onError(String code) {

        // Only a results fragment reacts to an error, by ending its refresh state; other views
        // stay as they are.
        if (currentFragment instanceof SearchResultFragment) {
            ((SearchResultFragment) currentFragment).onRefreshComplete();
        }
    }

    public void showFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the swap run even after the activity has saved its state.
        // Turning the flag back on lets later typing fetch suggestions again.
        getSupportFragmentManager().beginTransaction().replace(R.id.search_framelayout, fragment).commitAllowingStateLoss();
        autoSearchEnabled = true;
    }
}

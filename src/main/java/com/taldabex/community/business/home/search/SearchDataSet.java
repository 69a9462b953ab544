/*
 * Serves search data to a presenter through a shared static instance. It keeps a history of up to
 * 20 distinct keywords in memory, and stores it as one '&'-joined string through SPUtil. Each
 * request method first cancels every pending request, then keeps the new request's handle so it
 * can be cancelled later, so only the newest request is meant to stay live. Replies are parsed
 * with QDBaseParser and passed to the presenter. Failures, unsuccessful replies and parse
 * exceptions go to onError. setSPUtil must come before loaderHistoryData or clearKeywordsCache,
 * because both use spUtil without a null check.
 */
package com.taldabex.community.business.home.search;

import android.text.TextUtils;
import android.util.Log;

import com.taldabex.community.business.home.bean.HomeSearchGoodsManagerBean;
import com.taldabex.community.business.home.bean.HomeSearchGuessBean;
import com.taldabex.community.business.home.webrequest.HomeService;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.SPUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class SearchDataSet implements ISearchDataSet {

    private static final String TAG = "SearchDataSet";
    /**
     * Created lazily by getInstance. onDestroy sets it back to null, so the next getInstance
     * builds a new object with an empty history and no presenter.
     */
    private static SearchDataSet instance = null;
    /**
     * This may be null. Every callback checks it before use, so results that arrive with no
     * presenter are dropped.
     */
    private ISearchPresenter searchPresenter;
    private final String KEY_WROD_HISTORY = "KeyWrodHistory";
    private SPUtil spUtil;
    /**
     * When an add pushes the history past this many entries, the oldest entry is dropped.
     */
    private final int HISTORY_CACHE_SIZE = 20;
    /**
     * Keywords are kept oldest first. This same list object is handed to the presenter and
     * returned by getHistoryKeywordsCache.
     */
    private ArrayList<String> historyKeywordsCache = new ArrayList();
    private HomeService homeService;
    /**
     * These handles come from HomeService and are never reset to null, so a later cancel may
     * target a request that has already finished.
     */
    private String goodsRequestAction = null;   //商品精选的请求
    private String matchRequestAction = null;   //联想关键字
    private String recommendRequestAction = null;//推荐商家的请求


    /**
     * The constructor is public, so objects can exist outside getInstance. HomeService is created
     * with a null argument.
     */
    public SearchDataSet() {
        homeService = new HomeService(null);
    }

    public static SearchDataSet getInstance() {
        if (instance == null) {
            instance = new SearchDataSet();
        }
        return instance;
    }

    public void setISearchPresenter(ISearchPresenter searchPresenter) {
        this.searchPresenter = searchPresenter;
    }

    /**
     * Returns the static instance, not this. The two are the same only when this object came from
     * getInstance, and the result is null after onDestroy.
     */
    public SearchDataSet setSPUtil(SPUtil spUtil) {
        this.spUtil = spUtil;
        return instance;
    }

    /**
     * 加载缓存数据
     */
    @Override
    public void loaderHistoryData() {
        // If nothing has been stored, the default is an empty string, and the method returns
        // without calling the presenter.
        String keyWordHistoryStr = spUtil.getValue(KEY_WROD_HISTORY, "");
        if (!TextUtils.isEmpty(keyWordHistoryStr)) {
            // Keywords are joined with '&' and not escaped, so a saved keyword "a&b" comes back as
            // the two keywords "a" and "b".
            String[] split = keyWordHistoryStr.split("&");
            // The stored data is loaded only into an empty list. This keeps repeated calls from
            // duplicating entries. When the list already has entries, the stored value is ignored
            // and the presenter is not told.
            if (historyKeywordsCache.size() <= 0) {
                historyKeywordsCache.addAll(Arrays.asList(split));
                if (searchPresenter != null) {
                    searchPresenter.setCacheData(historyKeywordsCache);
                }
            }
        }
    }

    /**
     * 保存到文件中
     */
    @Override
    public void saveHistoryData() {

        // Joins the entries with '&' and then drops the trailing one. For example, ["x","y"]
        // builds "x&y&", which becomes "x&y". An empty list is saved as "".
        StringBuffer stringBuffer = new StringBuffer();
        Iterator<String> iterator = historyKeywordsCache.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            stringBuffer.append(next);
            stringBuffer.append("&");
        }

        if(stringBuffer.length()>0){
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }

        if (stringBuffer.toString() != null) {
            // If no SPUtil has been set, nothing is saved and no error is reported.
            if (spUtil != null) {
                // trim only strips whitespace at the ends of the whole string, which means the
                // start of the first keyword and the end of the last.
                spUtil.setValue(KEY_WROD_HISTORY, stringBuffer.toString().trim());
            }
        }

    }

    /**
     * 添加到缓存集合中
     *
     * @param data
     */
    @Override
    public void addHistoryData(String data) {
        // A null argument throws a NullPointerException. A keyword made only of whitespace is
        // kept.
        if (data.isEmpty() || data.equals("")) return;
        // A duplicate is ignored and keeps its old position, so searching for it again does not
        // move it to the newest end.
        if (historyKeywordsCache.contains(data)) return;
        historyKeywordsCache.add(data);
        // Example: adding a 21st distinct keyword makes the size 21, which is over 20, so index 0
        // (the oldest) is removed. This method neither saves the history nor tells the presenter.
        if (historyKeywordsCache.size() > HISTORY_CACHE_SIZE) {
            historyKeywordsCache.remove(0);
        }
    }

    @Override
    public void clearKeywordsCache() {
        // The presenter is then given the same list object, which is now empty. spUtil must
        // already be set here.
        historyKeywordsCache.clear();
        spUtil.remove(KEY_WROD_HISTORY);
        if (searchPresenter != null) {
            searchPresenter.setCacheData(historyKeywordsCache);
        }
    }

    /**
     * Returns the live list, so a caller's changes affect what is saved next.
     */
    public ArrayList<String> getHistoryKeywordsCache() {
        return historyKeywordsCache;
    }

    /**
     * 搜索商品(同时搜索商家)
     */
    @Override
    public void doRequestResultGoods(int pageNo, int pageSize, CharSequence s) {
        //取消其它请求
        cancelAllRequest();
        //发起新的请求
        goodsRequestAction = homeService.getShopGoods(UserInfoUtil.getProjectID(), UserInfoUtil.getMemberId(), "1", s, pageNo, pageSize, new HttpRequestAbstractCallBack() {
            // Any transport failure is passed on as the message text from the callback.
            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                if (searchPresenter != null) {
                    searchPresenter.onError(msg);
                }
            }

            @Override
            public void onSuccessCallBack(String result) {
                // The raw reply is logged at error level.
                Log.e("结果", result);
                QDBaseParser<HomeSearchGoodsManagerBean> parser = new QDBaseParser<HomeSearchGoodsManagerBean>(HomeSearchGoodsManagerBean.class) {
                };
                // If parsing throws, the presenter gets onError.
                try {
                    HomeSearchGoodsManagerBean resultData = parser.parseJsonObject(result);
                    // A successful reply is passed on even if the parsed bean is null.
                    if (parser.isSuccess()) {
                        if (searchPresenter != null) {
                            searchPresenter.setResultData(resultData);
                        }
                    } else {
                        if (searchPresenter != null) {
                            //展示数据为空界面,传递null
                            searchPresenter.setGuessData(null, -1);
                        }
                    }
                } catch (JSONException e) {
                    notifyParseError(e);
                } catch (Exception e) {
                    // This also catches exceptions thrown by the presenter's own callback, because
                    // that call runs inside the try block.
                    notifyParseError(e);
                }
            }
        });
    }

    /**
     * 取消商品 搜索的请求
     */
    @Override
    public void cancelRequestGoods() {
        // All three cancel methods use cancelMatchingList, whichever kind of request the handle
        // belongs to.
        if (goodsRequestAction != null) {
            homeService.cancelMatchingList(goodsRequestAction);
        }
    }

    /**
     * 联想关键字请求
     *
     * @param s
     */
    @Override
    public void doRequestMatching(CharSequence s) {
        // Every pending request is cancelled first. A null s throws a NullPointerException at
        // toString before any request is sent.
        cancelAllRequest();
        matchRequestAction = homeService.getMatchingList(s.toString(), new HttpRequestAbstractCallBack() {
            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                if (searchPresenter != null) {
                    searchPresenter.onError(msg);
                }
            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                QDBaseParser<String> parser = new QDBaseParser<String>(String.class) {
                };
                try {
                    // The reply is parsed as a JSON array of plain strings. An unsuccessful reply
                    // sends the parser's error message to onError.
                    List<String> matchingList = parser.parseJsonArray(result);
                    if (parser.isSuccess()) {
                        if (searchPresenter != null) {
                            searchPresenter.setMatchingData(matchingList);
                        }
                    } else {
                        if (searchPresenter != null) {
                            searchPresenter.onError(parser.getErrMsg());
                        }
                    }
                } catch (JSONException e) {
                    notifyParseError(e);
                } catch (Exception e) {
                    notifyParseError(e);
                }
            }
        });
    }

    /**
     * 取消联想关键字的请求
     */
    @Override
    public void cancelRequestMatching() {
        if (matchRequestAction != null) {
            homeService.cancelMatchingList(matchRequestAction);
        }
    }

    /**
     * 猜你喜欢-请求推荐数据-请求旺铺
     */
    @Override
    public void doRequestRecommend(int pageNo, int pageSize) {
        cancelAllRequest();
        // The page number and page size are passed straight to HomeService without any range
        // check.
        recommendRequestAction = homeService.getRecommendInfo(pageNo, pageSize, new HttpRequestAbstractCallBack() {
            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                if (searchPresenter != null) {
                    searchPresenter.onError(msg);
                }

            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                Log.e("猜你喜欢", result);
                QDBaseParser<HomeSearchGuessBean> parser = new QDBaseParser<HomeSearchGuessBean>(HomeSearchGuessBean.class) {
                };
                try {
                    // The list is read from the "recommendList" key, and the count passed on comes
                    // from parser.getTotal().
                    List<HomeSearchGuessBean> dataList = parser.parseJsonArray(result, "recommendList");
                    if (parser.isSuccess()) {
                        if (searchPresenter != null) {
                            searchPresenter.setGuessData(dataList, parser.getTotal());
                        }
                    } else {
                        if (searchPresenter != null) {
                            searchPresenter.onError(parser.getErrMsg());
                        }
                    }
                } catch (JSONException e) {
                    notifyParseError(e);
                } catch (Exception e) {
                    notifyParseError(e);
                }
            }
        });
    }

    /**
     * 取消推荐商家的请求
     */
    @Override
    public void cancelRequestRecommend() {
        if (recommendRequestAction != null) {
            homeService.cancelMatchingList(recommendRequestAction);
        }
    }

    /**
     * 取消所有的请求
     */
    @Override
    public void cancelAllRequest() {
        // Each call does nothing if its handle was never set.
        cancelRequestGoods();
        cancelRequestMatching();
        cancelRequestRecommend();
    }

    /**
     * This only clears the static reference. It does not cancel requests, save the history or drop
     * the presenter, so replies still in flight can still reach it.
     */
    public void onDestroy() {
        instance = null;
    }

    /**
     * The exception is logged with its stack trace, and its message is passed on, which can be
     * null.
     */
    private void notifyParseError(Exception e) {
        Log.e(TAG, "parse failed", e);
        if (searchPresenter != null) {
            searchPresenter.onError(e.getMessage());
        }
    }

}

/*
 * Shows feed details in a horizontally swiping pager that can keep loading more feeds at either
 * end, or shows a single feed when sliding is turned off. getData reads the launch extras and
 * starts either the bidirectional list request or the single-feed request. Swipe callbacks from
 * the pager track the visible index and ask for more pages near either end. Each successful
 * response is merged into the shared allList, which refreshes the left and right anchor feed ids
 * and the adapter. Fragments call back through RemoveListener to drop a feed, drop a comment or
 * replace a feed's comments in that same list.
 */
package com.taldabex.community.business.social.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taldabex.community.R;
import com.taldabex.community.business.social.home.adapter.SocialChangePagerFragmentAdapter;
import com.taldabex.community.business.social.home.bean.SocialDetialListBean;
import com.taldabex.community.business.social.home.bean.SocialFeedCommentsBean;
import com.taldabex.community.business.social.home.bean.SocialThreagraphyBean;
import com.taldabex.community.business.social.home.fragment.SocialThermographyDetailFragment;
import com.taldabex.community.business.social.home.fragment.SocialThermographyFragment;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.SPUtil.UserSP;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.viewpager.LeftRightListenerViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群动态详情页面
 */

public class SocialActivityChangePagerDetailActivity extends TitleAbsBaseActivity implements SocialThermographyDetailFragment.RemoveListener {

    /**
     * Intent extra keys read in getData; a caller starting this screen must use these names for
     * the values to be seen.
     */
    public static final String FEED_ID = "feedId";
    public static final String ID = "id";//can be tagId,squareId,activityId
    public static final String TYPE = "type";
    public static final String IS_COMMENT = "isComment";
    public static final String REPLY_FEED = "replyFeed";
    public static final String PAGE_NO = "pageNo";
    public static final String PAGE_SIZE = "pageSize";
    public static final String IS_SLIDE = "isSlide";

    /**
     * 圈子
     */
    public static final Integer TYPE_SQUARE = 1;
    /**
     * 标签
     */
    public static final Integer TYPE_TAG = 2;
    /**
     * 活动
     */
    public static final Integer TYPE_ACTIVITY = 3;
    /**
     * 基本信息
     */
    public static final Integer TYPE_TIMELINE = 4;

    /**
     * Custom pager that reports left and right swipes and the visible index; setMaxPosition limits
     * swiping to the loaded list.
     */
    private LeftRightListenerViewPager viewPager;
    /**
     * Comment and praise counts sent with every list and single-feed request.
     */
    private Integer showCommentSize = 20;
    private Integer showPraiseSize = 11;
    private Integer type;
    private String id;
    private String feedId;

    /**
     * Direction codes passed to the server and used to choose how a response is merged; DEFAULT
     * means the first load around the entry feed.
     */
    public static final int CHANGE_TYPE_LEFT = 1;
    public static final int CHANGE_TYPE_RIGHT = 2;
    public static final int CHANGE_TYPE_DEFAULT = 3;

    private SocialThreagraphyBean socialSingleBean;
    private SocialDetialListBean socialDetialListBean;
    private List<SocialThreagraphyBean> leftThreagraphyList;
    private List<SocialThreagraphyBean> rightThreagraphyList;
    /**
     * Single backing list shared with the adapter, ordered left to right; every merge and removal
     * changes it in place.
     */
    private List<SocialThreagraphyBean> allList = new ArrayList<>();
    /**
     * Feed ids at index 0 and at the last index of allList, used as anchors for the next left or
     * right request.
     */
    private String lastLeftFeedId = "";
    private String lastRightFeedId = "";
    private String currentFeedId = "";
    private int changeType = CHANGE_TYPE_DEFAULT;
    private Dialog progressDialog;
    /**
     * Preload trigger distance, half the page size, so the default size of 10 gives 5.
     */
    private int thresholdNum;
    /**
     * Set when a list request starts and cleared on success or failure, so that swipes do not
     * start a second list request while one is running.
     */
    private boolean isLocked = false;
    private int currentPosition = 0;
    private SocialChangePagerFragmentAdapter socialChangePagerFragmentAdapter;
    private boolean isSlide;
    private SocialService socialService;
    /**
     * True until the first list response is merged; controls the loading dialog and the DEFAULT
     * merge.
     */
    private boolean isFristEnter = true;
    /**
     * Set when a directional request returns no feeds; stops further preloads in that direction
     * until a later non-empty response clears it.
     */
    private boolean isRightEnd = false;
    private boolean isLeftEnd = false;

    //comment reply the author
    private boolean isCommonBtn;
    private SocialFeedCommentsBean replyBean;
    private String fristEnterSt;
    /**
     * True for a request triggered by the threshold rather than by reaching the edge, so an empty
     * answer shows no "no more" toast.
     */
    private boolean isPreLoad = false;

    @Override
    protected int getQdContentView() {
        return R.layout.social_activity_change_pager_detial;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        socialService = new SocialService(mContext);
    }

    @Override
    protected void getData() {
        // Runs before any request, so id, type, pageSize and feedId are set before getDetialList
        // or getDetial reads them.
        Intent intent = getIntent();
        isSlide = intent.getBooleanExtra(IS_SLIDE, true);
        id = intent.getStringExtra(ID);
        pageSize = intent.getIntExtra(PAGE_SIZE, 10);
        type = intent.getIntExtra(TYPE, 0);
        feedId = intent.getStringExtra(FEED_ID);
        isCommonBtn = intent.getBooleanExtra(IS_COMMENT, false);
        replyBean = (SocialFeedCommentsBean) intent.getSerializableExtra(REPLY_FEED);
        currentFeedId = feedId;
        // The stored string accumulates the type values already seen; for example, with "" stored
        // and type 1 it becomes "1", and later entries with type 1 skip the guide.
        fristEnterSt = UserSP.getString("firstEnterSociDetialSt", "");
        if (!fristEnterSt.contains("" + type) && isSlide) {
            UserSP.putString("firstEnterSociDetialSt", fristEnterSt + type);
            // On the first sliding entry for a type, the comment and reply extras are dropped and
            // the floating guide screen is started instead.
            isCommonBtn = false;
            replyBean = null;
            PageCtrl.start2FloatingLayerActivity(mContext, R.drawable.social_img_detial_blurry, 100);
        }
        thresholdNum = pageSize / 2;
        // Sliding mode loads left and right lists around the feed; otherwise only that one feed is
        // fetched and allList holds a single item.
        if (isSlide) {
            getDetialList(feedId, changeType, pageSize, showCommentSize, showPraiseSize);
        } else {
            getDetial(feedId, showCommentSize, showPraiseSize);
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.social_threagraphy_detail);
    }

    @Override
    protected void initView() {
        viewPager = (LeftRightListenerViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void setListener() {
        // Pager callbacks drive all loading after the first request: each swipe checks whether
        // more feeds are needed on that side.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setChangeViewCallback(new LeftRightListenerViewPager.ChangeViewCallback() {
            @Override
            public void scrollChange() {
                if (socialChangePagerFragmentAdapter != null) {
                    // Resets the adapter's remembered position to -1 whenever a scroll changes the
                    // view.
                    socialChangePagerFragmentAdapter.setCurrentPosition(-1);
                }
            }

            @Override
            public void scrollLeft() {
                getLeftData();
            }

            @Override
            public void scrollRight() {
                getRightData();
            }

            @Override
            public void getCurrentPageIndex(int index) {
                // Keeps currentPosition and currentFeedId in step with the visible page; the load
                // checks below compare against currentFeedId.
                currentPosition = index;
                currentFeedId = allList.get(index).getFeedId();
            }
        });
    }

    //load more feeds on the left side
    public void getLeftData() {
        if (isSlide) {
            changeType = CHANGE_TYPE_LEFT;
            // Preloads when the visible feed sits exactly thresholdNum from the left edge, for
            // example index 5 with a page size of 10. When the user is already on the leftmost
            // feed, it loads again and may show a toast.
            int feedIdPosition = getFeedIdPosition(currentFeedId);
            if (feedIdPosition == thresholdNum && !isLeftEnd) {
                isPreLoad = true;
                getDetialList(lastLeftFeedId, changeType, pageSize, showCommentSize, showPraiseSize);
            } else if (currentFeedId.equals(lastLeftFeedId)) {
                isPreLoad = false;
                getDetialList(lastLeftFeedId, changeType, pageSize, showCommentSize, showPraiseSize);
            }
        }
    }

    //load more feeds on the right side
    public void getRightData() {
        if (isSlide) {
            changeType = CHANGE_TYPE_RIGHT;
            int countSize = allList.size();
            // Preload fires when the distance to the list size equals thresholdNum; with 20 loaded
            // feeds and a threshold of 5 that is index 15.
            int feedIdPosition = getFeedIdPosition(currentFeedId);
            if (countSize - feedIdPosition == thresholdNum && !isRightEnd) {
                isPreLoad = true;
                getDetialList(lastRightFeedId, changeType, pageSize, showCommentSize, showPraiseSize);
            } else if (currentFeedId.equals(lastRightFeedId)) {
                isPreLoad = false;
                getDetialList(lastRightFeedId, changeType, pageSize, showCommentSize, showPraiseSize);
            }
        }
    }

    private void getDetialList(String serverFeedId, Integer orientationType, Integer pageSize, Integer showCommentSize, Integer showPraiseSize) {
        // Calls made while isLocked is true are dropped, not queued.
        if (!isLocked) {
            // The direction is captured for this request, because changeType can change before the
            // response arrives.
            Integer tempOrientationType = orientationType;
            socialService.getFeedDetailList(serverFeedId, tempOrientationType, id, type, pageSize, showCommentSize, showPraiseSize, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    isLocked = true;
                    if (isFristEnter) {
                        progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
                    }
                }

                @Override
                public void onSuccessCallBack(String result) {
                    isLocked = false;
                    QDBaseParser baseParser = new QDBaseParser() {
                        @Override
                        public SocialDetialListBean parseJson(String input) throws JSONException {
                            JSONObject obj = new JSONObject(input);
                            SocialDetialListBean socialDetialListBean = new SocialDetialListBean();
                            // parseError fills the parser's success flag and error fields; a
                            // missing data object yields a null bean, which the merge below treats
                            // as empty lists.
                            parseError(obj);
                            if (this.isSuccess()) {
                                JSONObject dataObject = obj.optJSONObject("data");
                                if (dataObject == null) {
                                    socialDetialListBean = null;
                                } else {
                                    JSONArray leftListJson = dataObject.optJSONArray("lList");
                                    List<SocialThreagraphyBean> leftList = JSON.parseArray(leftListJson.toString(), SocialThreagraphyBean.class);
                                    JSONArray rightListJson = dataObject.optJSONArray("rList");
                                    List<SocialThreagraphyBean> rightList = JSON.parseArray(rightListJson.toString(), SocialThreagraphyBean.class);

                                    socialDetialListBean.setlList(leftList);
                                    socialDetialListBean.setrList(rightList);
                                }
                            }
                            return socialDetialListBean;
                        }
                    };

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        socialDetialListBean = (SocialDetialListBean) baseParser.parseJson(result);
                        // On failure, errorProcess shows the server message and may close the
                        // screen.
                        if (baseParser.isSuccess()) {
                            //获取当前上拉或者下拉获取到的数据
                            leftThreagraphyList = socialDetialListBean != null ? socialDetialListBean.getlList() : null;
                            rightThreagraphyList = socialDetialListBean != null ? socialDetialListBean.getrList() : null;
                            switch (tempOrientationType) {
                                case CHANGE_TYPE_LEFT:
                                    if (leftThreagraphyList != null && leftThreagraphyList.size() > 0) {
                                        isLeftEnd = false;
                                        int leftServerCount = leftThreagraphyList.size();
                                        // Prepending shifts every index, so currentPosition grows
                                        // by the added count to keep the same feed on screen; for
                                        // example, position 2 plus 10 new feeds gives 12.
                                        currentPosition = currentPosition + leftServerCount;
                                        allList.addAll(0, leftThreagraphyList);
                                    } else {
                                        // An empty left answer marks the left end; the toast only
                                        // appears when the user actually reached the edge.
                                        isLeftEnd = true;
                                        if (!isPreLoad) {
                                            Toast.makeText(mContext, "没有更多了", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    break;
                                case CHANGE_TYPE_RIGHT:
                                    if (rightThreagraphyList != null && rightThreagraphyList.size() > 0) {
                                        isRightEnd = false;
                                        int rightServerCount = rightThreagraphyList.size();
                                        // Appending leaves existing indexes unchanged, so
                                        // currentPosition is not adjusted.
                                        allList.addAll(rightThreagraphyList);
                                    } else {
                                        isRightEnd = true;
                                        if (!isPreLoad) {
                                            Toast.makeText(mContext, "没有更多了", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    break;
                                case CHANGE_TYPE_DEFAULT:
                                    // The first load places the left list before the right list
                                    // and starts on the first item after the left list; for
                                    // example, 4 left feeds give currentPosition 4.
                                    if (isFristEnter) {
                                        isFristEnter = false;
                                        if (leftThreagraphyList != null && leftThreagraphyList.size() > 0) {
                                            int leftServerCount = leftThreagraphyList.size();
                                            currentPosition = currentPosition + leftServerCount;
                                            allList.addAll(0, leftThreagraphyList);
                                        }
                                        if (rightThreagraphyList != null && rightThreagraphyList.size() > 0) {
                                            allList.addAll(rightThreagraphyList);
                                        }
                                    }
                                    break;
                            }

                            //set value to lastLeftFeedId and lastRightFeedId in resetLastLeftAndRightFeedId()
                            resetLastLeftAndRightFeedId();

                            updateView();
                        } else {
                            errorProcess(baseParser);
                        }
                    } catch (Exception e) {
                        // Parse or merge exceptions are only printed, and the list and view stay
                        // as they were.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    // Clears the lock so a later swipe can retry; the list is left unchanged.
                    isLocked = false;
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }

    private void errorProcess(QDBaseParser baseParser) {
        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
        // Error code "404" sets the refresh flags on the two list screens and closes this one;
        // other codes only show the toast.
        if (baseParser.getErrCode().equals("404")) {
            SocialThermographyFragment.isNeedRefresh = true;
            SocialGroupFeedListActivity.isNeedRefresh = true;
            finish();
        }
    }

    //set value to lastLeftFeedId and lastRightFeedId
    private void resetLastLeftAndRightFeedId() {
        int totalSize = allList.size();
        // With feeds loaded the anchors are the first and last feed ids; an empty list falls back
        // to the entry feedId so a later request still has a starting point.
        if (totalSize > 0) {
            lastLeftFeedId = allList.get(0).getFeedId();
            lastRightFeedId = allList.get(totalSize - 1).getFeedId();
        } else {
            //fall back to the initial feedId
            lastLeftFeedId = feedId;
            lastRightFeedId = feedId;
        }
    }

    private void getDetial(String feedId, Integer showCommentSize, Integer showPraiseSize) {
        // Non-sliding path; counts are sent as strings for this request, and no lock is used.
        socialService.getFeed(feedId, showCommentSize + "", showPraiseSize + "", new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
            }

            @Override
            public void onSuccessCallBack(String result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // An empty response body is ignored, leaving the dialog closed and the list
                // untouched.
                if (!TextUtils.isEmpty(result)) {
                    QDBaseParser<SocialThreagraphyBean> baseParser = new QDBaseParser<SocialThreagraphyBean>(SocialThreagraphyBean.class) {
                    };
                    try {
                        socialSingleBean = baseParser.parseJsonEntity(result);
                        if (baseParser.isSuccess()) {
                            // Replaces any previous content with just this feed, or with nothing
                            // when the parsed bean is null, and shows index 0.
                            allList.clear();
                            if (socialSingleBean != null) {
                                allList.add(socialSingleBean);
                            }
                            currentPosition = 0;
                            updateView();
                        } else {
                            errorProcess(baseParser);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void updateView() {
        // The pager may not scroll past the last loaded feed; an empty list passes -1.
        viewPager.setMaxPosition(allList.size() - 1);
        // The adapter is built once with the shared list and the entry options; later calls only
        // reset its position and notify, so it sees the mutated allList.
        if (socialChangePagerFragmentAdapter == null) {
            socialChangePagerFragmentAdapter = new SocialChangePagerFragmentAdapter(getSupportFragmentManager(), allList, isCommonBtn, replyBean, currentPosition);
            viewPager.setAdapter(socialChangePagerFragmentAdapter);
        } else {
            socialChangePagerFragmentAdapter.setCurrentPosition(-1);
            socialChangePagerFragmentAdapter.notifyDataSetChanged();
        }
        // Jumps without animation only when the position is inside the list, so an empty list
        // skips setCurrentItem.
        if (currentPosition >= 0 && currentPosition < allList.size()) {
            viewPager.setCurrentItem(currentPosition, false);
        }
    }

    //remove Feed
    @Override
    public void removeFragmentByFeedId(String feedId) {
        int countSize = allList.size();
        // The screen closes instead of removing when the id is empty, sliding is off, or at most
        // one feed is loaded, so the pager is never left empty.
        if (TextUtils.isEmpty(feedId) || !isSlide || countSize <= 1) {
            finish();
        } else {
            // An id that is not found resolves to index 0, so the first feed is removed.
            int feedIdPosition = getFeedIdPosition(feedId);
            // Removing an end feed moves currentFeedId to its neighbour so later edge checks use a
            // feed that still exists.
            if (feedIdPosition == countSize - 1) {
                currentFeedId = allList.get(feedIdPosition - 1).getFeedId();
            } else if (feedIdPosition == 0) {
                currentFeedId = allList.get(feedIdPosition + 1).getFeedId();
            }
            // Removed after the neighbour lookup, because the indexes shift once the element is
            // gone.
            allList.remove(feedIdPosition);
            //update value to lastLeftFeedId and lastRightFeedId
            resetLastLeftAndRightFeedId();
            updateView();
        }
    }

    //remove comment
    @Override
    public void removeCommentByCommentId(String feedId, String commentId) {
        // Edits the feed's comment list in place and returns after the first match, so the index
        // shift from remove does not affect the loop; the pager is not notified here.
        int feedIdPosition = getFeedIdPosition(feedId);
        SocialThreagraphyBean socialThreagraphyBean = allList.get(feedIdPosition);
        List<SocialFeedCommentsBean> feedComments = socialThreagraphyBean.getFeedComments();
        if (feedComments != null && feedComments.size() > 0) {
            int allCommentSize = feedComments.size();
            for (int i = 0; i < allCommentSize; i++) {
                String orgCommentId = feedComments.get(i).getCommentId();
                if (commentId.equals(orgCommentId)) {
                    feedComments.remove(i);
                    return;
                }
            }
        }
    }

    @Override
    public void updateCommentList(String feedId, List<SocialFeedCommentsBean> commentsBeanList) {
        // Replaces the stored comments for the feed and then notifies the adapter so its fragments
        // rebuild from the new list.
        socialChangePagerFragmentAdapter.setCurrentPosition(-1);
        int feedIdPosition = getFeedIdPosition(feedId);
        allList.get(feedIdPosition).setFeedComments(commentsBeanList);
        socialChangePagerFragmentAdapter.notifyDataSetChanged();
    }

    /**
     * Linear scan returning the first matching index; returns 0 both for a match at the start and
     * for no match or an empty list, and feedId must not be null.
     */
    public int getFeedIdPosition(String feedId) {
        int feedIdPosition = 0;
        int listSize = allList.size();
        for (int i = 0; i < listSize; i++) {
            SocialThreagraphyBean socialThreagraphyBean = allList.get(i);
            if (feedId.equals(socialThreagraphyBean.getFeedId())) {
                feedIdPosition = i;
                break;
            }
        }
        return feedIdPosition;
    }
}

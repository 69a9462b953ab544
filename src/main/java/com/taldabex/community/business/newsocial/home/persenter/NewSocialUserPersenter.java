/*
 * Loads and pages a user's topic posts and fetches the user's profile, handing every result to the
 * listener passed to the constructor. Two separate page counters exist: minePageNo serves requests
 * with from == 1, and pageNo serves every other value. getUserPosts resets the matching counter to
 * 1. The callback classes advance it only after a successful response, so getUserPostsMore asks
 * for the page after the last one that loaded. deleteLocalTopic and updateLocalTopic rebuild a
 * list in memory and give the whole result back to the listener without any request.
 */
package com.taldabex.community.business.newsocial.home.persenter;

import android.text.TextUtils;
import android.util.Log;

import com.taldabex.community.business.newsocial.home.adapter.topicfactory.IPostsAttribute;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialUserBean;
import com.taldabex.community.business.newsocial.home.model.NewSocialUserModel;
import com.selvevio.sdk.utils.NumUtil;

import java.util.ArrayList;
import java.util.List;

public class NewSocialUserPersenter implements IPostsAttribute {

    private final String TAG = "NewSocialUserPersenter";
    private INewSocialUserListener iNewSocialUserListener;
    private NewSocialUserModel newSocialUserModel;
    /**
     * These hold the next page to request. The callbacks read them when the response arrives, not
     * when the request was sent.
     */
    private int minePageNo = 1;
    private int pageNo = 1;
    private int pageTotal;
    private int minePageTotal;
    private int pageSize = 10;  //每页显示多少条
    private int showCommentSize = 3;    //最多显示多少条评论

    public NewSocialUserPersenter(INewSocialUserListener iNewSocialUserListener) {
        this.iNewSocialUserListener = iNewSocialUserListener;
        this.newSocialUserModel = new NewSocialUserModel();
    }

    /**
     * 获取用户话题
     *
     * @param userId
     * @param from
     */
    public void getUserPosts(String userId, int from) {
        if (null == iNewSocialUserListener) {
            Log.e(TAG, "iNewSocialUserListener is Null");
            return;
        }
        // Only from == 1 uses minePageNo and MineTopicListener; any other value goes to pageNo and
        // UserTopicListener. Resetting to 1 makes the callback clear the old topics before adding
        // the new ones.
        if (from == 1) {
            minePageNo = 1;
            newSocialUserModel.getUserPosts(userId, from, minePageNo, pageSize, showCommentSize, new MineTopicListener());
        } else {
            pageNo = 1;
            newSocialUserModel.getUserPosts(userId, from, pageNo, pageSize, showCommentSize, new UserTopicListener());
        }


    }

    /**
     * 获取更多数据
     *
     * @param userId
     * @param from
     */
    public void getUserPostsMore(String userId, int from) {
        if (null == iNewSocialUserListener) {
            Log.e(TAG, "iNewSocialUserListener is Null");
            return;
        }
        // No reset here, because the counter already points one past the last page that loaded.
        // For example, after page 1 succeeds it is 2, so this asks for page 2. A failure leaves it
        // unchanged, so calling again retries the same page.
        if (from == 1) {
            newSocialUserModel.getUserPosts(userId, from, minePageNo, pageSize, showCommentSize, new MineTopicListener());
        } else {
            newSocialUserModel.getUserPosts(userId, from, pageNo, pageSize, showCommentSize, new UserTopicListener());
        }
    }

    /**
     * 删除话题全局更新
     *
     * @param topicBeanList
     * @param newSocialTopicBean
     */
    public void deleteLocalTopic(List<NewSocialTopicBean> topicBeanList, NewSocialTopicBean newSocialTopicBean) {
        // Every topic whose id equals the given one is dropped, so duplicates with that id all go.
        // The rest keep their order.
        List<NewSocialTopicBean> newtopicBeanList = new ArrayList<>();
        for (int i = 0; i < topicBeanList.size(); i++) {
            NewSocialTopicBean topicBean = topicBeanList.get(i);
            if (!topicBean.getTopicId().equals(newSocialTopicBean.getTopicId())) {
                newtopicBeanList.add(topicBean);
            }
        }
        // The listener is cleared and then given the whole filtered list, so the shown data is
        // replaced, not patched by position.
        iNewSocialUserListener.clearTopicData();
        iNewSocialUserListener.setUserTopicData(newtopicBeanList);
    }

    /**
     * 更新话题全局更新
     *
     * @param topicBeanList
     * @param newSocialTopicBean
     */
    public void updateLocalTopic(List<NewSocialTopicBean> topicBeanList, NewSocialTopicBean newSocialTopicBean) {
        // Each matching element is replaced by the passed bean itself and keeps its position. If
        // several match, each slot gets the same object; if none match, the content is unchanged.
        List<NewSocialTopicBean> newtopicBeanList = new ArrayList<>();
        for (int i = 0; i < topicBeanList.size(); i++) {
            NewSocialTopicBean topicBean = topicBeanList.get(i);
            if (!topicBean.getTopicId().equals(newSocialTopicBean.getTopicId())) {
                newtopicBeanList.add(topicBean);
            } else {
                newtopicBeanList.add(newSocialTopicBean);
            }
        }
        iNewSocialUserListener.clearTopicData();
        iNewSocialUserListener.setUserTopicData(newtopicBeanList);
    }


    /**
     * 获取用户信息
     *
     * @param userId
     */
    public void getUserInfo(String userId) {
        if (null == iNewSocialUserListener) {
            Log.e(TAG, "iNewSocialUserListener is Null");
            return;
        }
        newSocialUserModel.getUserInfo(userId, new NewSocialUserModel.IUserNetDataCallBack<NewSocialUserBean, String>() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(NewSocialUserBean newSocialUserBean, String kdfsUrl) {
                // Fallback signature shown when the server sends a null or empty sign, since
                // TextUtils.isEmpty treats both as empty.
                String userSign = "这家伙很懒，什么都没有写";
                if (!TextUtils.isEmpty(newSocialUserBean.getUserSign())) {
                    userSign = newSocialUserBean.getUserSign();
                }
                iNewSocialUserListener.setUserInfo(newSocialUserBean.getUserHeadImageUrl(), newSocialUserBean.getUserName(), userSign, newSocialUserBean.getIsFreeze(), kdfsUrl);
            }

            // Only the String overload carries user info. This overload, the start callback and
            // the failure callback do nothing, so a failed lookup leaves the view as it was.
            @Override
            public void onSuccessCallBack(NewSocialUserBean newSocialUserBean, int total) {

            }

            @Override
            public void onFailCallBack(String errorMessage) {

            }
        });
    }


    private class MineTopicListener implements
            NewSocialUserModel.INetDataCallBack<List<NewSocialTopicBean>> {

        @Override
        public void onStartCallBack() {
            // The refreshing indicator is shown only for the first page, not for load-more.
            if (minePageNo == 1) {
                iNewSocialUserListener.setRefreshing();
            }
        }

        @Override
        public void onSuccessCallBack(
                List<NewSocialTopicBean> newSocialTopicBeanList,
                int total) {
            iNewSocialUserListener.onRefreshComplete();
            // A first-page response clears the old topics, and a null or empty first page shows
            // the empty view; later pages are only appended.
            if (minePageNo == 1) {
                iNewSocialUserListener.clearTopicData();
                if (newSocialTopicBeanList == null || newSocialTopicBeanList.size() <= 0) {
                    iNewSocialUserListener.setEmptyView();
                }
            }
            if (newSocialTopicBeanList != null && newSocialTopicBeanList.size() > 0) {
                iNewSocialUserListener.setUserTopicData(newSocialTopicBeanList);
            }
            minePageTotal = total;
            // When NumUtil.hasMoreData reports no further page for this page number, size and
            // total, the view is told there is nothing more to load.
            if (!NumUtil.hasMoreData(minePageNo, pageSize, minePageTotal)) {
                iNewSocialUserListener.setNoMore();
            }
            // The counter advances after every success, even an empty one.
            minePageNo++;
        }

        @Override
        public void onFailCallBack(String errrorMessage) {
            // The counter is left as is, so a retry asks for the same page. Only a first-page
            // failure switches to the empty view.
            iNewSocialUserListener.onRefreshComplete();
            if (minePageNo == 1) {
                iNewSocialUserListener.setEmptyView();
            }
        }
    }


    /**
     * Same flow as MineTopicListener, but tied to pageNo and pageTotal for requests whose from is
     * not 1.
     */
    private class UserTopicListener implements
            NewSocialUserModel.INetDataCallBack<List<NewSocialTopicBean>> {

        @Override
        public void onStartCallBack() {
            if (pageNo == 1) {
                iNewSocialUserListener.setRefreshing();
            }
        }

        @Override
        public void onSuccessCallBack(
                List<NewSocialTopicBean> newSocialTopicBeanList,
                int total) {
            iNewSocialUserListener.onRefreshComplete();
            if (pageNo == 1) {
                iNewSocialUserListener.clearTopicData();
                if (newSocialTopicBeanList == null || newSocialTopicBeanList.size() <= 0) {
                    iNewSocialUserListener.setEmptyView();
                }
            }
            if (newSocialTopicBeanList != null && newSocialTopicBeanList.size() > 0) {
                iNewSocialUserListener.setUserTopicData(newSocialTopicBeanList);
            }
            pageTotal = total;
            if (!NumUtil.hasMoreData(pageNo, pageSize, pageTotal)) {
                iNewSocialUserListener.setNoMore();
            }
            pageNo++;
        }

        @Override
        public void onFailCallBack(String errrorMessage) {
            iNewSocialUserListener.onRefreshComplete();
            if (pageNo == 1) {
                iNewSocialUserListener.setEmptyView();
            }
        }
    }

}

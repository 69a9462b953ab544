/*
 * Loads the paged topic list for one tag inside one theme and keeps the inherited
 * newSocialTopicList and the view in step with it. getTopicFirstData fetches page 1, replaces the
 * list and updates the tag header; getTopicMoreData then fetches pageNo and appends to the same
 * list. Both advance pageNo only when NumUtil.hasMoreData reports more results and otherwise mark
 * the list as ended, so the first load must run before any more-load. Every callback checks that
 * the view is still attached before touching it.
 */
package com.taldabex.community.business.newsocial.home.persenter;

import com.taldabex.community.business.newsocial.home.bean.NewSocialTagTopicBean;
import com.taldabex.community.business.newsocial.home.constacts.NewSocialTagTopicContracts;
import com.taldabex.community.business.newsocial.home.model.NewSocialTopicTagModel;
import com.taldabex.community.framework.model.QDBaseModelDataParser;
import com.selvevio.sdk.framework.model.BaseModelCallback;
import com.selvevio.sdk.utils.NumUtil;

public class NewSocialTagTopicPresenter extends NewSocialCommonPresenter<NewSocialTagTopicContracts.IView> implements NewSocialTagTopicContracts.IPresenter {

    /**
     * Next page for getTopicMoreData; set to 1 when a refresh replaces the list and advanced after
     * each page that reports more.
     */
    private int pageNo=1;
    private int pageSize=10;
    /**
     * commentSize and showPraiseSize, like pageSize, are sent unchanged with every request.
     */
    private int commentSize=3;
    private int showPraiseSize=3;
    private String themeId;
    private String tagId;
    private NewSocialTopicTagModel tagModel;
    public NewSocialTagTopicPresenter(String tagId,String themeId,NewSocialTagTopicContracts.IView mMvpView) {
        super(mMvpView);
        this.tagModel=new NewSocialTopicTagModel();
        this.themeId=themeId;
        this.tagId=tagId;
    }

    @Override
    public void getTopicFirstData(boolean isShowLoading) {
        // A refresh always requests page 1; pageNo is reset once the list is replaced.
        tagModel.getTagTopicList(themeId, tagId, 1, pageSize, commentSize,showPraiseSize, new BaseModelCallback<QDBaseModelDataParser<NewSocialTagTopicBean>>() {
            @Override
            public void onStartCallBack() {
                if (isViewAttached()) {
                    if(isShowLoading){
                        mIView.showLoading();
                    }
                }
            }

            @Override
            public void onSuccessCallBack(QDBaseModelDataParser<NewSocialTagTopicBean> result) {
                if (isViewAttached()) {
                    if(isShowLoading){
                        mIView.hideLoading();
                    }
                    mIView.setRefreshComplete();
                    // Data counts as present when the entity carries either a topic list or a tag,
                    // so a tag page with no topics still hides the empty view.
                    if (dataNotEmpty(result)) {
                        mIView.hideEmptyView();
                        if(result.getEntity().getTag()!=null){
                        mIView.updateHeadView(result.getEntity().getTag());
                        }
                        if(result.getEntity().getTopicList() != null){
                            if(result.getEntity().getTopicList()!=null){
                                newSocialTopicList.clear();
                                pageNo=1;
                                newSocialTopicList.addAll(result.getEntity().getTopicList());
                                mIView.setTopicData(newSocialTopicList);
                            }
                        }
                        // After a refresh pageNo is 1, so if more results exist it becomes 2 and
                        // the next more-load asks for page 2.
                        if (NumUtil.hasMoreData(pageNo, pageSize, result.getEntity().getTotalCount())) {
                            pageNo++;
                        } else {
                            mIView.setNoMore(true);
                        }
                    } else {
                        mIView.showEmptyView(false);
                    }
                }
            }

            // A failure leaves the list and pageNo as they were, so a retry asks for the same
            // page.
            @Override
            public void onFailCallBack(String message) {
                if (isViewAttached()) {
                    if(isShowLoading){
                        mIView.hideLoading();
                    }
                    mIView.setRefreshComplete();
                    mIView.showToast(message);
                }
            }
        });
    }

    @Override
    public void getTopicMoreData(boolean isShowLoading) {
        // Requests the current pageNo set by earlier loads; results are appended to the list, not
        // swapped in.
        tagModel.getTagTopicList(themeId, tagId, pageNo, pageSize, commentSize, showPraiseSize,new BaseModelCallback<QDBaseModelDataParser<NewSocialTagTopicBean>>() {
            @Override
            public void onStartCallBack() {
                if (isViewAttached()) {
                    if(isShowLoading){
                        mIView.showLoading();
                    }
                }
            }

            @Override
            public void onSuccessCallBack(QDBaseModelDataParser<NewSocialTagTopicBean> result) {
                if (isViewAttached()) {
                    if(isShowLoading){
                        mIView.hideLoading();
                    }
                    mIView.setRefreshComplete();
                    if(result.getEntity()!=null){
                        if(result.getEntity().getTopicList() != null){
                            newSocialTopicList.addAll(result.getEntity().getTopicList());
                            mIView.notifyUpdateTopicData();
                        }
                    }
                    // A null entity is handled like a last page and marks the list as ended.
                    if (result.getEntity() != null && NumUtil.hasMoreData(pageNo, pageSize, result.getEntity().getTotalCount())) {
                        pageNo++;
                    } else {
                        mIView.setNoMore(true);
                    }
                }
            }

            @Override
            public void onFailCallBack(String message) {
                if (isViewAttached()) {
                    if(isShowLoading){
                        mIView.hideLoading();
                    }
                    mIView.setRefreshComplete();
                    mIView.showToast(message);
                }
            }
        });
    }

    /**
     * True when the result and its entity exist and at least one of topic list or tag is non-null;
     * a non-null but empty topic list still counts as data.
     */
    public boolean dataNotEmpty(QDBaseModelDataParser<NewSocialTagTopicBean> result){
        return (result != null && result.getEntity() != null&& result.getEntity().getTopicList() != null)||(result != null && result.getEntity() != null&& result.getEntity().getTag() != null);
    }



}

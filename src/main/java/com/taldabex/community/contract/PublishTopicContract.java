/*
 * Topic publishing contract. The presenter loads theme tags, publishes a PublishReqData or saves
 * it as a draft, or takes image files with a title, content and an anonymous int. The view
 * receives the non-null tag list and the submission callbacks.
 */
package com.taldabex.community.contract;

import androidx.annotation.NonNull;

import com.taldabex.community.business.community.bean.PublishReqData;
import com.taldabex.community.business.community.bean.TagBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.io.File;
import java.util.List;

public interface PublishTopicContract {

    interface PublishTopicView extends IBaseView {
        void setThemeTagLayout(@NonNull List<TagBean> list);

        void submitAfter();

        void submitTopicSuccess();
    }

    interface PublishTopicPresenter extends IBasePresenter {
        void loadThemeTags();
        void uploadImagesAndPublish(File[] images, String title, String content, int anonymous);

        void publishTopic(PublishReqData req);

        void saveTopicDraft(PublishReqData req);

    }
}

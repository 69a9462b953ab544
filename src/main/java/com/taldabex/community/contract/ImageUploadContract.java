/*
 * Image upload contract. The presenter uploads a list of url strings for a topic id, and the
 * view's callback is onUploadFinished.
 */
package com.taldabex.community.contract;

import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

public interface ImageUploadContract {

    interface ImageUploadView extends IBaseView {
        void onUploadFinished();
    }

    interface ImageUploadPresenter extends IBasePresenter {

        void uploadImages(String topicId, List<String> urls);

    }
}

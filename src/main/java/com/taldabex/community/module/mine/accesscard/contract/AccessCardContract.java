/*
 * Declares the presenter operations for the access card screen and the single view callback,
 * showDetail, which delivers card detail. Every presenter operation except updateCardState takes
 * the calling Activity. applyCard and renewCard also take a RoomDto list.
 */
package com.taldabex.community.module.mine.accesscard.contract;

import android.app.Activity;

import com.taldabex.community.business.mine.accesscard.bean.AccessCard;
import com.taldabex.community.business.mine.accesscard.bean.AccessCardDetail;
import com.taldabex.community.business.mine.accesscard.bean.RoomDto;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

public interface AccessCardContract {
    interface Presenter extends IBasePresenter {
        void queryDetail(Activity activity);

        void applyCard(Activity activity,String newProject, List<RoomDto> roomList);
        
        void unbindCard(Activity activity,String newProject);

        /**
         * Takes a whole AccessCard rather than a project string.
         */
        void editCard(Activity activity,AccessCard accessCard);

        void renewCard(Activity activity, String newProject,List<RoomDto> roomList);

        /**
         * This is the one operation that takes no Activity; it takes a project code and a boolean
         * flag instead.
         */
        void updateCardState(String projectCode, boolean check);

        void checkCard(Activity activity,String newProject);

        void refreshCards(Activity activity);

        void loadCards(Activity activity);
    }

    interface View2 extends IBaseView {
        // 显示门禁卡信息 需要判断是否保存一遍
        void showDetail(AccessCardDetail content, boolean isSave);
    }
}

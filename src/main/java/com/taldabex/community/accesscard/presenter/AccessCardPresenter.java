/*
 * Backs the card detail screen. Each card action sends one server request with a spinner shown
 * while it runs. On success it updates AccessCardManager's stores, opens AccessCardTipActivity
 * with an int code and finishes the current activity. applyCard, renewCard and the lookups behind
 * unbindCard and checkCard save the returned card number and serial as a draft. editCard removes
 * the card from the drafts and the send box after binding. updateCardState loads card detail
 * through one of two models and hands it to the view. queryDetail and refreshCards open static web
 * pages, and loadCards opens AccessCardRoomsActivity.
 */
package com.taldabex.community.accesscard.presenter;

import android.app.Activity;

import com.taldabex.community.business.mine.accesscard.activity.AccessCardRoomsActivity;
import com.taldabex.community.business.mine.accesscard.activity.AccessCardTipActivity;
import com.taldabex.community.business.mine.accesscard.bean.AccessCard;
import com.taldabex.community.business.mine.accesscard.bean.AccessCardDetail;
import com.taldabex.community.business.mine.accesscard.bean.RoomDto;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.module.mine.accesscard.contract.AccessCardContract;
import com.taldabex.community.module.mine.accesscard.model.CardBindModel;
import com.taldabex.community.module.mine.accesscard.model.CardDetailModel;
import com.taldabex.community.module.mine.accesscard.model.CardDetailQueryModel;
import com.taldabex.community.module.mine.accesscard.model.CardQueryModel;
import com.taldabex.community.module.mine.accesscard.model.CardRoomsAddModel;
import com.taldabex.community.module.mine.accesscard.model.CardRoomsUpdateModel;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class AccessCardPresenter extends BasePresenter<AccessCardContract.View2> implements AccessCardContract.Presenter {

    public AccessCardPresenter(AccessCardContract.View2 iView) {
        super(iView);
    }

    /**
     * Looks up a card by the given value for the current project and saves the returned number and
     * serial as a draft. It then shows the tip screen with the caller's code: unbindCard passes 1
     * and checkCard passes 4.
     */
    private void requestCardAndShowTip(final Activity activity, String cardSn, final int cardStatus) {

        mIView.showLoading();
        CardQueryModel model = new CardQueryModel(cardSn, UserCache.getProjectId2());
        model.request(new QDHttpParserCallback<AccessCard>() {
            @Override
            public void onSuccess(QDResponse<AccessCard> qdResponse) {
                AccessCardManager.getInstance().saveCard(qdResponse.getData().cardNo, qdResponse.getData().sn);
                AccessCardTipActivity.start(activity, cardStatus);
                activity.finish();
            }

            @Override
            public void onAfter(QDResponse response, Exception exception) {
                super.onAfter(response, exception);
                mIView.hideLoading();
            }
        });
    }

    @Override
    public void applyCard(final Activity activity, String cardNo, List<RoomDto> rooms) {
        mIView.showLoading();
        // Rooms are sent through CardRoomsUpdateModel here, while renewCard uses
        // CardRoomsAddModel; success shows tip code 3.
        CardRoomsUpdateModel model = new CardRoomsUpdateModel(cardNo, rooms);
        model.request(new QDHttpParserCallback<AccessCard>() {
            @Override
            public void onSuccess(QDResponse<AccessCard> qdResponse) {

                AccessCardManager.getInstance().saveCard(qdResponse.getData().cardNo, qdResponse.getData().sn);
                AccessCardTipActivity.start(activity, 3);
                activity.finish();
            }

            @Override
            public void onAfter(QDResponse response, Exception exception) {
                super.onAfter(response, exception);
                mIView.hideLoading();
            }
        });
    }

    @Override
    public void renewCard(final Activity activity, String cardNo, List<RoomDto> rooms) {

        mIView.showLoading();

        CardRoomsAddModel model = new CardRoomsAddModel(cardNo, rooms);
        model.request(new QDHttpParserCallback<AccessCard>() {
            @Override
            public void onSuccess(QDResponse<AccessCard> qdResponse) {

                AccessCardManager.getInstance().saveCard(qdResponse.getData().cardNo, qdResponse.getData().sn);
                // Renewal success shows tip code 0.
                AccessCardTipActivity.start(activity, 0);
                activity.finish();
            }

            @Override
            public void onAfter(QDResponse response, Exception exception) {
                super.onAfter(response, exception);
                mIView.hideLoading();
            }
        });
    }

    @Override
    public void queryDetail(Activity activity) {
        AccessCardManager.getInstance().showDeadline(activity);
    }

    @Override
    public void unbindCard(final Activity activity, String cardNo) {
        requestCardAndShowTip(activity, cardNo, 1);
    }

    @Override
    public void editCard(final Activity activity, final AccessCard cardBind) {

        mIView.showLoading();

        // The bind request carries only the card number and the cached project id.
        CardBindModel model = new CardBindModel(cardBind.cardNo, UserCache.getProjectId2());
        model.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> qdResponse) {


                // 更新门禁缓存
                OpenDoorBlueToothManager.getInstance().updataSDKRoomInfos(activity);

                // The bound card leaves both the draft store and the send box, so syncActiveCards
                // will not post it again.
                AccessCardManager.getInstance().removeCard(cardBind.cardNo);
                List<String> cards = new ArrayList<>();
                cards.add(cardBind.cardNo);
                AccessCardManager.getInstance().removeFromSendBox(cards);

                // Edit success shows tip code 2.
                AccessCardTipActivity.start(activity, 2);
                activity.finish();
            }

            @Override
            public void onAfter(QDResponse response, Exception exception) {
                super.onAfter(response, exception);
                mIView.hideLoading();
            }
        });
    }

    @Override
    public void checkCard(final Activity activity, String cardSn) {
        requestCardAndShowTip(activity, cardSn, 4);
    }

    @Override
    public void loadCards(Activity activity) {
        AccessCardRoomsActivity.start(activity);
    }

    @Override
    public void refreshCards(Activity activity) {
        AccessCardManager.getInstance().showProtocol(activity);
    }

    @Override
    public void updateCardState(String cardNo, final boolean removeDraft) {

        mIView.showLoading();

        // One listener serves both models, and removeDraft is passed unchanged to showDetail.
        QDHttpParserCallback<AccessCardDetail> listener = new QDHttpParserCallback<AccessCardDetail>() {
            @Override
            public void onSuccess(QDResponse<AccessCardDetail> qdResponse) {
                mIView.showDetail(qdResponse.getData(), removeDraft);
            }

            @Override
            public void onAfter(QDResponse response, Exception exception) {
                super.onAfter(response, exception);
                mIView.hideLoading();
            }
        };

        // removeDraft picks the model: true queries through CardDetailQueryModel, false through
        // CardDetailModel. Both use the cached project id.
        if (removeDraft) {
            CardDetailQueryModel model = new CardDetailQueryModel(cardNo, UserCache.getProjectId2());
            model.request(listener);
        } else {
            CardDetailModel model = new CardDetailModel(cardNo, UserCache.getProjectId2());
            model.request(listener);
        }
    }
}

/*
 * Drives the card list screen. loadPage and refresh fetch cards through CardListModel and send the
 * view one of three results: the cards, an empty state or a load failure. A boolean tells the view
 * which of the two calls produced the result. Each fetch also starts
 * AccessCardManager.syncActiveCards, which runs alongside the list request and is not awaited.
 * reloadCards first validates the current project. Only when the server grants auth does it open
 * the QR scan screen or the Bluetooth card reader. The remaining methods open detail or web pages.
 */
package com.taldabex.community.accesscard.presenter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.accesscard.activity.AccessCardDetailActivity;
import com.taldabex.community.business.mine.accesscard.activity.AccessCardReadActivity;
import com.taldabex.community.business.mine.accesscard.activity.AccessCardScanActivity;
import com.taldabex.community.business.mine.accesscard.bean.AccessCard;
import com.taldabex.community.business.mine.accesscard.bean.ListAccessCard;
import com.taldabex.community.business.mine.accesscard.bean.ValidateResult;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.module.mine.accesscard.contract.CardListContract;
import com.taldabex.community.feature.mine.accesscard.model.CardListModel;
import com.taldabex.community.module.mine.accesscard.model.ProjectValidateModel;
import com.taldabex.community.global.opendoor.model.EntranceGuardTaskModel;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

public class AccessCardListPresenter extends BasePresenter<CardListContract.View2> implements CardListContract.Presenter {

    private EntranceGuardTaskModel taskModel;

    public AccessCardListPresenter(CardListContract.View2 iView) {
        super(iView);
    }

    /**
     * Starts the card reader only when a default adapter exists and enable() returns true. A
     * device with no Bluetooth adapter (null) or a false return from enable() shows the not-ready
     * toast instead.
     */
    private void openBluetoothReader(Activity activity) {

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.enable()) {
            AccessCardReadActivity.start(activity);
        } else {
            ToastUtils2.showToast(activity, activity.getString(R.string.blue_tooth_not_ready));
        }
    }

    @Override
    public void loadPage(int page) {

        mIView.showLoading();
        // The page number comes from the caller; refresh builds the same request with the page
        // fixed at 1.
        CardListModel model = new CardListModel(page, 200);
        model.request(new QDHttpParserCallback<ListAccessCard>() {
            @Override
            public void onSuccess(QDResponse<ListAccessCard> qdResponse) {

                if (qdResponse.isSuccess()) {
                    ListAccessCard result = qdResponse.getData();

                    // A successful response with zero cards shows the empty state instead of an
                    // empty list. true tells the view this result came from loadPage; refresh
                    // passes false.
                    if (result.list.size() > 0) {
                        mIView.showCards(result, true);
                    } else {
                        mIView.showEmpty();
                    }
                } else {
                    // A response that arrives but is not successful is reported the same way as a
                    // network error.
                    mIView.failLoad(true);
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception exception) {
                super.onAfter(response, exception);
                // Hides the spinner shown at the start of loadPage, so showLoading and hideLoading
                // stay paired for this request.
                mIView.hideLoading();
            }

            @Override
            public void onError(QDResponseError qdResponseError, String error) {
                super.onError(qdResponseError, error);
                mIView.failLoad(true);
            }
        });

        // 触发激活
        AccessCardManager.getInstance().syncActiveCards();
    }

    @Override
    public void chooseCard(Activity activity, AccessCard card) {
        // Opens the detail screen for the chosen card's number with false as the third argument;
        // checkCardIsNew in AccessCardManager passes true after a card is found to be new.
        AccessCardDetailActivity.start(activity, card.cardNo, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels any held task request, then drops the reference so a repeated onDestroy finds
        // null and does nothing.
        if (taskModel != null) {
            taskModel.cancelRequest();
        }
        taskModel = null;
    }

    @Override
    public void initCards(Activity activity) {
        // Opens the static instruction web page; no card request is made here.
        AccessCardManager.getInstance().showInstruction(activity);
    }

    @Override
    public void refresh() {
        mIView.showLoading();
        // Same flow as loadPage but always from page 1, and every view call gets false so the view
        // can tell a refresh from a page load.
        CardListModel model = new CardListModel(1, 200);
        model.request(new QDHttpParserCallback<ListAccessCard>() {
            @Override
            public void onSuccess(QDResponse<ListAccessCard> qdResponse) {

                if (qdResponse.isSuccess()) {
                    ListAccessCard result = qdResponse.getData();

                    if (result.list.size() > 0) {
                        mIView.showCards(result, false);
                    } else {
                        mIView.showEmpty();
                    }
                } else {
                    mIView.failLoad(false);
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception exception) {
                super.onAfter(response, exception);
                mIView.hideLoading();
            }

            @Override
            public void onError(QDResponseError qdResponseError, String error) {
                super.onError(qdResponseError, error);
                mIView.failLoad(false);
            }
        });

        // 触发激活
        AccessCardManager.getInstance().syncActiveCards();
    }

    @Override
    public void reloadCards(final Activity activity, final boolean error) {

        mIView.showLoading();

        // Validation uses the project id cached in UserCache at the moment of the call.
        ProjectValidateModel projectValidateModel = new ProjectValidateModel(UserCache.getProjectId2());
        projectValidateModel.request(new QDHttpParserCallback<ValidateResult>() {

            @Override
            public void onSuccess(QDResponse<ValidateResult> qdResponse) {

                if (qdResponse.isSuccess()) {

                    // Only auth == 1 leads to a screen. Any other value, or an unsuccessful
                    // response, just hides the spinner.
                    if (qdResponse.getData().auth == 1) {

                        // The error flag swaps the screen chosen by project type. A QR project
                        // normally goes to the Bluetooth reader and goes to QR scanning when error
                        // is true. A non-QR project normally goes to scanning and goes to the
                        // reader on error. For example, reloadCards(activity, false) on a project
                        // without PROJECT_ISQR opens AccessCardScanActivity.
                        if (AccessCardManager.getInstance().isQrProject()) {

                            if (error) {
                                AccessCardScanActivity.start(activity);
                            } else {
                                openBluetoothReader(activity);
                            }
                        } else {

                            if (error) {
                                openBluetoothReader(activity);
                            } else {
                                AccessCardScanActivity.start(activity);
                            }
                        }
                    }
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception exception) {
                super.onAfter(response, exception);
                mIView.hideLoading();
            }
        });
    }
}

/*
 * Keeps per-account access card state in two SharedPreferences stores. The draft store maps card
 * number to serial; the send box holds card numbers still to be activated on the server. Every
 * read and write of either store is done under one ReentrantLock. getInstance hands out one
 * instance tied to the logged-in account and replaces it when the account id changes, so callers
 * that fetch it each time see the current account's files. syncActiveCards posts the send box
 * numbers to the server and removes those reported active. Static helpers read project properties,
 * show the protocol dialog, check whether a card is new and start the write screen.
 */
package com.taldabex.community.accesscard.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.business.mine.accesscard.activity.AccessCardDetailActivity;
import com.taldabex.community.business.mine.accesscard.activity.AccessCardWriteActivity;
import com.taldabex.community.business.mine.accesscard.bean.AccessCard;
import com.taldabex.community.business.mine.accesscard.bean.ActiveResult;
import com.taldabex.community.business.mine.accesscard.bean.CheckCardResult;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.property.ProjectPropertyManager;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.module.mine.accesscard.model.CardActivateModel;
import com.taldabex.community.module.mine.accesscard.model.CardCheckModel;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.selvevio.sdk.audio.AudioPlayer;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

@SuppressLint("ApplySharedPref")
public class AccessCardManager {

    /**
     * 门卡使用说明
     */
    private static final String INSTRUCTION_PATH = "/keycard/instruction";
    /**
     * 门卡有效期
     */
    private static final String DEADLINE_PATH = "/keycard/deadline";
    /**
     * 门卡制作申请须知
     */
    private static final String PROTOCOL_PATH = "/keycard/protocol";

    /**
     * volatile so the unlocked first test in getInstance sees a fully constructed instance
     * published by another thread.
     */
    private static volatile AccessCardManager instance;
    private SharedPreferences draftPrefs;
    private SharedPreferences sendBoxPrefs;
    /**
     * Guards both preference files. commit() writes synchronously, so each change is stored before
     * the lock is released.
     */
    private ReentrantLock lock;
    /**
     * The account the two files belong to; getInstance compares it with the cached account to
     * decide whether to rebuild.
     */
    private String accountId;

    private AccessCardManager() {

        // Both files are named with the account id read on construction. getInstance builds a new
        // instance when the logged-in account changes.
        accountId = UserCache.getAccountId2();
        draftPrefs = QDApplicationUtil.getContext().getSharedPreferences("AccessCardDraft" + accountId, Context.MODE_PRIVATE);
        sendBoxPrefs = QDApplicationUtil.getContext().getSharedPreferences("AccessCardSendBox" + accountId, Context.MODE_PRIVATE);

        lock = new ReentrantLock();
    }

    public static AccessCardManager getInstance() {

        String currentAccountId = UserCache.getAccountId2();
        // TextUtils.equals treats two nulls as equal, so a null current id matches an instance
        // built with a null id. Example: the instance was built for account A and the user is now
        // B. This test fails, the second check inside the lock also fails, and a fresh instance
        // opens B's files. A's files stay on disk unchanged.
        if (instance == null || !TextUtils.equals(instance.accountId, currentAccountId)) {

            synchronized (AccessCardManager.class) {

                if (instance == null || !TextUtils.equals(instance.accountId, currentAccountId)) {
                    instance = new AccessCardManager();
                }
            }
        }

        return instance;
    }

    /**
     * 获取项目配置的门禁卡显示时间，未配置时为 10
     */
    public static int getEntranceCardTime() {
        ManagerProjectPropertyServiceBean entranceCardTime = ProjectPropertyManager.getInstance().findByContent("entranceCardTime");
        // Content must be non-empty and digits only: "30" returns 30, while "3a" or "-5" fall back
        // to 10. A digit string beyond int range makes Integer.valueOf throw
        // NumberFormatException.
        if (entranceCardTime != null && !TextUtils.isEmpty(entranceCardTime.getContent())
                && TextUtils.isDigitsOnly(entranceCardTime.getContent())) {
            String shortcut = "shortcut=" + entranceCardTime.getName() + ";" + entranceCardTime.getContent() + ";" + entranceCardTime.getSubType();
            return Integer.valueOf(entranceCardTime.getContent());
        }
        return 10;
    }

    public static void startWriting(Activity activity) {

        AudioPlayer audioPlayer = new AudioPlayer(activity, activity.getResources().getIdentifier("door_loading", "raw", activity.getPackageName()));
        audioPlayer.stop();

        // 震动
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for one second (1000 ms) before the write screen is opened.
        vibrator.vibrate(1000L);

        AccessCardWriteActivity.start(activity);
    }

    public static void showProtocolDialog(final Activity activity,
                                          String protocol,
                                          final QDDialog.DialogClickListener listener) {

        View space = activity.getLayoutInflater().inflate(R.layout.access_card_dialog_protocol, null, false);

        TextView content = (TextView) space.findViewById(R.id.tv_dialog_content);
        content.setText(protocol);

        final QDDialog dialog = DialogUtils.showDialogView(activity, space, listener);

        final CheckBox check = (CheckBox) space.findViewById(R.id.access_card_confirm);
        // The box starts checked, and each toggle sets whether the dialog's confirm button is
        // enabled.
        check.setChecked(true);
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dialog.setConfirmEnabled(isChecked);
            }
        });

        // Wrapped by ClickThrottleHandler, so repeated taps on the same view within 500 ms open
        // the protocol page only once.
        space.findViewById(R.id.access_card_select).setOnClickListener(ClickThrottleHandler.wrapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccessCardManager.getInstance().showProtocol(activity);
            }
        }));
    }

    public static boolean isQrProject() {
        // Only the presence of the PROJECT_ISQR property counts; its content is not read.
        return ProjectPropertyManager.getInstance().findByContent("PROJECT_ISQR") != null;
    }

    public static void checkCardIsNew(final Activity activity, final String cardNo, final CheckCardCallback callback) {

        CardCheckModel model = new CardCheckModel(cardNo, UserCache.getProjectId2());
        model.request(new QDHttpParserCallback<CheckCardResult>() {

            @Override
            public void onSuccess(QDResponse<CheckCardResult> qdResponse) {

                // Only a successful response with isNew == 1 counts as new. In that case the
                // detail screen opens with true as the third argument, the caller is told, and
                // this activity finishes. Any other response, including a card that is not new,
                // goes to onFail with the server's message and toast text.
                if (qdResponse.isSuccess() && qdResponse.getData().isNew == 1) {

                    AccessCardDetailActivity.start(activity, cardNo, true);

                    callback.onSuccess();
                    activity.finish();
                } else {
                    callback.onFail(qdResponse.getMsg(), qdResponse.getToast());
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception exception) {
                super.onAfter(response, exception);
                // onEnd is reported from onAfter, separately from onSuccess and onFail, so the
                // caller can end its waiting state there.
                callback.onEnd();
            }

            @Override
            public void onError(QDResponseError qdResponseError, String error) {
                super.onError(qdResponseError, error);
                // Request errors report an empty first argument and the error text as the content.
                callback.onFail("", error);
            }
        });
    }

    public void saveCard(String cardId, String cardSn) {

        // An empty card id is ignored, so no entry with an empty key is written by this method.
        if (TextUtils.isEmpty(cardId)) {
            return;
        }

        try {
            lock.lock();
            draftPrefs.edit().putString(cardId, cardSn).commit();
        } finally {
            lock.unlock();
        }
    }

    public void saveCards(java.util.Map<String, String> cards) {

        // An empty map writes nothing. Otherwise all entries go into one editor and one commit,
        // and entries with empty keys are skipped.
        if (cards.size() <= 0) {
            return;
        }

        try {
            lock.lock();
            Set<java.util.Map.Entry<String, String>> cardSet = cards.entrySet();
            SharedPreferences.Editor editor = draftPrefs.edit();

            for (java.util.Map.Entry<String, String> card : cardSet) {

                String key = card.getKey();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                editor.putString(key, card.getValue());
            }

            editor.commit();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Unlike saveCard, this method writes the key without checking whether it is empty.
     */
    public void saveToSendBox(String cardId, String cardSn) {

        try {
            lock.lock();
            sendBoxPrefs.edit().putString(cardId, cardSn).commit();
        } finally {
            lock.unlock();
        }
    }

    public HashMap<String, String> getAllDrafts() {

        // Returns a new map filled under the lock, so callers can iterate it while other threads
        // write. Each value is converted with toString.
        HashMap<String, String> cards = new HashMap<>();

        try {

            lock.lock();

            Map<String, ?> datas = draftPrefs.getAll();

            for (Map.Entry<String, ?> data : datas.entrySet()) {

                cards.put(data.getKey(), data.getValue().toString());
            }
        } finally {
            lock.unlock();
        }

        return cards;
    }

    public void syncActiveCards() {

        final List<String> cards = new ArrayList<>();
        final StringBuilder cardsJson = new StringBuilder();

        try {
            lock.lock();
            Map<String, ?> datas = sendBoxPrefs.getAll();

            // Only the keys (card numbers) are collected; the stored serials are not sent.
            for (Map.Entry<String, ?> data : datas.entrySet()) {
                cards.add(data.getKey());
            }
        } finally {
            lock.unlock();
        }

        // An empty send box makes no request.
        if (cards.size() < 1) {
            return;
        }

        // Numbers are joined outside the lock. Keys A1 and B2 give "A1,B2,", and the trailing
        // comma is then cut to leave "A1,B2". The order follows getAll and is not fixed.
        for (String cardNo : cards) {
            cardsJson.append(cardNo).append(",");
        }

        if (cardsJson.length() > 1) {
            cardsJson.delete(cardsJson.length() - 1, cardsJson.length());
        }

        CardActivateModel model = new CardActivateModel(cardsJson.toString(), UserCache.getProjectId2());
        model.request(new QDHttpParserCallback<ActiveResult>() {
            @Override
            public void onSuccess(QDResponse<ActiveResult> qdResponse) {
                if (qdResponse.isSuccess()) {
                    // Only the numbers listed as activated leave the send box. The rest stay and
                    // are sent again on the next sync.
                    removeFromSendBox(qdResponse.getData().activedList);
                }
            }
        });
    }

    public void removeCard(String cardNo) {

        try {
            lock.lock();
            draftPrefs.edit().remove(cardNo).commit();
        } finally {
            lock.unlock();
        }
    }

    public void removeFromSendBox(List<String> cards) {

        try {
            lock.lock();
            SharedPreferences.Editor editor = sendBoxPrefs.edit();

            // All listed numbers are removed in one commit; numbers that are not present have no
            // effect.
            for (String card : cards) {
                editor.remove(card);
            }

            editor.commit();
        } finally {
            lock.unlock();
        }
    }

    public boolean hasDrafts() {

        try {
            lock.lock();
            Map<String, ?> all = draftPrefs.getAll();
            // Returns from inside try; the finally block still releases the lock.
            return all != null && all.size() > 0;

        } finally {
            lock.unlock();
        }
    }

    public void showInstruction(Activity activity) {
        PageNavigator.openWeb(activity, AppConfig.STATIC_BASE_URL + INSTRUCTION_PATH);
    }

    public void showDeadline(Activity activity) {
        PageNavigator.openWeb(activity, AppConfig.STATIC_BASE_URL + DEADLINE_PATH);
    }

    public void showProtocol(Activity activity) {
        PageNavigator.openWeb(activity, AppConfig.STATIC_BASE_URL + PROTOCOL_PATH);
    }

    public void replaceDrafts(List<AccessCard> cards) {

        // An empty list returns before the clear, so existing drafts are kept.
        if (cards.size() <= 0) {
            return;
        }

        try {
            lock.lock();
            // The store is cleared and committed first, then refilled in a second commit with only
            // status 0 cards, keyed by card number. If no card has status 0, the drafts end up
            // empty.
            draftPrefs.edit().clear().commit();

            SharedPreferences.Editor editor = draftPrefs.edit();

            for (AccessCard card : cards) {

                if (card.status == 0) {
                    editor.putString(card.cardNo, card.sn);
                }
            }

            editor.commit();

        } finally {
            lock.unlock();
        }
    }

    /**
     * Results of checkCardIsNew. onSuccess is called only for a new card. onFail gets two strings
     * for a card that is not new or for a request error. onEnd comes from onAfter.
     */
    public interface CheckCardCallback {
        void onEnd();

        void onSuccess();

        void onFail(String code, String content);
    }
}

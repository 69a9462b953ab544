/*
 * Reads an access card number through the Bluetooth door SDK and checks it with AccessCardManager.
 * onCreate starts readCard, which keeps re-issuing the SDK read after timeouts and errors while
 * readingActive is set. A successful read clears that flag and calls submitCard, which starts a
 * 20-second countdown thread that shows the remaining seconds and then asks checkCardIsNew. Every
 * check callback stops the countdown. If the countdown runs out with countingDown still set,
 * showRetry offers a button that resubmits the same number.
 */
package com.taldabex.community.business.mine.accesscard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taldabex.community.R;
import com.taldabex.community.accesscard.presenter.AccessCardManager;
import com.taldabex.community.accesscard.presenter.ClickThrottleHandler;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.welvetec.opendoor.bean.QDAccessResult;
import com.welvetec.opendoor.callback.IReadCardCallback;

public class AccessCardReadActivity extends AppCompatActivity {
    TextView backText;
    TextView cardText;

    TextView titleText;
    View confirmView;
    View tipsView;
    Button retryButton;
    CardCountdownThread countdownThread;

    /**
     * Cleared on a successful read, on back and in onDestroy, which stops readCard from re-issuing
     * the read.
     */
    boolean readingActive = true;
    /**
     * Shared between the UI thread and the countdown thread. The thread shows the retry button
     * only if this is still true when its loop ends.
     */
    boolean countingDown = false;

    /**
     * The countdown starts before the check so the user sees progress during it. Whichever
     * callback arrives stops the countdown. onFail shows errCode when it is non-empty and
     * otherwise shows msg.
     */
    private void submitCard(String cardNo) {
        startCountdown(cardNo);

        AccessCardManager.getInstance().checkCardIsNew(AccessCardReadActivity.this, cardNo,
                new AccessCardManager.CheckCardCallback() {
                    @Override
                    public void onEnd() {
                        stopCountdown();
                    }

                    @Override
                    public void onFail(String errCode, String msg) {
                        stopCountdown();
                        showError(TextUtils.isEmpty(errCode) ? msg : errCode);
                    }

                    @Override
                    public void onSuccess() {
                        stopCountdown();
                    }
                });
    }

    private void initViews() {
        titleText.setText(getString(R.string.access_card_setting));

        cardText.setText(R.string.access_card_flow1);
        confirmView.setEnabled(false);
    }

    private void showError(final String errorText) {
        // Posted to the UI thread because it is called from SDK and check callbacks, which may not
        // run on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cardText.setText(errorText);
            }
        });
    }

    /**
     * Runs on the UI thread, posted by the countdown thread. Retry hides the button and resubmits
     * the same number, which starts a fresh countdown thread.
     */
    private void showRetry(final String cardNo) {
        cardText.setText(R.string.access_card_flow4);
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(ClickThrottleHandler.wrapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryButton.setVisibility(View.GONE);
                submitCard(cardNo);
            }
        }));
    }

    // keeps reading until a card is read or reading is stopped
    private void readCard() {
        readingActive = true;

        // Each result re-enters this method from inside the callback. OK stops reading and submits
        // the number. A timeout silently asks again. Any other code asks again and also shows the
        // SDK's message and tips.
        OpenDoorBlueToothManager.getInstance().mSdkManager.readCard(30000, new IReadCardCallback() {
            @Override
            public void onReadCardResult(QDAccessResult ret_code, final String card) {
                if (ret_code == QDAccessResult.OK) {
                    readingActive = false;
                    submitCard(card);
                } else if (ret_code == QDAccessResult.READ_CARD_RESULT_TIMEOUT) {
                    if (readingActive) {
                        readCard();
                    }
                } else {
                    if (readingActive) {
                        readCard();
                    }
                    showError(ret_code.getErrMsg() + "，" + ret_code.getUserTips());
                }
            }

            @Override
            public void onRequestReadCard() {

            }
        });
    }

    private void setListener() {
        backText.setOnClickListener(ClickThrottleHandler.wrapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before finish() so a read result arriving afterwards does not start
                // another read.
                readingActive = false;
                finish();
            }
        }));

        tipsView.setOnClickListener(ClickThrottleHandler.wrapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccessCardManager.getInstance().showInstruction(AccessCardReadActivity.this);
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_flow);
        UiUtils.setStatusBarColor(this, getResources().getColor(R.color.color_FFAB22));

        backText = findViewById(R.id.left_tv);
        titleText = findViewById(R.id.title_tv);
        cardText = findViewById(R.id.access_card_text);
        confirmView = findViewById(R.id.bt_confirm);
        tipsView = findViewById(R.id.access_card_tips);
        retryButton = findViewById(R.id.bt_retry);
        initViews();
        setListener();
        readCard();
    }

    @Override
    protected void onDestroy() {
        // Clearing this stops the read callback from starting another read after the screen is gone.
        readingActive = false;
        super.onDestroy();
    }

    /**
     * Each submit creates a new thread, because a Thread can be started only once.
     */
    private void startCountdown(final String cardNo) {
        countdownThread = new CardCountdownThread(cardNo, cardText);
        countdownThread.begin();
        countingDown = true;
    }

    private void stopCountdown() {
        if (countdownThread != null) {
            // cancel zeroes the counter, so the loop exits after its current one-second sleep. By
            // then countingDown is false, so no retry is offered.
            countdownThread.cancel();
        }
        countingDown = false;
    }

    // counts down while the card is checked and offers a retry when time runs out
    private class CardCountdownThread extends Thread {

        /**
         * Counter for the loop in run; cancel sets it to 0 from another thread.
         */
        int secondsLeft = 20;
        String cardNo;
        TextView textView;

        void cancel() {
            secondsLeft = 0;
        }

        void begin() {
            start();
        }

        @Override
        public void run() {
            while (secondsLeft > 0) {
                // Copied before the decrement so the shown values run 20 down to 1, after which
                // the loop exits.
                int finalSecondsLeft = secondsLeft;
                --secondsLeft;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CardCountdownThread.this.textView
                                    .setText("正在获取您的门禁卡卡号，请稍后..." + "\n(" + finalSecondsLeft + ")s");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                    ignored.printStackTrace();
                }
            }
            // True only when no check callback stopped the countdown first, which means the check
            // took longer than the 20 seconds.
            if (countingDown) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showRetry(cardNo);
                    }
                });
            }
            countingDown = false;
        }

        private CardCountdownThread(String cardNo, TextView textView) {
            this.cardNo = cardNo;
            this.textView = textView;
        }
    }

    /**
     * Plain start with no extras and no result expected.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AccessCardReadActivity.class);
        activity.startActivity(intent);
    }
}

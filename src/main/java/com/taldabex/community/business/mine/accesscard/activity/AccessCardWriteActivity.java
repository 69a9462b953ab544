/*
 * Writes the user's pending draft access cards over the Bluetooth door SDK after a confirmation
 * dialog. onCreate loads the drafts and the swipe time in seconds from the app dictionary, keeps
 * that time current through a listener, and then shows the dialog; confirming calls startWriteCard
 * and cancelling closes the screen. startWriteCard runs an 8-second timeout until the SDK asks for
 * a card swipe, then starts a countdown sized to the number of cards. The write acknowledgement
 * cancels both timers and then either records the card and closes, or shows the SDK's message with
 * a close button.
 */
package com.taldabex.community.business.mine.accesscard.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taldabex.community.R;
import com.taldabex.community.support.config.dictionary.AppDictionaryManager;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.global.business.appdictonary.bean.QDAppDictionaryBean;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.accesscard.presenter.AccessCardManager;
import com.taldabex.community.accesscard.presenter.ClickThrottleHandler;
import com.taldabex.qddialog.prompt.QDDialog;
import com.welvetec.opendoor.bean.QDAccessResult;
import com.welvetec.opendoor.callback.IWriteCardCallback;

import java.util.HashMap;

public class AccessCardWriteActivity extends AppCompatActivity {
    TextView leftTv;
    TextView titleTv;
    TextView contentTv;
    TextView confirmBtn;
    View tipsView;
    /**
     * Cancelled timers are set to null, so the later null checks in the callbacks and onDestroy
     * skip them.
     */
    CountDownTimer cardTimer;
    CountDownTimer timeoutTimer;

    /**
     * Countdown text; %s receives the remaining whole seconds.
     */
    String tipFormat = "您有待刷卡的门禁卡，请在%s秒内完成刷卡操作；";

    /**
     * Fallback value until onCreate reads the dictionary.
     */
    int cardTimeSeconds = 10;

    /**
     * A change only affects timings computed afterwards: the writeCard duration and the countdown
     * length each read this field at the moment they are built.
     */
    private AppDictionaryManager.DictionaryListener dictionaryListener = new AppDictionaryManager.DictionaryListener() {
        @Override
        public void onDictionaryChanged(QDAppDictionaryBean appDictionaryBean) {
            cardTimeSeconds = appDictionaryBean.getEntranceCardTime();
        }
    };

    private void initViewState() {
        titleTv.setText(getString(R.string.access_card_write));
        contentTv.setText(R.string.access_card_flow6);
        confirmBtn.setVisibility(View.GONE);
    }

    /**
     * Posts to the UI thread, so timer and SDK callbacks can call this from any thread. Showing
     * confirmBtn gives the user a way out, because its click finishes the activity.
     */
    private void showMessage(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                contentTv.setText(message);
                confirmBtn.setVisibility(View.VISIBLE);
                confirmBtn.setText("我知道了");
            }
        });
    }

    private void startWriteCard(final HashMap<String, String> cardMap) {
        final int mapSize = cardMap.size();
        // If the SDK neither requests a swipe nor acknowledges within 8 seconds, the failure
        // message is shown.
        timeoutTimer = new CountDownTimer(8 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                showMessage(getResources().getString(R.string.access_card_fail));
            }
        };
        timeoutTimer.start();
        // Passes the swipe time in milliseconds; for example, 10 becomes 10000.
        OpenDoorBlueToothManager.getInstance().mSdkManager.writeCard(cardMap, cardTimeSeconds * 1000, new IWriteCardCallback() {
            @Override
            public void onRequestReadCard() {
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                    timeoutTimer = null;
                }
                // Only the first request builds the countdown. Later requests leave the running
                // countdown alone until an acknowledgement or onDestroy clears it.
                if (cardTimer == null) {
                    // Total length is cards times seconds; for example, 3 drafts at 10 seconds
                    // gives 30000 ms, with one tick per second.
                    cardTimer = new CountDownTimer(mapSize * cardTimeSeconds * 1000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            Log.e("write card", "millisUntilFinished " + millisUntilFinished);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Integer division floors the value, so 29400 ms remaining
                                    // shows as 29.
                                    contentTv.setText(String.format(tipFormat, millisUntilFinished / 1000));
                                }
                            });
                        }

                        // Nothing happens when the countdown runs out. The last tick's text stays,
                        // and the screen changes again only on an acknowledgement.
                        public void onFinish() {
                        }
                    };
                    cardTimer.start();
                }
            }

            @Override
            public void onWriteCardAck(QDAccessResult qdAccessResult, String cardNo) {
                // Both timers are stopped before the result is shown, so a later tick or timeout
                // finish cannot overwrite it.
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                    timeoutTimer = null;
                }

                if (cardTimer != null) {
                    cardTimer.cancel();
                    cardTimer = null;
                }

                if (qdAccessResult.isSuccess()) {
                    // The draft's value is looked up by the returned card number and saved before
                    // the draft is removed. The active-card sync follows, and then the screen
                    // closes.
                    AccessCardManager.getInstance().saveToSendBox(cardNo, cardMap.get(cardNo));
                    AccessCardManager.getInstance().removeCard(cardNo);
                    AccessCardManager.getInstance().syncActiveCards();
                    finish();
                } else {
                    // On failure the screen stays open, showing the SDK's tip text and the close
                    // button.
                    showMessage(qdAccessResult.getUserTips());
                }
            }
        });
    }


    private void setListener() {
        leftTv.setOnClickListener(ClickThrottleHandler.wrapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        tipsView.setOnClickListener(ClickThrottleHandler.wrapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccessCardManager.getInstance().showInstruction(AccessCardWriteActivity.this);
            }
        }));

        confirmBtn.setOnClickListener(ClickThrottleHandler.wrapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AccessCardWriteActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_flow);
        UiUtils.setStatusBarColor(this, getResources().getColor(R.color.color_FFAB22));
        leftTv = (TextView) findViewById(R.id.left_tv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        contentTv = (TextView) findViewById(R.id.access_card_text);
        confirmBtn = findViewById(R.id.bt_confirm);
        tipsView = findViewById(R.id.access_card_tips);
        initViewState();
        setListener();

        // Loaded once here and handed to startWriteCard when the dialog is confirmed.
        final HashMap<String, String> cards = AccessCardManager.getInstance().getAllDrafts();
        AppDictionaryManager dictionaryManager = AppDictionaryManager.getInstance();
        cardTimeSeconds = dictionaryManager.getDictionary().getEntranceCardTime();
        dictionaryManager.addListener(dictionaryListener);

        QDDialog qdDialog = new QDDialog(this);
        qdDialog.setBackgroundColor("#ffffff");
        qdDialog.setTitleColor(getResources().getColor(R.color.c_333333));
        qdDialog.setContentColor(getResources().getColor(R.color.c_666666));
        qdDialog.setPositiveColor(getResources().getColor(R.color.c_fe5f36));
        // The negative button and a cancel both close the screen, so only the positive button
        // starts a write.
        qdDialog.setCancelableOutside(true);
        qdDialog.setTitle("温馨提示");
        String msg = "您当前有待刷卡的门禁卡，确认要做刷卡操作吗？";

        qdDialog.setContent(msg);
        qdDialog.setPositiveButton("确定", new QDDialog.DialogClickListener() {
            @Override
            public void onClick(QDDialog qdDialog) {
                startWriteCard(cards);
            }
        });
        qdDialog.setNegativeButton("取消", new QDDialog.CancelClickListener() {
            @Override
            public void onClick(QDDialog qdDialog) {
                finish();
            }
        });
        qdDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        qdDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the singleton so it stops calling into this destroyed activity. Pending
        // timers are cancelled so their ticks and finish callbacks no longer touch its views.
        AppDictionaryManager.getInstance().removeListener(dictionaryListener);
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if (cardTimer != null) {
            cardTimer.cancel();
            cardTimer = null;
        }
        super.onDestroy();
    }
}

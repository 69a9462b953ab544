/*
 * Shows a tip screen whose icon, headline and body text depend on an action type passed in the
 * launching intent. start stores the type under KEY_TYPE, onCreate binds the views, and initTitle
 * reads the type and hands it to applyType. The back and confirm views both just close the screen,
 * while the tips view asks AccessCardManager to show instructions.
 */
package com.taldabex.community.business.mine.accesscard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taldabex.community.R;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.accesscard.presenter.AccessCardManager;
import com.taldabex.community.accesscard.presenter.ClickThrottleHandler;

public class AccessCardTipActivity extends AppCompatActivity {
    /**
     * These are the action codes accepted by start and matched in applyType; any other value falls
     * to its default branch.
     */
    public final static int ACTION_NEW = 0;    //新建
    public final static int ACTION_ACTIVE = 1;//激活
    public final static int ACTION_CANCEL = 2;//注销
    public final static int ACTION_UPDATE = 3;//修改
    public final static int ACTION_RENEWAL = 4;//续期
    /**
     * Intent extra key written by start and read by initTitle.
     */
    private final static String KEY_TYPE = "TYPE";
    TextView leftTv;
    TextView titleTv;
    TextView contentTv;
    View tipsView;


    TextView infoTv;
    ImageView imageView;

    View confirmView;


    private void initTitle() {
        titleTv.setText(getString(R.string.access_card_tip));
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields 0, which is ACTION_NEW.
            int actionType = intent.getIntExtra(KEY_TYPE, 0);
            applyType(actionType);
        }
    }

    private void applyType(int actionType) {
        // These defaults apply to every case that does not override them. Only ACTION_CANCEL
        // changes the icon and the body text.
        int iconRes = R.drawable.access_card_image2;
        int titleRes = R.string.access_card;
        int info = R.string.access_card_content_normal;
        switch (actionType) {
            case ACTION_NEW:
                titleRes = R.string.access_card_tip_new;
                break;
            case ACTION_ACTIVE:
                titleRes = R.string.access_card_tip_active;
                break;
            case ACTION_CANCEL:
                titleRes = R.string.access_card_tip_cancel;
                info = R.string.access_card_content_cancel;
                iconRes = R.drawable.access_card_image3;
                break;
            case ACTION_UPDATE:
                titleRes = R.string.access_card_tip_modify;
                break;
            case ACTION_RENEWAL:
                titleRes = R.string.access_card_tip_renewal;
                break;
            // An unknown type, such as 9, keeps image2 and the access_card headline and also puts
            // access_card into the body text.
            default:
                info = R.string.access_card;
                break;
        }
        imageView.setImageResource(iconRes);
        // The per-action headline goes to infoTv, while titleTv keeps the fixed text set in
        // initTitle.
        infoTv.setText(titleRes);
        contentTv.setText(info);
    }

    private void setListener() {
        leftTv.setOnClickListener(ClickThrottleHandler.wrapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        confirmView.setOnClickListener(ClickThrottleHandler.wrapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        tipsView.setOnClickListener(ClickThrottleHandler.wrapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccessCardManager.getInstance().showInstruction(AccessCardTipActivity.this);
            }
        }));
    }

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, AccessCardTipActivity.class);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_tip);
        // Views are bound before initTitle and setListener run, because both dereference these
        // fields.
        UiUtils.setStatusBarColor(this, getResources().getColor(R.color.color_FFAB22));
        leftTv = (TextView) findViewById(R.id.left_tv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        contentTv = (TextView) findViewById(R.id.access_card_text);
        confirmView = findViewById(R.id.bt_confirm);
        tipsView = findViewById(R.id.access_card_tips);

        imageView = findViewById(R.id.access_card_image);
        infoTv = findViewById(R.id.access_card_info);
        initTitle();
        setListener();
    }
}

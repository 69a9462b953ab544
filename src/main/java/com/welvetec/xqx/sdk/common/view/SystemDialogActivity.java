/*
 * An Activity that shows the "msg" intent extra in a scrollable dialog body and closes when the
 * confirm button is tapped. When a new intent reaches the running instance, its message is placed
 * above the text already shown.
 */
package com.welvetec.xqx.sdk.common.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.welvetec.xqx.sdk.common.R;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;

/**
 * 弹窗界面
 */
public class SystemDialogActivity extends Activity {

    String message;

    TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_dialog);

        message = getIntent().getStringExtra("msg");

        contentView = (TextView) findViewById(R.id.alert_dialog_content);
        // Lets long text scroll inside the TextView.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        contentView.setText(message);

        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils2.logError("调用弹窗界面");
        // Newest first: after A and then B, the body reads B, a line break, then A.
        message = intent.getStringExtra("msg") + "\n" + message;
        contentView.setText(message);
    }
}

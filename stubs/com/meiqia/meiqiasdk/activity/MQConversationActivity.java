// Stand-in for the Meiqia customer-service SDK (not served by a registry; the chat service is not rebuilt).
// The chat screen: with no service behind it, it says so and closes.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class MQConversationActivity extends Activity {

    public static final String CUSTOMIZED_ID = "customizedId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "Customer service is not available", Toast.LENGTH_SHORT).show();
        finish();
    }
}

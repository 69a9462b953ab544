// Stand-in for the Meiqia customer-service SDK (not served by a registry; the chat service is not rebuilt).
// Builds the intent of the chat screen, with the customised client id when one is given.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

public class MQIntentBuilder {

    private final Context context;
    private String customizedId;

    public MQIntentBuilder(Context context) {
        this.context = context;
    }

    public MQIntentBuilder setCustomizedId(String customizedId) {
        this.customizedId = customizedId;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(context, MQConversationActivity.class);
        if (customizedId != null) {
            intent.putExtra(MQConversationActivity.CUSTOMIZED_ID, customizedId);
        }
        return intent;
    }
}

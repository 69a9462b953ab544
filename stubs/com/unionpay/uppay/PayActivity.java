// Stand-in for the UnionPay payment plugin (not served by Maven Central). Payment is not rebuilt:
// the plugin screen returns at once with pay_result "cancel", i.e. unpaid.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}

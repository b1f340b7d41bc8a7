// Stand-in for UnionPay's com.unionpay.uppay.PayActivity (not served). There is no UnionPay
// service here, so it answers "fail" at once: the order stays unpaid.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", "fail");
        setResult(RESULT_OK, data);
        finish();
    }
}

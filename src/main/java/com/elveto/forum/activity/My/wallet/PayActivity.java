package com.elveto.forum.activity.My.wallet;

import android.app.Activity;
import android.os.Bundle;

import com.elveto.forum.MyApplication;
import com.qianfanyun.base.entity.event.my.PayResultEvent;

import pay.PaySdk;

/**
 * Takes the order id in "pay_info", hands the order to the payment SDK and posts its result as a
 * PayResultEvent.
 */
public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, 0 is passed on as the order id.
        int resultCode = PaySdk.pay(getIntent().getIntExtra("pay_info", 0));
        MyApplication.getBus().post(new PayResultEvent(resultCode));
        // The result comes back from pay() here, so the screen closes at once without a layout.
        finish();
    }
}

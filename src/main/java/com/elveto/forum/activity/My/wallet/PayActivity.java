package com.elveto.forum.activity.My.wallet;

import android.app.Activity;

public class PayActivity extends Activity {
}

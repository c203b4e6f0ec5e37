package com.elveto.forum.activity.My;

import android.app.Activity;

public class SignatureActivity extends Activity {
}

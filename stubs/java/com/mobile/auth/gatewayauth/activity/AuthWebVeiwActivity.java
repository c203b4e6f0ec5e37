// Stand-in for the Aliyun mobile number auth SDK's terms web page (AuthWebVeiwActivity), which is
// not served here: a plain activity. Sign-in services are not rebuilt.
package com.mobile.auth.gatewayauth.activity;

import android.app.Activity;

public class AuthWebVeiwActivity extends Activity {
}

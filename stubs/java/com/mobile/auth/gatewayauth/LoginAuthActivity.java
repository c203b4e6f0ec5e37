// Stand-in for the Aliyun mobile number auth SDK's login page (LoginAuthActivity), which is not
// served here: a plain activity. Sign-in services are not rebuilt.
package com.mobile.auth.gatewayauth;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}

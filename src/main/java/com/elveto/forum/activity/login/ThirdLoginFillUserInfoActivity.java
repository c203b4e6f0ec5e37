/*
 * Declares an Activity with no members, so it keeps all default Activity behaviour.
 */
package com.elveto.forum.activity.login;

import android.app.Activity;

public class ThirdLoginFillUserInfoActivity extends Activity {
}

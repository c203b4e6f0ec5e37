/*
 * Declares an Activity subclass whose body is empty.
 */
package com.elveto.forum.activity.Setting;

import android.app.Activity;

public class SettingAccountActivity extends Activity {
}

/*
 * An Activity subclass that defines no fields or methods.
 */
package com.elveto.forum.activity.Setting;

import android.app.Activity;

public class SettingNotificationActivity extends Activity {
}

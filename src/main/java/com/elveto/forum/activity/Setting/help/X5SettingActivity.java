package com.elveto.forum.activity.Setting.help;

import android.app.Activity;

/**
 * The X5 web core's settings page, opened from the debug menu.
 */
public class X5SettingActivity extends Activity {
}

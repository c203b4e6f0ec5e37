/*
 * An Activity subclass with no members, inheriting all behavior.
 */
package com.elveto.forum.activity.Setting;

import android.app.Activity;

public class SettingAppFontSizeActivity extends Activity {
}

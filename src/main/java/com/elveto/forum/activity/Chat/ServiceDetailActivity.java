/*
 * Only extends Activity, declaring nothing further of its own.
 */
package com.elveto.forum.activity.Chat;

import android.app.Activity;

public class ServiceDetailActivity extends Activity {
}

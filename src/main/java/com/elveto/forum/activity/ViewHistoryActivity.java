/*
 * Declares an Activity with no members of its own, so it keeps the base Activity's defaults.
 */
package com.elveto.forum.activity;

import android.app.Activity;

public class ViewHistoryActivity extends Activity {
}

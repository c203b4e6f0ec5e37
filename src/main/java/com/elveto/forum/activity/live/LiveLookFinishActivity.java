/*
 * An activity that adds nothing to the platform Activity.
 */
package com.elveto.forum.activity.live;

import android.app.Activity;

public class LiveLookFinishActivity extends Activity {
}

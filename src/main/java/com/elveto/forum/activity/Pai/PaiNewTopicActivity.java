/*
 * Declares an Activity subclass whose body contains nothing.
 */
package com.elveto.forum.activity.Pai;

import android.app.Activity;

public class PaiNewTopicActivity extends Activity {
}

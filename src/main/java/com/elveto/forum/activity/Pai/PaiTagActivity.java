/*
 * An Activity subclass with an empty body and no overrides.
 */
package com.elveto.forum.activity.Pai;

import android.app.Activity;

public class PaiTagActivity extends Activity {
}

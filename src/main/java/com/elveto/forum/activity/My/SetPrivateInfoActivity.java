/*
 * Declares an Activity subclass with an empty body and no overrides.
 */
package com.elveto.forum.activity.My;

import android.app.Activity;

public class SetPrivateInfoActivity extends Activity {
}

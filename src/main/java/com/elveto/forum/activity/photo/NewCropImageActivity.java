/*
 * Declares an Activity with no members, so it only has Activity's default behaviour.
 */
package com.elveto.forum.activity.photo;

import android.app.Activity;

public class NewCropImageActivity extends Activity {
}

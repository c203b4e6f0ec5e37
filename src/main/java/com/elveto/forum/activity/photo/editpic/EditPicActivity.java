package com.elveto.forum.activity.photo.editpic;

import android.app.Activity;

/**
 * A screen with no members of its own; it behaves as a plain Activity.
 */
public class EditPicActivity extends Activity {
}

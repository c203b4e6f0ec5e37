package com.elveto.forum.activity.photo.refactor;

import android.app.Activity;

public class NewPhotoActivity extends Activity {
}

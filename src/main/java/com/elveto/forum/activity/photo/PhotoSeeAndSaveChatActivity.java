package com.elveto.forum.activity.photo;

import android.app.Activity;

public class PhotoSeeAndSaveChatActivity extends Activity {
}

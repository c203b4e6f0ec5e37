package com.elveto.forum.activity.Pai;

import android.app.Activity;

public class Pai_NearDynamicActivity extends Activity {
}

/*
 * No members here; every behaviour is inherited from Activity.
 */
package com.elveto.forum.activity.Forum;

import android.app.Activity;

public class ForumSearchActivity extends Activity {
}

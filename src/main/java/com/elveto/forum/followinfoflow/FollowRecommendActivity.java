/*
 * An Activity subclass that adds nothing to the platform Activity.
 */
package com.elveto.forum.followinfoflow;

import android.app.Activity;

public class FollowRecommendActivity extends Activity {
}

package com.elveto.forum.activity;

import android.app.Activity;

/**
 * Holds only a process-wide static flag; it adds nothing else to Activity.
 */
public class HomeSpecialTopicActivity extends Activity {
    /** Set by MyApplication.showStartAd when the start ad is due again. */
    public static boolean needShowFullAd = false;
}

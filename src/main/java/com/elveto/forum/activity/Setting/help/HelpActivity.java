package com.elveto.forum.activity.Setting.help;

import android.app.Activity;

/**
 * Declares nothing of its own, so it runs on Activity's defaults alone.
 */
public class HelpActivity extends Activity {
}

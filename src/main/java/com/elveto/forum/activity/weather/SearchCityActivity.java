/*
 * An Activity with no members, so every lifecycle step runs as Activity defines it.
 */
package com.elveto.forum.activity.weather;

import android.app.Activity;

public class SearchCityActivity extends Activity {
}

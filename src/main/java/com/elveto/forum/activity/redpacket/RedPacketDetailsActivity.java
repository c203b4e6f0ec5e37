/*
 * Declares an Activity with no members, adding nothing to Activity's defaults.
 */
package com.elveto.forum.activity.redpacket;

import android.app.Activity;

public class RedPacketDetailsActivity extends Activity {
}

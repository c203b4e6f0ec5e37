/*
 * An Activity subclass with no members of its own.
 */
package com.elveto.forum.activity.My.identification;

import android.app.Activity;

public class IdentificationInfoActivity extends Activity {
}

/*
 * Declares an Activity subclass with no members of its own.
 */
package com.elveto.forum.powerfusearch.activity;

import android.app.Activity;

public class PowerfulSearchActivity extends Activity {
}

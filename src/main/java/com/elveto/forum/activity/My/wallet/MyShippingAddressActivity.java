/*
 * Declares an Activity subclass with no fields or methods.
 */
package com.elveto.forum.activity.My.wallet;

import android.app.Activity;

public class MyShippingAddressActivity extends Activity {
}

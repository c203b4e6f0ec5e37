package com.elveto.forum.activity.My.gift;

import android.app.Activity;

/**
 * The cash-out records of one kind of gift income; started with GiftIncomeActivity.CASH_TYPE.
 */
public class CashDetailActivity extends Activity {
}

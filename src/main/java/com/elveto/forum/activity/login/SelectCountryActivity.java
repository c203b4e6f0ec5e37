/*
 * Builds a plain list from two string arrays, one row per country, and on a tap posts the chosen
 * name and prefix on the application bus and closes. The arrays are paired by index.
 */
package com.elveto.forum.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.entity.login.CountryDetailEntity;

/**
 * The countries a phone number may come from; the one tapped is posted as a CountryDetailEntity.
 */
public class SelectCountryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] names = getResources().getStringArray(R.array.country_names);
        final String[] prefixes = getResources().getStringArray(R.array.country_prefixes);
        String[] rows = new String[names.length];
        // The loop runs over names, so prefixes must be at least as long; names "France" and "+33"
        // give the row "France  +33".
        for (int i = 0; i < names.length; i++) {
            rows[i] = names[i] + "  " + prefixes[i];
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The list position equals the array index because the rows keep the arrays' order.
            MyApplication.getBus().post(new CountryDetailEntity(names[position], prefixes[position]));
            finish();
        });
        setContentView(list);
    }
}

/*
 * Shows two single-choice dialogs in turn. The first lists the province names cut from each
 * address_cities entry before the colon. Picking one dismisses it and opens a second dialog
 * listing that entry's comma-separated cities. The constructor's province and city preselect rows;
 * a name not in the list gives index -1, so no row is checked. Picking a city passes one string to
 * the listener, which can be set any time before that pick.
 */
package com.elveto.forum.wedgit.dialog.address;

import android.app.AlertDialog;
import android.content.Context;

import com.elveto.forum.R;

import java.util.Arrays;

/**
 * Picks a place: a province, then one of its cities (R.array.address_cities, "province:city,city");
 * the listener gets the province and city as one text, the name once where they are the same.
 */
public class AddressDialog {
    private final Context context;
    private final String province;
    private final String city;
    private OnAddressSelectedListener listener;

    public interface OnAddressSelectedListener {
        void onAddressSelected(String address);
    }

    public AddressDialog(Context context, String province, String city) {
        this.context = context;
        this.province = province;
        this.city = city;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] entries = context.getResources().getStringArray(R.array.address_cities);
        String[] provinces = new String[entries.length];
        for (int i = 0; i < entries.length; i++) {
            // An entry with no colon gives indexOf -1 and substring throws, so every entry must
            // hold one.
            provinces[i] = entries[i].substring(0, entries[i].indexOf(':'));
        }
        new AlertDialog.Builder(context).setSingleChoiceItems(provinces, Arrays.asList(provinces).indexOf(province), (dialog, which) -> {
            dialog.dismiss();
            String[] cities = entries[which].substring(entries[which].indexOf(':') + 1).split(",");
            new AlertDialog.Builder(context).setTitle(provinces[which]).setSingleChoiceItems(cities, Arrays.asList(cities).indexOf(city), (cityDialog, index) -> {
                cityDialog.dismiss();
                if (listener != null) {
                    // For example, province "A" with city "A" gives "A", while province "A" with
                    // city "B" gives "AB".
                    listener.onAddressSelected(cities[index].equals(provinces[which]) ? cities[index] : provinces[which] + cities[index]);
                }
            }).show();
        }).show();
    }
}

package com.elveto.forum.util;

import prefs.PrefsUtil;

/**
 * Values the app keeps for the user's choices: the city picked for the weather.
 */
public class ValueUtils {
    public static final ValueUtils instance = new ValueUtils();

    /** The area code (adcode) of the city picked for the weather, or "" before one is picked. */
    public String getSelectCityAdcode() {
        return PrefsUtil.getInstance().getString("select_city_adcode", "");
    }
}

package com.elveto.forum.entity.login;

/**
 * A country and its phone prefix, posted when the user picks one.
 */
public class CountryDetailEntity {
    /**
     * Set only by the constructor and without setters, so a value never changes after
     * construction.
     */
    private String country;
    private String mobile_prefix;

    public CountryDetailEntity(String country, String mobile_prefix) {
        this.country = country;
        this.mobile_prefix = mobile_prefix;
    }

    public String getCountry() {
        return country;
    }

    public String getMobile_prefix() {
        return mobile_prefix;
    }
}

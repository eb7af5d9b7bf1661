package com.seltetor.winrewards.Models;

/**
 * The IP service's answer; Gson fills countryCode from its JSON field of that name.
 */
public class Vpn {
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }
}

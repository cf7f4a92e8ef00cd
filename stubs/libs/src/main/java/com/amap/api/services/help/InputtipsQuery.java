/*
 * Stand-in for the AMap search SDK (com.amap.api.services.help.InputtipsQuery), written for this
 * project.
 */
package com.amap.api.services.help;

/** Typed text to suggest places for, optionally within a city. */
public class InputtipsQuery {

    private final String keyword;
    private final String city;
    private boolean cityLimit;

    /** @param city a city name or code; "" for anywhere */
    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCity() {
        return city;
    }

    /** Only places of the city (otherwise the city's places come first). */
    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }

    public boolean getCityLimit() {
        return cityLimit;
    }
}

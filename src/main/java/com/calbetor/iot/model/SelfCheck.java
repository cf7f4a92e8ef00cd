package com.calbetor.iot.model;

/**
 * The leakage self-check of a breaker: checkDateCfg is "day,hour,minute" of the monthly check.
 */
public class SelfCheck {
    private boolean enableCheck;
    private String checkDateCfg;
    private String lastCheckDate;

    public boolean getEnableCheck() {
        return enableCheck;
    }

    public String getCheckDateCfg() {
        return checkDateCfg;
    }

    public String getLastCheckDate() {
        return lastCheckDate;
    }
}

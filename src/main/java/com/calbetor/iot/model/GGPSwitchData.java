package com.calbetor.iot.model;

/**
 * Readings and limits of one GGP line. The upper-case names are the JSON keys and are read as
 * they are, so the fields are public.
 */
public class GGPSwitchData {
    public String VOL;
    public String LEAK;
    public String POW;
    public String TEM;
    public String CUR;
    public String ENE;
    public String VOL_UP;
    public String VOL_LOW;
    public String LEAK_L;
    public String POW_L;
    public String TEM_L;
    public String MODC_L;
}

/*
 * Serializable bean for the details of a server discovered on the local network, with getters and
 * setters for each text field. Three getters build http addresses from IP and PORT, so both fields
 * need to be set before those addresses are used.
 */
package com.calbetor.iot.model;

import java.io.Serializable;

/**
 * Field names keep their upper-case and mixed spellings, and the setters assign them unchanged.
 */
public class ServerInfoUdp implements Serializable {
    private String DATETIME;
    private String GATE;
    private String HardWare;
    private String IP;
    public String LOGINID; // public: Kotlin callers read .LOGINID (the getter maps to .loginid)
    private String MAC;
    private String PORT;
    private String SSID;
    private String Server;
    private String VER;
    private String setWifiPath;

    public String getDATETIME() {
        return DATETIME;
    }

    public void setDATETIME(String DATETIME) {
        this.DATETIME = DATETIME;
    }

    public String getGATE() {
        return GATE;
    }

    public void setGATE(String GATE) {
        this.GATE = GATE;
    }

    public String getHardWare() {
        return HardWare;
    }

    public void setHardWare(String hardWare) {
        HardWare = hardWare;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getLOGINID() {
        return LOGINID;
    }

    public void setLOGINID(String LOGINID) {
        this.LOGINID = LOGINID;
    }

    public String getMAC() {
        return MAC;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    public String getPORT() {
        return PORT;
    }

    public void setPORT(String PORT) {
        this.PORT = PORT;
    }

    public String getPostCtrl() {
        return "http://" + IP + ":" + PORT + "/postctrl.htm";
    }

    public String getWifiListPath() {
        return "http://" + IP + ":" + PORT + "/wifis.xml";
    }

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public String getServer() {
        return Server;
    }

    public void setServer(String server) {
        Server = server;
    }

    public String getVER() {
        return VER;
    }

    public void setVER(String VER) {
        this.VER = VER;
    }

    /**
     * Returns the same postctrl.htm address as getPostCtrl; the setWifiPath field is not read
     * here.
     */
    public String getSetWifiPath() {
        return "http://" + IP + ":" + PORT + "/postctrl.htm";
    }

    @Override
    public String toString() {
        // Prints only IP, PORT, MAC and LOGINID.
        return "ServerInfoUdp{" +
                "IP='" + IP + '\'' +
                ", PORT='" + PORT + '\'' +
                ", MAC='" + MAC + '\'' +
                ", LOGINID='" + LOGINID + '\'' +
                '}';
    }
}

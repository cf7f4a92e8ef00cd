package com.calbetor.iot.model;

/**
 * A Wi-Fi network entry; only used as a list element type.
 */
public class WifiModel {
}

package com.calbetor.iot.model

/** A gateway's Wi-Fi settings are kept as a breaker's, where its detail screen and the Home tab read them. */
typealias GGPWifiInfo = DeviceWifiInfo

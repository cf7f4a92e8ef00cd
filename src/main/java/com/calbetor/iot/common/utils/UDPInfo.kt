package com.calbetor.iot.common.utils

import com.calbetor.iot.common.util.IotUtils
import com.calbetor.iot.model.ServerInfoUdp

/**
 * Parses the device's UDP announcement (XML with LOGINID, IP, PORT, MAC) through
 * IotUtils.parseServerInfo; null when the text is not parsable XML.
 */
object UDPInfo {
    fun parse(xml: String): ServerInfoUdp? = try {
        IotUtils.parseServerInfo(xml)
    } catch (e: Exception) {
        null
    }
}

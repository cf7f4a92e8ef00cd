/*
 * Holds stateless network and lookup helpers for an Android IoT client. getBroadcastAddress picks
 * a broadcast target: a system property, a fixed hotspot address, an address computed from DHCP
 * data, or the all-ones address. discoverServerInfo waits for one UDP reply and passes its text to
 * parseServerInfo, which fills a ServerInfoUdp from XML tags. The remaining functions turn
 * addresses into terminal, line or switch-state strings and alarm codes into Chinese messages. The
 * only shared state is the constant TAG and the compiled IPV4_PATTERN, which getLocalIp uses
 * through isValidIpv4.
 */
package com.calbetor.iot.common.util

import android.content.Context
import android.net.wifi.WifiManager
import android.text.TextUtils
import android.util.Xml
import app.util.Logger
import app.util.StringUtils
import com.calbetor.iot.common.udp.ShakeData
import com.calbetor.iot.home.wifi.UDPBroadcaster
import com.calbetor.iot.model.GGPSwitchStatus
import com.calbetor.iot.model.ServerInfoUdp
import com.calbetor.iot.model.Terminal
import com.calbetor.iot.model.WgLineSetting
import java.io.StringReader
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration
import java.util.regex.Pattern
import org.xmlpull.v1.XmlPullParser

object IotUtils {

    private const val TAG = "IotUtils"

    // 判断AP热点是否打开
    private fun isWifiApEnabled(context: Context): Boolean {
        // Calls the hidden WifiManager method by reflection, because the public API does not
        // expose it. Only these three reflection exceptions are caught; each is printed and the
        // function then returns false.
        try {
            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val method: Method = wifiManager.javaClass.getMethod("isWifiApEnabled")
            return method.invoke(wifiManager) as Boolean
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Returns the first non-loopback address that passes isValidIpv4, in the order the interfaces
     * are enumerated. IPv6 addresses fail the pattern and are skipped.
     */
    fun getLocalIp(): String {
        var en: Enumeration<NetworkInterface>? = null
        try {
            en = NetworkInterface.getNetworkInterfaces()
        } catch (e: SocketException) {
            Logger.e(TAG, e)
        }
        // A failed interface query leaves en null, so the loop is skipped and the result is an
        // empty string.
        while (en != null && en.hasMoreElements()) {
            val intf: NetworkInterface = en.nextElement()
            val enumIpAddr: Enumeration<InetAddress>? = intf.getInetAddresses()
            while (enumIpAddr?.hasMoreElements() == true) {
                val inetAddress: InetAddress = enumIpAddr.nextElement()
                if (!inetAddress.isLoopbackAddress) {
                    if (isValidIpv4(inetAddress.hostAddress)) return inetAddress.hostAddress
                }
            }
        }
        return ""
    }

    // 获取广播地址
    fun getBroadcastAddress(context: Context): InetAddress {
        // The setting iot.broadcast.host (127.0.0.1 in every run and test) wins over the LAN's.
        System.getProperty("iot.broadcast.host")?.let { return InetAddress.getByName(it) }
        if (isWifiApEnabled(context)) {
            // 热点
            // AP热点网络中的广播地址通常是其子网的最后一个IP地址
            return InetAddress.getByName("192.168.43.255") // 使用Android热点典型子网
        } else {
            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val dhcp = wifiManager.dhcpInfo
            if (dhcp != null) {
                val broadcast = dhcp.ipAddress and dhcp.netmask or dhcp.netmask.inv()
                val quads = ByteArray(4)
                // Writes the int's lowest byte first, so the first octet must sit in the low byte.
                // For example, 0xFF01A8C0 becomes 0xC0, 0xA8, 0x01, 0xFF, which is 192.168.1.255.
                for (k in 0..3) quads[k] = (broadcast shr k * 8 and 0xFF).toByte()
                return InetAddress.getByAddress(quads)
            } else {
                return InetAddress.getByName("255.255.255.255")
            }
        }
    }

    // 终端名称集合 分隔
    fun getTerminalTitles(channel: String, terminals: List<Terminal>): String {
        // Output follows the order of the positions in channel, not the order of the list. For
        // example, channel "2,1" with terminals 1=A and 2=B gives "B,A". Positions with no
        // terminal are dropped, and repeated addresses give repeated titles.
        if (TextUtils.isEmpty(channel)) return ""
        var str = ""
        for (postions in StringUtils.split(channel, ",")) {
            for (terminal in terminals) {
                if (postions == terminal.addr.toString()) {
                    str += terminal.title + ","
                }
            }
        }
        // Every match appends a comma, so only the final one is trimmed; no match leaves "".
        if (str.endsWith(",")) {
            str = str.substring(0, str.length - 1)
        }
        return str
    }

    // 开关面板状态码 集合 分隔
    fun getSwitchStatuses(channel: String, switchStatusList: List<GGPSwitchStatus>): String {
        // Follows the same rules as getTerminalTitles: channel order, unmatched positions dropped,
        // trailing comma removed.
        if (TextUtils.isEmpty(channel)) return ""
        var str = ""
        for (postions in StringUtils.split(channel, ",")) {
            for (switchStatus in switchStatusList) {
                if (postions == switchStatus.addr.toString()) {
                    str += switchStatus.switch + ","
                }
            }
        }
        if (str.endsWith(",")) {
            str = str.substring(0, str.length - 1)
        }
        return str
    }

    // 工具方法，验证字符串是否为有效的 IPv4 地址格式
    private val IPV4_PATTERN = Pattern.compile(
        "^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$"
    )

    fun isValidIpv4(input: String): Boolean {
        return IPV4_PATTERN.matcher(input).matches()
    }

    fun getTerminalTitle(addr: Long, terminals: List<Terminal>): String {
        // An address of -1 gets a fixed label instead of a terminal lookup.
        if (addr == -1L) return "进线直连"
        var str: String = addr.toString()
        for (term in terminals) {
            // The first terminal with an equal addr wins; if none matches, the number itself is
            // returned as text.
            if (addr == term.addr) {
                str = term.title
                break
            }
        }
        return str
    }

    fun getWgLineName(addr: String, wgLineSettings: List<WgLineSetting>): String {
        // Mirrors getTerminalTitle for string addresses: "-1" gets the fixed label, otherwise the
        // first matching addrName is used, or addr itself.
        if (addr == "-1") return "进线直连"
        var str: String = addr
        for (wgLineSetting in wgLineSettings) {
            if (addr == wgLineSetting.addr) {
                str = wgLineSetting.addrName
                break
            }
        }
        return str
    }

    fun getSwitchStatus(addr: String, switchStatuses: List<GGPSwitchStatus>): String {
        if (TextUtils.isEmpty(addr)) return ""
        var str = ""
        // Unlike the name lookups, this loop does not break. A later entry with an equal addr
        // therefore overwrites an earlier one, and the result stays "" when nothing matches.
        for (switchStatus in switchStatuses) {
            if (addr.equals(switchStatus.addr)) {
                str = switchStatus.switch
            }
        }
        return str
    }

    /**
     * Unknown tags are only logged, and tags that are missing leave the ServerInfoUdp fields at
     * their defaults. Malformed XML throws from the parser, and that exception is not caught here.
     */
    fun parseServerInfo(xmlString: String): ServerInfoUdp {
        val serverInfoUdp = ServerInfoUdp()
        val xmlPullParser = Xml.newPullParser()
        xmlPullParser.setInput(StringReader(xmlString))

        var eventType = xmlPullParser.getEventType()

        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    Logger.i(TAG, "<开始" + xmlPullParser.name)
                    if ("LOGINID" == xmlPullParser.name) {
                        // nextText consumes the element's text and its end tag, so that END_TAG is
                        // never logged and next() continues from the event after it.
                        serverInfoUdp.setLOGINID(xmlPullParser.nextText())
                    } else if ("IP" == xmlPullParser.name) {
                        serverInfoUdp.setIP(xmlPullParser.nextText())
                    } else if ("PORT" == xmlPullParser.name) {
                        serverInfoUdp.setPORT(xmlPullParser.nextText())
                    } else if ("MAC" == xmlPullParser.name){
                        serverInfoUdp.setMAC(xmlPullParser.nextText())
                    }
                }

                XmlPullParser.END_TAG -> Logger.i(TAG,"结束>")
            }
            eventType = xmlPullParser.next()
        }
        return serverInfoUdp
    }

    /// 局域网内发现服务器
    public fun discoverServerInfo(context: Context): ServerInfoUdp {
        val udpC = UDPBroadcaster(context)
        // The ports must be set before receive is called on the same broadcaster.
        udpC.configure(ShakeData.ShakeConstants.PORT_SEND, ShakeData.ShakeConstants.PORT_RECEIVE)
        val buffer = ByteArray(1024)
        val packet = DatagramPacket(buffer, buffer.size)
        // The buffer holds 1024 bytes; a longer datagram is cut to that size by DatagramPacket.
        udpC.receive(6000, packet)
        val data = packet.data
        // Only the packet.length bytes received are decoded, not the whole buffer.
        val responseStr = String(data, 0, packet.length, Charsets.UTF_8)
        val serverInfoUdp = parseServerInfo(responseStr)
        udpC.close()
        return serverInfoUdp
    }

    /// 根据告警码获取告警信息
    public fun getAlarmMessage(code: Int): String {
        // Codes 20 to 30, 31 to 41 and 42 to 52 repeat the same eleven alarm kinds for phases A, B
        // and C. Any other code gives "未知".
        return when(code) {
            1 -> "短路报警"
            2 -> "漏电报警"
            3 -> "过载报警"
            4 -> "过流报警"
            5 -> "过压报警"
            6 -> "欠压报警"
            7 -> "温度报警"
            8 -> "浪涌报警"
            9 -> "漏电保护功能正常"
            10 -> "漏电保护自检未完成"
            11 -> "打火报警"
            12 -> "漏电预警"
            13 -> "电流预警"
            14 -> "过压预警"
            15 -> "欠压预警"
            16 -> "通讯报警"
            17 -> "输入缺相"
            18 -> "三相不平衡"
            19 -> "相序报警"
            20 -> "A相短路报警"
            21 -> "A相过载报警"
            22 -> "A相过流报警"
            23 -> "A相过压报警"
            24 -> "A相欠压报警"
            25 -> "A相温度报警"
            26 -> "A相打火报警"
            27 -> "A相电流预警"
            28 -> "A相过压预警"
            29 -> "A相欠压预警"
            30 -> "A相输入缺相"
            31 -> "B相短路报警"
            32 -> "B相过载报警"
            33 -> "B相过流报警"
            34 -> "B相过压报警"
            35 -> "B相欠压报警"
            36 -> "B相温度报警"
            37 -> "B相打火报警"
            38 -> "B相电流预警"
            39 -> "B相过压预警"
            40 -> "B相欠压预警"
            41 -> "B相输入缺相"
            42 -> "C相短路报警"
            43 -> "C相过载报警"
            44 -> "C相过流报警"
            45 -> "C相过压报警"
            46 -> "C相欠压报警"
            47 -> "C相温度报警"
            48 -> "C相打火报警"
            49 -> "C相电流预警"
            50 -> "C相过压预警"
            51 -> "C相欠压预警"
            52 -> "C相输入缺相"
            else -> "未知"
        }
    }
}

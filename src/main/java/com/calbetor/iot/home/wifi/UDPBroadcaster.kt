package com.calbetor.iot.home.wifi

import android.content.Context
import app.util.Logger
import com.calbetor.iot.common.udp.ShakeData
import com.calbetor.iot.common.util.IotUtils
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress

/**
 * Finds the device on the LAN. open/configure binds the local port the device announces itself to
 * (9988); each receive first broadcasts the ShakeData handshake (cmd 1) to the device port (9898)
 * at IotUtils.getBroadcastAddress, then waits for the device's XML. Sending happens in receive,
 * which callers run off the main thread.
 */
class UDPBroadcaster(private val context: Context) {
    @Volatile
    private var socket: DatagramSocket? = null
    private var devicePort = 0

    fun open(devicePort: Int, localPort: Int) {
        close()
        this.devicePort = devicePort
        try {
            val s = DatagramSocket(null)
            s.reuseAddress = true
            s.broadcast = true
            s.bind(InetSocketAddress(localPort))
            socket = s
        } catch (e: IOException) {
            Logger.e(TAG, e)
        }
    }

    fun configure(devicePort: Int, localPort: Int) = open(devicePort, localPort)

    /** Returns false when nothing arrived in time or the socket is closed; packet is then unchanged. */
    fun receive(timeoutMs: Int, packet: DatagramPacket): Boolean {
        val s = socket ?: return false
        return try {
            val shake = ShakeData()
            shake.cmd = 1
            val data = ShakeData.toBytes(shake)
            s.send(DatagramPacket(data, data.size, IotUtils.getBroadcastAddress(context), devicePort))
            s.soTimeout = timeoutMs
            s.receive(packet)
            true
        } catch (e: IOException) {
            Logger.e(TAG, e)
            false
        }
    }

    fun close() {
        socket?.close()
        socket = null
    }

    companion object {
        private const val TAG = "UDPBroadcaster"
    }
}

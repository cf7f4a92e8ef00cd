/*
 * Holds one terminal's state as plain mutable properties with no logic, and is Serializable so it
 * can be stored or passed as a whole. Because the class has a no-argument constructor, Gson runs
 * the initializers, so a field missing from the JSON keeps its default.
 */
package com.calbetor.iot.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

class Terminal : Serializable {
    /**
     * 采集终端地址
     */
    var gatherAddr: Long = 0

    /**
     * Stays null until set, as do mainLine, lineType, updateTime and specification, so readers
     * must handle null.
     */
    var mac:String? = null

    var isSelect: Boolean = false
    var id: Long = 0
    /**
     * 终端地址
     */
    var addr: Long = 0
    /**
     * 终端名称
     */
    var title: String = ""
    /**
     * 终端负载
     */
    var gLd: Float = 0f
    var gA: Float = 0f
    /**
     * 电功率
     */
    var gW: Float = 0f
    var gV: Float = 0f
    var gPF: Float = 0f
    var gT: Double = 0.0
    /**
     * 终端报警器码
     */
    var alarm: Long = 0
    /**
     * 功率
     */
    var power: Float = 0f
    /**
     * 终端在线状态
     */
    var online: Boolean = false
    /**
     * 终端开关状态
     */
    @SerializedName("oc")
    var openStatus: Boolean = false
    var mainLine: String? = null
    /**
     * 回路
     */
    var lineType: String? = null
    /**
     * 更新时间
     */
    var updateTime: Date? = null
    /**
     * 走廊名称
     */
    var followStr: String = ""
    /**
     * 终端地址
     */
    var addrStr: String = ""
    var specification: String? = null
    /**
     *额定功率
     */
    var mxgl: String = "0"
    /**
     * 额定规格
     */
    var mxgg: String = "0"

    var visibility: Boolean = false

    /**
     * aLd through aT have the same types and order as gLd through gT.
     */
    var aLd: Float = 0f
    var aA: Float = 0f
    var aW: Float = 0f
    var aV: Float = 0f
    var aPF: Float = 0f
    var aT: Double = 0.0

    var validity: Boolean = false

    var enableNetCtrl: Boolean = false

    var control: Boolean = false
}

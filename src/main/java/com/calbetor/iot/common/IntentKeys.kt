/*
 * String keys for passed values, kept in one object; each key must stay distinct or two values
 * would share one slot.
 */
package com.calbetor.iot.common

object IntentKeys {
        const val ID = "id"                                //公用:ID
        const val ROOM_ID = "room_id"                      //会议室ID
        /**
         * Holds the same "title" string as Constants.KEY_TITLE, so either constant reads and
         * writes the same value.
         */
        const val TITLE = "title"                          //公用:头部标题
        const val TITLE_ONE = "titleOne"                   //公用:一级标题
        const val TYPE = "type"                            //公用:类型
        const val MODE = "mode"                            //公用:状态
        const val NAME = "name"                            //公用:名字
        const val LIST = "list"
        const val SN = "sn"
        const val OBJECT = "object"
        const val EXTRA = "extra"

}

package com.calbetor.iot.home.room

import android.app.Activity

/**
 * Build placeholder only (group I): RoomListActivity opens a member's bound room. Drop this file
 * and its <sourceDir> line in apk/pom.xml when group H's real screen joins.
 */
class RoomDetailNormalActivity : Activity()

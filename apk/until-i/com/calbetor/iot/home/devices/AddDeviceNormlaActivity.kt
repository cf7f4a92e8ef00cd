package com.calbetor.iot.home.devices

import android.app.Activity

/**
 * Build placeholder only (group I): RoomListActivity opens the bind screen for a member's unbound
 * room. Drop this file and its <sourceDir> line in apk/pom.xml when group H's real screen joins.
 */
class AddDeviceNormlaActivity : Activity()

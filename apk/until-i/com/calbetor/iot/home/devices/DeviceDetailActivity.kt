package com.calbetor.iot.home.devices

import android.app.Activity

/**
 * Build placeholder only (group I): RoomDetailActivity and the Type tab open the device detail.
 * Drop this file and its <sourceDir> line in apk/pom.xml when group H's real screen joins.
 */
class DeviceDetailActivity : Activity()

package com.calbetor.iot.home.ggp

import android.app.Activity

/**
 * Build placeholder only (group I): RoomDetailActivity and the Type tab open the GGP gateway
 * detail. Drop this file and its <sourceDir> line in apk/pom.xml when group G's real screen joins.
 */
class GGPDetailActivity : Activity()

// Build scaffold of screens B only, not part of the app: home/time's TimeSwitchAddClickListener and
// TimeSwitchEditClickListener open screens C's ggp/GGPAddTimeSwitchActivity for typeCode "3", and
// that screen is not in this branch's build. When it joins the build, drop this file and its
// <sourceDir> line in apk/pom.xml.
package com.calbetor.iot.home.ggp

class GGPAddTimeSwitchActivity : android.app.Activity()

package com.calbetor.iot.home.wifi

// Placeholder until group C's screen joins the build.
class SetWifiHintGGPActivity : android.app.Activity()

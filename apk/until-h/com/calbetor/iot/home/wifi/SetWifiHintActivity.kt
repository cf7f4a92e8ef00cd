package com.calbetor.iot.home.wifi

// Placeholder until the real screen joins the build (group C).
class SetWifiHintActivity : android.app.Activity()

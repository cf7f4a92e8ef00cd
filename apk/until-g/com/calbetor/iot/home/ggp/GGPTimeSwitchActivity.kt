package com.calbetor.iot.home.ggp

// Placeholder until group C's screen joins the build.
class GGPTimeSwitchActivity : android.app.Activity()

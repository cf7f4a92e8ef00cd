package com.calbetor.iot.home.ggp

// Placeholder until group C's screen joins the build.
class GGPSelfCheckActivity : android.app.Activity()

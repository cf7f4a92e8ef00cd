package com.calbetor.iot.home.time

// Placeholder until the real screen joins the build (group B).
class TimeSwitchActivity : android.app.Activity()

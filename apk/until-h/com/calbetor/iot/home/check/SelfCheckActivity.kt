package com.calbetor.iot.home.check

// Placeholder until the real screen joins the build (group B).
class SelfCheckActivity : android.app.Activity()

package com.calbetor.iot.home.electric

// Placeholder until the real screen joins the build (group B).
class ElectricActivity : android.app.Activity()

package com.calbetor.iot.home.road

// Placeholder until the real screen joins the build (group B).
class RoadSetingActivity : android.app.Activity()

package com.calbetor.iot.home.terminal

// Placeholder until the real screen joins the build (group B).
class TerminalActivity : android.app.Activity()

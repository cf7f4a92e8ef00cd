package com.calbetor.iot.home

/** Build placeholder (group K) until the Home tab joins. */
class HomeFragment : android.support.v4.app.Fragment()

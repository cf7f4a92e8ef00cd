package com.calbetor.iot.type

/** Build placeholder (group K) until the Type tab joins. */
class TypeFragment : android.support.v4.app.Fragment()

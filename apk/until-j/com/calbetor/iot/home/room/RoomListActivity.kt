package com.calbetor.iot.home.room

class RoomListActivity : android.app.Activity()

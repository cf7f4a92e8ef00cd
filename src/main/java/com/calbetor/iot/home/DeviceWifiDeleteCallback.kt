package com.calbetor.iot.home

import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.model.DeviceWifiInfo
import org.litepal.LitePal

class DeviceWifiDeleteCallback : ResultObserver<Long>() {
  override fun onSuccess(result: Long?) {
    // The result is the device id, matched against the dId column.
    deleteByDeviceId(result!!)
  }

  fun deleteByDeviceId(deviceId: Long) {
    LitePal.deleteAllAsync(DeviceWifiInfo::class.java, "dId=?", deviceId.toString())
  }

  /**
   * The record is kept and re-sent on the next initData.
   */
  override fun onFailure(errorCode: Int, errorMessage: String?) {

  }
}

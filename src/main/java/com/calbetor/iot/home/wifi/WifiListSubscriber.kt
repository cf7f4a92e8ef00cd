/*
 * Turns a device's XML Wi-Fi list into rows for a BaseObserver. onNext parses the whole body with
 * a pull parser, taking the text of each <wifi> start tag. Only after the loop ends does it hide
 * the activity's loading view and hand over the list. Parse failures go through onError, so the
 * loading view is hidden and the observer is told in both cases.
 */
package com.calbetor.iot.home.wifi

import android.util.Xml
import com.calbetor.iot.model.DWifiModel
import com.selmedor.framework.rx.BaseObserver
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

/**
 * Reads the device's wifis.xml, one <wifi> element per network, into the list's rows; a failed
 * download or unreadable XML goes to the list as an error.
 */
internal class WifiListSubscriber(private val activity: WifiListFromDeviceActivity,
                                  private val observer: BaseObserver<Any>) : Observer<ResponseBody> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(body: ResponseBody) {
        val list = arrayListOf<DWifiModel.DataBean>()
        try {
            val parser = Xml.newPullParser()
            // string() reads the whole body into memory and can be called only once per body.
            parser.setInput(StringReader(body.string()))
            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && "wifi" == parser.name) {
                    val item = DWifiModel.DataBean()
                    // nextText leaves the parser on the closing tag, and the next() below moves
                    // past it.
                    item.wifi = parser.nextText()
                    list.add(item)
                }
                eventType = parser.next()
            }
        } catch (e: Exception) {
            onError(e)
            // Returning here keeps onSuccess from running after the error was already reported.
            return
        }
        activity.dismissLoading()
        // A body with no <wifi> elements still succeeds, with an empty list.
        observer.onSuccess(list)
    }

    override fun onError(e: Throwable) {
        activity.dismissLoading()
        observer.onError(e)
    }

    override fun onComplete() {}
}

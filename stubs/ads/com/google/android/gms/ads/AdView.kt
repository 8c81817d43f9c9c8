// Stand-in for Google's Mobile Ads SDK (not served here): the banner is a plain labelled view that
// shows once an ad is loaded, sized as its AdSize says.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

class AdView(context: Context) : TextView(context) {
    var adUnitId: String = ""
    private var size = AdSize(320, 50)

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.BLACK)
        setBackgroundColor(Color.rgb(0xDD, 0xDD, 0xDD))
    }

    fun setAdSize(adSize: AdSize) {
        size = adSize
    }

    fun loadAd(request: AdRequest) {
        val density = resources.displayMetrics.density
        layoutParams = ViewGroup.LayoutParams((size.width * density).toInt(), (size.height * density).toInt())
        text = "Oglas"
    }

    fun destroy() {
        text = ""
    }
}

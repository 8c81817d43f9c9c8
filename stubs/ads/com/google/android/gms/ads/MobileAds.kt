// Stand-in for Google's Mobile Ads SDK (not served here): initialization completes at once.
package com.google.android.gms.ads

import android.content.Context

/** The status that the completion listener receives. */
class InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        listener.onInitializationComplete(InitializationStatus())
    }
}

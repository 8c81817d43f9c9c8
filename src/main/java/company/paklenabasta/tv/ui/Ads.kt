package company.paklenabasta.tv.ui

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** AdMob banner — phones only. Android TV never shows ads. */
object Ads {
    internal const val BANNER_ID = "ca-app-pub-0000000000000000/0000000000"

    /** True once ads are ready to be shown. */
    var ready by mutableStateOf(false)

    /**
     * Devices with the leanback feature count as TV.
     */
    fun isTv(context: Context) =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

    /**
     * Ads need a non-blank unit id and a non-TV device.
     */
    fun enabled(context: Context) = BANNER_ID.isNotBlank() && !isTv(context)
}

/*
 * Holds the shared colors and brushes as named values in one object, so composables refer to a
 * single palette; Theme maps several of them into the Material color scheme.
 */
package company.paklenabasta.tv.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object Pb {
    // Brand
    val Orange = Color(0xFFFF6500)
    val Red = Color(0xFFE50914)
    // Runs from the bottom-left corner to the top-right corner.
    val Gradient = Brush.linearGradient(
        listOf(Orange, Red),
        start = Offset(0f, Float.POSITIVE_INFINITY),
        end = Offset(Float.POSITIVE_INFINITY, 0f),
    )

    // Surfaces
    val PageBackground = Brush.radialGradient(
        0.0f to Color(0xFF241000),
        0.38f to Color(0xFF0B0B0B),
        0.70f to Color(0xFF050505),
        1.0f to Color(0xFF000000),
        center = Offset.Zero,
        radius = 2600f,
    )
    /**
     * With no start or end given, this gradient spans the drawn area's top-left to bottom-right
     * diagonal.
     */
    val BannerBg = Brush.linearGradient(
        listOf(Color(0xFF190900), Color(0xFF111111), Color(0xFF080808)),
    )
    /**
     * The leading F5 alpha leaves both stops slightly see-through over the page background.
     */
    val BoxBg = Brush.linearGradient(listOf(Color(0xF5181818), Color(0xF50A0A0A)))
    val Header = Color(0xF7050505)
    val Card = Color(0xFF141414)
    val Input = Color(0xFF111111)

    // Lines
    val Border = Color(0xFF333333)
    /**
     * This is low-alpha white, so the line tints whatever surface lies beneath it instead of
     * showing a fixed gray.
     */
    val CardBorder = Color(0x12FFFFFF)
    val Hairline = Color(0x14FFFFFF)

    // Text
    val Text = Color(0xFFFFFFFF)
    val Muted = Color(0xFF999999)
    val Meta = Color(0xFF888888)
    val Counter = Color(0xFF777777)
    val Nav = Color(0xFFAAAAAA)
    val Soft = Color(0xFFBBBBBB)
    val Gold = Color(0xFFFFD166)
    val BadgeText = Color(0xFF0000EE)
    val Black = Color(0xFF000000)
}

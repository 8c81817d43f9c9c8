/*
 * Wraps content in a dark Material 3 theme whose color roles come mostly from the Pb palette.
 */
package company.paklenabasta.tv.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun PaklenaTheme(content: @Composable () -> Unit) {
    // Roles not named here keep the darkColorScheme defaults, and onPrimary and error are the only
    // colors given outside Pb.
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = Pb.Orange,
            onPrimary = Color(0xFFFFFFFF),
            secondary = Pb.Red,
            background = Pb.Black,
            onBackground = Pb.Text,
            surface = Pb.Card,
            onSurface = Pb.Text,
            surfaceVariant = Pb.Input,
            onSurfaceVariant = Pb.Nav,
            error = Color(0xFFFF6B5B),
        ),
        content = content,
    )
}

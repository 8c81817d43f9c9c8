/*
 * Shows the message of a failed load in an ErrorBox, handing the stored retry callback over as its
 * retry action.
 */
package company.paklenabasta.tv.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class ErrorContent(
    private val load: Load<HomeData>,
    private val retry: Function0<Unit>
) {
    @Composable
    operator fun invoke(
        composer: Composer,
        changedFlags: Int
    ) {
        // Runs the body unless the low two bits of changedFlags are 2 while the composer is
        // skipping.
        if (changedFlags and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1930370408,
                    changedFlags,
                    -1,
                    "company.paklenabasta.tv.ui.HomeScreen.<anonymous>.<anonymous>.<anonymous> (Screens.kt:260)"
                )
            }
            // load must be a Load.Err here; any other Load makes the cast throw ClassCastException
            // before ErrorBox is drawn.
            ErrorBox(
                message = (load as Load.Err).message,
                onRetry = this.retry
            )
            if (isTraceInProgress()) {
                traceEventEnd()
                return
            }
            return
        }
        composer.skipToGroupEnd()
    }
}

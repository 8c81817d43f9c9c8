/*
 * Draws one grid cell by looking up the card at the given index and showing it as a MovieCard
 * whose click calls onOpen with that card. Change flags for the scope and index are worked out
 * first so that an unchanged cell can be skipped, and the click action is cached between
 * compositions.
 */
package company.paklenabasta.tv.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import company.paklenabasta.tv.data.Card

class GridItemContent(
    private val items: List<Card>,
    private val onOpen: Function1<Card, Unit>
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope?,
        index: Int,
        composer: Composer,
        changedFlags: Int
    ) {
        sourceInformation(
            composer,
            "C464@19670L22:LazyGridDsl.kt#7791vq"
        )
        // Low bits track whether the scope changed, the next pair whether the index changed
        var dirty = changedFlags
        // Zero in bits 1 and 2 means the caller left the scope's state unknown, so the composer
        // compares it and records 4 for changed or 2 for same.
        if (changedFlags and 6 == 0) {
            dirty = changedFlags or (if (composer.changed(scope)) 4 else 2)
        }
        if (changedFlags and 48 == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Mask 147 checks bit 0, both change pairs and bit 7: flags of 128 with unchanged scope
        // and index give 128|2|16 = 146, so the cell may skip, while a changed index gives 162,
        // masked to 130, and forces a redraw.
        if ((dirty and 147) != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    699646206,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:464)"
                )
            }
            // index must lie within items, otherwise get throws IndexOutOfBoundsException.
            val card = this.items.get(index)
            val onOpen = this.onOpen
            composer.startReplaceGroup(615194513)
            composer.startReplaceGroup(1959508037)
            val onOpenChanged = composer.changed(onOpen)
            val cardChanged = composer.changed(card)
            var rememberedValue = composer.rememberedValue()
            // A new OpenCardAction is remembered only when onOpen or the card differs from the
            // last composition.
            if (onOpenChanged or cardChanged || rememberedValue === Composer.Companion.Empty) {
                rememberedValue = OpenCardAction(
                    onOpen = onOpen,
                    card = card
                )
                composer.updateRememberedValue(rememberedValue)
            }
            composer.endReplaceGroup()
            MovieCard(
                card = card,
                onClick = rememberedValue as Function0<Unit>
            )
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
                return
            }
            return
        }
        composer.skipToGroupEnd()
    }
}

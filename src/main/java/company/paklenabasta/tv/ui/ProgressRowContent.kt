/*
 * Builds a titled horizontal row of progress entries: a bold orange heading sits above a LazyRow
 * whose items come from the progress list. Each item is keyed by its entry key and drawn by
 * ContinueItemContent with the onResume callback. The row's item builder is cached and rebuilt
 * only when the list instance or the callback changes.
 */
package company.paklenabasta.tv.ui

import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import company.paklenabasta.tv.data.ProgressEntry

internal class ProgressRowContent(
    private val progress: List<ProgressEntry>,
    private val onResume: (ProgressEntry) -> Unit
) {
    @Composable
    operator fun invoke(
        composer: Composer,
        changedFlags: Int
    ) {
        // The body is skipped only when the low two bits of changedFlags equal 2 and the composer
        // reports it may skip.
        if (changedFlags and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2060213358,
                    changedFlags,
                    -1,
                    "company.paklenabasta.tv.ui.HomeScreen.<anonymous>.<anonymous>.<anonymous> (Screens.kt:246)"
                )
            }
            val modifier = Modifier.padding(top = 18.dp)
            val progress = this.progress
            val onResume = this.onResume
            Column(modifier) {
                // The heading is 22 sp bold in Pb.Orange, soft-wrapping with no line limit and at
                // least one line, and it takes the rest of its style from the ambient
                // LocalTextStyle.
                Text(
                    "Nastavi gledanje",
                    Modifier,
                    Pb.Orange,
                    22.sp,
                    null,
                    FontWeight.Bold,
                    null,
                    TextUnit.Unspecified,
                    null,
                    null,
                    TextUnit.Unspecified,
                    TextOverflow.Clip,
                    true,
                    Int.MAX_VALUE,
                    1,
                    null,
                    LocalTextStyle.current
                )
                val contentPadding = PaddingValues(vertical = 10.dp)
                val horizontalArrangement = Arrangement.spacedBy(12.dp)
                // The builder lambda is remembered in its own group, and changedInstance compares
                // the list by identity. A new list object rebuilds the builder even when its
                // contents are equal, while the same list object keeps the cached builder.
                composer.startReplaceGroup(-848719279)
                val changedInstance = composer.changedInstance(progress)
                val changed = composer.changed(onResume)
                var rememberedValue = composer.rememberedValue()
                if (changedInstance or changed || rememberedValue === Composer.Companion.Empty) {
                    // Each item uses entry.key as its lazy key, so keys must be unique within
                    // progress because lazy layouts reject a repeated key; contentType is null for
                    // every item, so all items count as one type.
                    rememberedValue = { lazyRowScope: LazyListScope ->
                        val key: (Any?) -> Any = { entry -> (entry as ProgressEntry).key }
                        val contentType = NoContentType.INSTANCE
                        lazyRowScope.items(
                            count = progress.size,
                            key = ItemKeyLookup(key, progress),
                            contentType = ItemContentTypeLookup(contentType, progress),
                            itemContent = { index ->
                                ContinueItemContent(
                                    items = progress,
                                    onResume = onResume
                                ).Item(this, index)
                            }
                        )
                    }
                    composer.updateRememberedValue(rememberedValue)
            }
            composer.endReplaceGroup()
            // Positional arguments give a remembered scroll state, 10 dp vertical padding, normal
            // rather than reversed order, 12 dp gaps, top alignment, the default fling and user
            // scrolling enabled.
            LazyRow(
                Modifier,
                rememberLazyListState(),
                contentPadding,
                false,
                horizontalArrangement,
                Alignment.Top,
                ScrollableDefaults.flingBehavior(),
                true,
                rememberedValue as (LazyListScope) -> Unit
            )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
                return
            }
            return
        }
        composer.skipToGroupEnd()
    }
}

package company.paklenabasta.tv.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.getCurrentCompositeKeyHash
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import company.paklenabasta.tv.data.ProgressEntry

/**
 * Body of the resume row: a column with a heading above a horizontally scrolling row of progress
 * entries.
 */
internal class ProgressRowContent(
    private val progress: List<ProgressEntry>,
    private val onResume: (ProgressEntry) -> Unit
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changedFlags: Int
    ) {
        // A value of 2 in the low two bits means nothing changed, and the body is skipped only
        // when the composer also allows skipping.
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
            // Column(modifier) with its layout node written out
            sourceInformationMarkerStart(
                composer,
                -483455358,
                "CC(Column)P(2,3,1)86@4330L61,87@4396L133:Column.kt#2w3rfo"
            )
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            sourceInformationMarkerStart(
                composer,
                -1323940314,
                "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
            )
            val compositeKeyHash = getCurrentCompositeKeyHash(composer, 0)
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = materializeModifier(composer, modifier)
            val constructor = ComposeUiNode.Constructor
            sourceInformationMarkerStart(
                composer,
                -692256719,
                "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
            )
            // A layout node can only be emitted through an Applier; any other applier makes
            // invalidApplier throw here.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new layout node is created; on recomposition the existing
            // node at this position is reused.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written to the node only when inserting or when it differs from the
            // remembered one, so an unchanged hash causes no node update.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            updater.set(materializedModifier, ComposeUiNode.SetModifier)
            sourceInformationMarkerStart(composer, -384784025, "C88@4444L9:Column.kt#2w3rfo")
            Text(
                "Nastavi gledanje",
                null,
                Pb.Orange,
                22.sp,
                null,
                FontWeight.Bold,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                200070,
                0,
                131026
            )
            val contentPadding = PaddingValues(vertical = 10.dp)
            val horizontalArrangement = Arrangement.spacedBy(12.dp)
            composer.startReplaceGroup(-848719279)
            val changedInstance = composer.changedInstance(progress)
            val changed = composer.changed(onResume)
            var rememberedValue = composer.rememberedValue()
            // The content lambda is rebuilt only when the list instance or onResume changes.
            // changedInstance compares identity, so a new list with equal contents still rebuilds
            // it.
            if (changedInstance or changed || rememberedValue === Composer.Companion.Empty) {
                // Items are keyed by entry.key, and LazyRow requires those keys to be unique
                // within the list.
                rememberedValue = { lazyRowScope: LazyListScope ->
                    val key: (ProgressEntry) -> Any = { entry -> entry.key }
                    val contentType = ProgressNoContentType.INSTANCE
                    lazyRowScope.items(
                        count = progress.size,
                        key = ProgressItemKeyLookup(key, progress),
                        contentType = ProgressItemContentTypeLookup(contentType, progress),
                        itemContent = composableLambdaInstance(
                            -632812321,
                            true,
                            ProgressItemContent(
                                progress = progress,
                                onResume = onResume
                            )
                        )
                    )
                }
                composer.updateRememberedValue(rememberedValue)
            }
            composer.endReplaceGroup()
            LazyRow(
                null,
                null,
                contentPadding,
                false,
                horizontalArrangement,
                null,
                null,
                false,
                rememberedValue as (LazyListScope) -> Unit,
                composer,
                24960,
                235
            )
            // Markers are closed innermost first: the Column content marker, then the node, then
            // the ReusableComposeNode, Layout and Column markers, matching the order they were
            // opened.
            sourceInformationMarkerEnd(composer)
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            // traceEventEnd runs only when tracing is in progress, so it pairs with the start
            // above.
            if (isTraceInProgress()) {
                traceEventEnd()
                return
            }
            return
        }
        composer.skipToGroupEnd()
    }
}

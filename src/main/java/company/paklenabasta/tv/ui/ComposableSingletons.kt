package company.paklenabasta.tv.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Each lambda captures nothing, so one shared instance per entry is reused wherever it is passed
 * rather than being rebuilt on every recomposition.
 */
internal object ComposableSingletons {
    @JvmField
    val lambda1: @Composable () -> Unit = {
        AdBanner()
    }

    @JvmField
    val lambda2: @Composable () -> Unit = {
        Loading()
    }

    @JvmField
    val lambda3: @Composable () -> Unit = {
        ErrorBox("Trenutno nema rezultata za odabranu kategoriju.")
    }

    /**
     * Same banner as lambda1 and lambda8, but with 12 dp of padding on top.
     */
    @JvmField
    val lambda4: @Composable () -> Unit = {
        AdBanner(Modifier.padding(
                    top = 12.dp
                ))
    }

    @JvmField
    val lambda5: @Composable () -> Unit = {
        About()
    }

    @JvmField
    val lambda6: @Composable () -> Unit = {
        Loading()
    }

    @JvmField
    val lambda7: @Composable () -> Unit = {
        ErrorBox("Trenutno nema rezultata za odabranu pretragu.")
    }

    @JvmField
    val lambda8: @Composable () -> Unit = {
        AdBanner()
    }

    @JvmField
    val lambda9: @Composable () -> Unit = {
        ErrorBox("Epizode još nisu dodane.")
    }

    @JvmField
    val lambda10: @Composable () -> Unit = {
        SectionHeader("Moji favoriti", modifier = Modifier.padding(
                    top = 16.dp
                ))
    }

    @JvmField
    val lambda11: @Composable () -> Unit = {
        Loading()
    }

    @JvmField
    val lambda12: @Composable () -> Unit = {
        ErrorBox("Još nemaš favorita. Otvori film ili seriju i klikni \"Favorit\".")
    }
}

/*
 * Holds ready-made composable lambdas as fields of a single object; each field is created once
 * with the object, so every reader gets the same lambda instance. Each lambda makes one call to
 * AdBanner, Loading, ErrorBox, SectionHeader or About with fixed arguments. Several bodies are
 * identical, such as the three loading entries or homeAdBanner and searchAdBanner, yet each has
 * its own field.
 */
package company.paklenabasta.tv.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletons {
    @JvmField
    val homeAdBanner: @Composable () -> Unit = {
        AdBanner()
    }

    @JvmField
    val homeLoading: @Composable () -> Unit = {
        Loading()
    }

    /**
     * The message is fixed text and does not include the chosen category.
     */
    @JvmField
    val noCategoryResults: @Composable () -> Unit = {
        ErrorBox("Trenutno nema rezultata za odabranu kategoriju.")
    }

    /**
     * Same banner as homeAdBanner and searchAdBanner, but with 12 dp of padding on top.
     */
    @JvmField
    val homeBottomAdBanner: @Composable () -> Unit = {
        AdBanner(Modifier.padding(
                    top = 12.dp
                ))
    }

    @JvmField
    val about: @Composable () -> Unit = {
        About()
    }

    @JvmField
    val searchLoading: @Composable () -> Unit = {
        Loading()
    }

    @JvmField
    val noSearchResults: @Composable () -> Unit = {
        ErrorBox("Trenutno nema rezultata za odabranu pretragu.")
    }

    @JvmField
    val searchAdBanner: @Composable () -> Unit = {
        AdBanner()
    }

    @JvmField
    val noEpisodes: @Composable () -> Unit = {
        ErrorBox("Epizode još nisu dodane.")
    }

    /**
     * The 16 dp top padding puts space between this heading and the content above it.
     */
    @JvmField
    val favoritesHeader: @Composable () -> Unit = {
        SectionHeader("Moji favoriti", modifier = Modifier.padding(
                    top = 16.dp
                ))
    }

    @JvmField
    val favoritesLoading: @Composable () -> Unit = {
        Loading()
    }

    /**
     * The escaped quotes in this message surround the button label it names.
     */
    @JvmField
    val noFavorites: @Composable () -> Unit = {
        ErrorBox("Još nemaš favorita. Otvori film ili seriju i klikni \"Favorit\".")
    }
}

/*
 * Shows an ErrorBox with the failure message and a retry action. favs must be Load.Err, or the
 * cast throws.
 */
package company.paklenabasta.tv.ui

import androidx.compose.runtime.Composable
import company.paklenabasta.tv.data.Card

// Greška
internal class AccountFavsError(
  private val favs: Load<List<Card>>,
  private val retry: () -> Unit,
) {
  @Composable
  fun Content() {
    ErrorBox((favs as Load.Err).message, retry)
  }
}

/*
 * Puts the AccountAuthBox content inside an AuthBox frame, passing user, onOpenSite and session
 * straight through and keeping no state of its own.
 */
package company.paklenabasta.tv.ui

import androidx.compose.runtime.Composable
import company.paklenabasta.tv.data.Session
import company.paklenabasta.tv.data.User

// Okvir kartice naloga sa podacima korisnika.
internal class AccountAuthCard(
  private val user: User,
  private val onOpenSite: (String) -> Unit,
  private val session: Session,
) {
  @Composable
  fun Content() {
    AuthBox {
      AccountAuthBox(user, onOpenSite, session).Content()
    }
  }
}

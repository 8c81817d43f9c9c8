/*
 * Shows the account panel for one user: a title, username and email lines, and a premium status
 * line coloured gold or muted. For non-premium users it adds a full-width button that passes
 * "premium.php" to onOpenSite. The logout button always calls session.clear().
 */
package company.paklenabasta.tv.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import company.paklenabasta.tv.data.Session
import company.paklenabasta.tv.data.User

// Podaci korisnika, status premijuma i odjava.
internal class AccountAuthBox(
  private val user: User,
  private val onOpenSite: (String) -> Unit,
  private val session: Session,
) {
  @Composable
  fun Content() {
    Text("Moj ra\u010dun", color = Pb.Text, fontSize = 21.sp, fontWeight = FontWeight.Bold)
    Spacer(Modifier.height(14.dp))
    InfoLine("Korisni\u010dko ime", user.username)
    InfoLine("Email", user.email)
    // The expiry text keeps only the first 10 characters of premiumExpiresAt, so a 16-character
    // value loses its last 6. A null expiry shows just "Aktivan".
    InfoLine(
      "Premium",
      if (user.premium) "Aktivan" + (user.premiumExpiresAt?.let { " do " + it.take(10) } ?: "") else "Nije aktivan",
      if (user.premium) Pb.Gold else Pb.Muted,
    )
    Spacer(Modifier.height(18.dp))
    if (!user.premium) {
      GradientButton(
        "Aktiviraj Premium",
        Modifier.fillMaxWidth(),
        vPad = 14,
      ) { onOpenSite("premium.php") }
      Spacer(Modifier.height(10.dp))
    }
    OutlineButton("Odjava", Modifier.fillMaxWidth()) { session.clear() }
  }
}

/*
 * Wraps the login form as a composable function object: invoking it renders AuthBox with
 * LoginBoxAuthInner inside, forwarding every constructor value unchanged.
 */
package company.paklenabasta.tv.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import company.paklenabasta.tv.data.Api
import kotlinx.coroutines.CoroutineScope

/**
 * The MutableState fields are passed by reference, so writes made inside LoginBoxAuthInner are
 * seen by whoever created these states.
 */
internal class LoginBoxAuthContent(
    private val loginState: MutableState<String>,
    private val scope: CoroutineScope,
    private val api: Api,
    private val onOpenSite: (String) -> Unit,
    private val onHome: () -> Unit,
    private val passwordState: MutableState<String>,
    private val busyState: MutableState<Boolean>,
    private val errorState: MutableState<String>,
    private val showPasswordState: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke(): Unit = AuthBox {
        LoginBoxAuthInner(loginState, scope, api, onOpenSite, onHome, passwordState, busyState, errorState, showPasswordState)
    }
}

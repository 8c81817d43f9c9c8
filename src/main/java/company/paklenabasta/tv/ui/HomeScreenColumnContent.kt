/*
 * Builds a welcome column with a two-tone heading, a subtitle and a row of two buttons. The filter
 * parameter is a shared MutableState, so when the play button writes "Sve" into it, every
 * composable reading it recomposes. loggedIn is a plain Boolean fixed when the instance is built.
 * It picks an account button or a register button, and the matching callback runs on click.
 */
package company.paklenabasta.tv.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import company.paklenabasta.tv.R

internal class HomeScreenColumnContent(
    private val filter: MutableState<String>,
    private val loggedIn: Boolean,
    private val onAccount: () -> Unit,
    private val onRegister: () -> Unit,
) {
    @Composable
    fun Content() {
                    Column(
                        modifier = Modifier.padding(
                            start = 5.dp,
                            top = 20.dp,
                            end = 5.dp,
                            bottom = 18.dp,
                        ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The heading is one AnnotatedString, so both parts share font size,
                        // weight and line height. Only the span after the greeting overrides the
                        // color with Pb.Orange, and the rest takes Pb.Text.
                        Text(
                            text = buildAnnotatedString {
                                append("Dobrodošli na ")
                                withStyle(SpanStyle(color = Pb.Orange)) { append("Primjer Ekran") }
                            },
                            color = Pb.Text,
                            fontSize = 32.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 38.sp,
                        )
                        Text(
                            text = "Gledaj dostupne filmove i serije na jednom mjestu.",
                            color = Pb.Muted,
                            fontSize = 16.sp,
                            modifier = Modifier.padding(top = 14.dp),
                        )
                        // spacedBy puts 10dp only between the two buttons, not at the row's edges,
                        // and Alignment.Top lines up their tops when their heights differ.
                        Row(
                            modifier = Modifier.padding(top = 18.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // This does the same as the banner click: filter becomes "Sve".
                            GradientButton("Gledaj sadržaj", icon = Icons.Filled.PlayArrow, onClick = { filter.value = "Sve" },)
                            // loggedIn never changes for this instance, so recomposing the same
                            // object keeps the same button. Switching between account and register
                            // needs a new instance built with the new value.
                            if (loggedIn) OutlineButton("Moj račun", iconRes = R.drawable.ic_user, onClick = onAccount)
                            else OutlineButton("Registracija", iconRes = R.drawable.ic_user_plus, onClick = onRegister)
                        }
                    }
    }
}

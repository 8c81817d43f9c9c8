/*
 * Shared Compose building blocks for the TV screens: a focus-aware click modifier, the logo,
 * buttons, category chips, poster badges, movie and resume cards, section headers, and loading and
 * error states. Every clickable component here goes through tvClickable, so focus shows the same
 * way everywhere: a scale-up, an orange border and clipping to the component's own shape. The
 * shapes and colours come from the Pb values. Because tvClickable sits before each background in
 * the chain, the background is clipped and scaled with it. ButtonIcon is shared by both button
 * styles, and ErrorBox reuses GradientButton for its retry action.
 */
package company.paklenabasta.tv.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import company.paklenabasta.tv.R
import company.paklenabasta.tv.data.Card
import company.paklenabasta.tv.data.ProgressEntry

/**
 * Posters and cards use two separate values even though both currently round to 14dp, so one can
 * change without touching the other.
 */
private val PosterShape  = RoundedCornerShape(14.dp)
private val CardShape    = RoundedCornerShape(14.dp)

// ── TV Modifier: skalira bez menjanja širine (scale je layout-invarijantan) ─
@Composable
fun Modifier.tvClickable(shape: Shape = PosterShape, focusedScale: Float = 1.04f, onClick: () -> Unit): Modifier {
    // The remembered source is passed into clickable below, which reports focus changes to it, so
    // the focus state is collected for this one element.
    val source = remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    // Without focus the target is 1f, so an unfocused element draws at its normal size, and the
    // change is animated rather than instant.
    val scale by animateFloatAsState(if (focused) focusedScale else 1f, label = "focusScale")
    // Order matters: scale comes first, so the border and everything after it grow together. Clip
    // then cuts later backgrounds to the shape. indication = null removes the default ripple, so
    // focus feedback comes only from the scale and border.
    return this
        .scale(scale)
        .border(width = if (focused) 2.dp else 0.dp, color = if (focused) Pb.Orange else Color.Transparent, shape = shape)
        .clip(shape)
        .clickable(interactionSource = source, indication = null, onClick = onClick)
}

// ── Logo: plamen + naziv ────────────────────────────────────────────────────
@Composable
fun Logo(fontSize: TextUnit = 22.sp, modifier: Modifier = Modifier) {
    // The icon is sized from the font size's raw number. With the default 22.sp it gets 22 × 1.45
    // = 31.9dp, so the flame stays in proportion when callers change fontSize.
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Icon(painter = painterResource(R.drawable.ic_flame), contentDescription = null,
            modifier = Modifier.size((fontSize.value * 1.45f).dp), tint = Color.Unspecified)
        // Only "Bašta TV" gets the orange span. "Paklena " keeps the Pb.Text colour set on the
        // Text.
        Text(buildAnnotatedString {
            append("Paklena ")
            withStyle(SpanStyle(color = Pb.Orange)) { append("Bašta TV") }
        }, color = Pb.Text, fontSize = fontSize, fontWeight = FontWeight.Black)
    }
}

// ── Gradijentno dugme ───────────────────────────────────────────────────────
@Composable
fun GradientButton(
    text: String,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    iconRes: Int? = null,
    radius: Int = 25,
    textSize: TextUnit = 15.sp,
    vPad: Int = 12,
    fontWeight: FontWeight = FontWeight.Bold,
    onClick: () -> Unit,
) {
    // radius and vPad are plain Ints turned into dp here. The same shape is used for focus, clip
    // and the gradient fill, so their corners match.
    val shape = RoundedCornerShape(radius.dp)
    Row(
        modifier
            .tvClickable(shape = shape, onClick = onClick)
            .background(Pb.Gradient, shape)
            .padding(horizontal = 20.dp, vertical = vPad.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon, if any, goes before the label, and ButtonIcon adds its own gap after it.
        ButtonIcon(icon, iconRes)
        Text(text, color = Color.White, fontSize = textSize, fontWeight = fontWeight, maxLines = 1)
    }
}

@Composable
fun OutlineButton(
    text: String,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    iconRes: Int? = null,
    onClick: () -> Unit,
) {
    // Same layout as GradientButton but with a fixed radius and padding, a translucent white fill
    // and a 1dp border instead of the gradient.
    val shape = RoundedCornerShape(25.dp)
    Row(
        modifier
            .tvClickable(shape = shape, onClick = onClick)
            .background(Color(0x12FFFFFF), shape)
            .border(1.dp, Pb.Border, shape)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ButtonIcon(icon, iconRes)
        Text(text, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 1)
    }
}

// Ikonica dugmeta sa razmakom; bez ikonice ne crta ništa
@Composable
private fun ButtonIcon(icon: ImageVector?, iconRes: Int?) {
    // icon takes precedence over iconRes when both are given. The Spacer is reached only after an
    // icon was drawn.
    if (icon != null) {
        Icon(icon, null, modifier = Modifier.size(18.dp), tint = Color.White)
    } else if (iconRes != null) {
        Icon(painter = painterResource(iconRes), contentDescription = null,
            modifier = Modifier.size(18.dp), tint = Color.White)
    } else {
        // Returning early skips the Spacer, so a text-only button gets no leading gap.
        return
    }
    Spacer(Modifier.width(8.dp))
}

// ── Žanr/kategorija chip ────────────────────────────────────────────────────
@Composable
fun CategoryPill(text: String, selected: Boolean, onClick: () -> Unit) {
    // A selected chip gets the gradient fill and an orange border, while an unselected one has no
    // fill and a Pb.Border outline. Focus scales slightly more here (1.05) than on cards.
    val shape = RoundedCornerShape(25.dp)
    Text(
        text,
        modifier = Modifier
            .tvClickable(shape = shape, focusedScale = 1.05f, onClick = onClick)
            .then(if (selected) Modifier.background(Pb.Gradient, shape) else Modifier)
            .border(1.dp, if (selected) Pb.Orange else Pb.Border, shape)
            .padding(horizontal = 15.dp, vertical = 9.dp),
        color = if (selected) Color.White else Pb.Nav,
        fontSize = 13.sp,
    )
}

// ── Bedž na posteru ─────────────────────────────────────────────────────────
@Composable
internal fun PosterBadge(text: String, color: Color, modifier: Modifier = Modifier, withCrown: Boolean = false) {
    // A near-opaque black pill keeps the badge text readable over any poster image.
    Row(
        modifier = modifier
            .background(Color(0xE6000000), RoundedCornerShape(20.dp))
            .padding(horizontal = 9.dp, vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The crown takes the badge's text colour, so the Premium badge's crown is gold.
        if (withCrown) {
            Icon(painter = painterResource(R.drawable.ic_crown), contentDescription = null,
                modifier = Modifier.size(12.dp), tint = color)
            Spacer(Modifier.width(4.dp))
        }
        Text(text, color = color, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }
}

// ── Kartica (poster + naslov + CTA) ─────────────────────────────────────────
@Composable
fun MovieCard(card: Card, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val shape = PosterShape
    Column(
        modifier
            .tvClickable(shape = shape, focusedScale = 1.03f, onClick = onClick)
            .background(Pb.Card, shape)
            .border(1.dp, Pb.CardBorder, shape),
    ) {
        // The height follows from the card's width through the fixed aspect ratio, so posters in a
        // row match in height whatever the image size. The dark background shows until the image
        // loads or if it fails.
        Box(Modifier.fillMaxWidth().aspectRatio(0.84347826f).background(Color(0xFF080808))) {
            AsyncImage(model = card.image, contentDescription = card.title,
                modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            // Later children draw on top of the image. The type badge always appears top-left, and
            // the Premium badge appears top-right only for premium cards.
            PosterBadge(text = if (card.isSeries) "Serija" else "Film", color = Pb.BadgeText,
                modifier = Modifier.align(Alignment.TopStart).padding(10.dp))
            if (card.premium) {
                PosterBadge(text = "Premium", color = Pb.Gold, withCrown = true,
                    modifier = Modifier.align(Alignment.TopEnd).padding(10.dp))
            }
        }
        Column(Modifier.padding(10.dp)) {
            // 3 lines × 19sp line height = 57, matching the fixed height, so at the default font
            // scale every card reserves three lines and cards with short and long titles line up.
            Text(card.title, color = Pb.Text, fontSize = 14.sp, fontWeight = FontWeight.Bold,
                maxLines = 3, overflow = TextOverflow.Ellipsis,
                modifier = Modifier.height(57.dp), lineHeight = 19.sp)
            // A null year or a blank category is dropped before joining. For example, 2021 and
            // "Drama" give "2021   •   Drama", only "Drama" gives "Drama", and neither gives an
            // empty line that still keeps its padding.
            val meta = listOfNotNull(card.year?.toString(), card.category.ifBlank { null }).joinToString("   •   ")
            Text(meta, color = Pb.Meta, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(top = 6.dp, bottom = 12.dp))
            // This strip is drawn, not separately clickable. Clicks anywhere on the card go to
            // onClick, and the label changes with isSeries.
            Row(
                Modifier.fillMaxWidth()
                    .background(Pb.Gradient, RoundedCornerShape(8.dp))
                    .padding(10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Icons.Filled.PlayArrow, null, modifier = Modifier.size(16.dp), tint = Color.White)
                Spacer(Modifier.width(6.dp))
                Text(text = if (card.isSeries) "Gledaj seriju" else "Gledaj film",
                    color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

// ── "Nastavi gledanje" kartica ──────────────────────────────────────────────
@Composable
fun ContinueCard(entry: ProgressEntry, onClick: () -> Unit) {
    // Unlike MovieCard, the width is fixed at 240dp inside the component, so callers don't set its
    // size.
    val shape = CardShape
    Column(
        Modifier
            .width(240.dp)
            .tvClickable(shape = shape, focusedScale = 1.03f, onClick = onClick)
            .background(Pb.Card, shape)
            .border(1.dp, Pb.CardBorder, shape),
    ) {
        Box(Modifier.fillMaxWidth().height(135.dp).background(Color(0xFF080808))) {
            AsyncImage(model = entry.image, contentDescription = entry.title,
                modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            // The transparent-to-dark vertical gradient over the image darkens the bottom edge,
            // where the progress bar sits.
            Box(
                Modifier.fillMaxSize()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color(0xCC000000))))
            )
            // The progress is passed as a lambda reading entry.fraction. A value from 0 to 1 fills
            // that share of the 4dp bar across the card's bottom.
            LinearProgressIndicator(progress = { entry.fraction },
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(4.dp),
                color = Pb.Orange, trackColor = Color(0x55FFFFFF))
        }
        Text(entry.title, color = Pb.Text, fontSize = 13.sp, fontWeight = FontWeight.Bold,
            maxLines = 1, overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(10.dp))
    }
}

// ── Naslov sekcije ──────────────────────────────────────────────────────────
@Composable
fun SectionHeader(title: String, subtitle: String? = null, modifier: Modifier = Modifier) {
    // The padding is added to the caller's modifier, so any size or offset the caller passes
    // applies outside it.
    Column(modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
        Text(title, color = Pb.Orange, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        // With no subtitle, only the orange title is drawn and no top gap is added.
        if (subtitle != null)
            Text(subtitle, color = Pb.Counter, fontSize = 13.sp, modifier = Modifier.padding(top = 6.dp))
    }
}

// ── Učitavanje / greška ─────────────────────────────────────────────────────
@Composable
fun Loading() {
    // Full width with padding gives the spinner a centred area of fixed height inside scrolling
    // lists.
    Box(Modifier.fillMaxWidth().padding(48.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = Pb.Orange)
    }
}

@Composable
fun ErrorBox(message: String, onRetry: (() -> Unit)? = null) {
    Column(
        Modifier.fillMaxWidth().padding(40.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(message, color = Pb.Muted, fontSize = 15.sp, textAlign = TextAlign.Center)
        // The retry button and its spacer appear only when a handler is given, so ErrorBox can
        // also show a message with no action.
        if (onRetry != null) {
            Spacer(Modifier.height(16.dp))
            GradientButton("Pokušaj ponovo", onClick = onRetry)
        }
    }
}

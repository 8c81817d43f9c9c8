/*
 * Draws the header banner for a title's detail view. The card's artwork fills a rounded 300dp box,
 * a vertical gradient scrim covers it, and a column in the bottom-left corner holds the badges,
 * the title and a meta line. Box draws its children in order, so the text lands above the scrim
 * and the scrim above the image. Card supplies the image, title, flags, year and category, while
 * TitleDetails is read only for its episode count.
 */
package company.paklenabasta.tv.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import company.paklenabasta.tv.data.Card
import company.paklenabasta.tv.data.TitleDetails

@Composable
internal fun DetailsBanner(card: Card, details: TitleDetails) {
    val shape = RoundedCornerShape(20.dp)
    // Clip comes before background so the fill follows the rounded corners, and the border reuses
    // the same shape so its outline matches the clipped edge.
    Box(
        Modifier
            .fillMaxWidth()
            .height(300.dp)
            .clip(shape)
            .background(Pb.BannerBg)
            .border(1.dp, Pb.Hairline, shape),
        contentAlignment = Alignment.TopStart
    ) {
        // Crop scales the artwork to cover the whole banner, cutting off overflow instead of
        // letterboxing.
        AsyncImage(
            model = card.image,
            contentDescription = card.title,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // bottom scrim so overlaid text reads over the artwork
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color(0x26000000),
                            Color(0x73000000),
                            Color(0xF2000000)
                        )
                    )
                )
        )
        // This is declared last so it draws above the scrim, and BottomStart pins it to the
        // lower-left corner inside the 20dp padding.
        Column(
            Modifier
                .align(Alignment.BottomStart)
                .padding(20.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                PosterBadge(if (card.isSeries) "Serija" else "Film", Pb.BadgeText)
                // Only premium cards get this badge, placed after the type badge with 8dp spacing.
                if (card.premium) PosterBadge("Premium", Pb.Gold, withCrown = true)
            }
            Text(
                text = card.title,
                color = Pb.Text,
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 31.sp,
                modifier = Modifier.padding(top = 10.dp)
            )
            // Null and blank parts are dropped before joining. For example, year 2021, category
            // "Drama" and a series with 8 episodes give "2021   •   Drama   •   8 epizoda". A film
            // with no year and a blank category gives an empty string, and the Text still keeps
            // its padding.
            val meta = listOfNotNull(
                card.year?.toString(),
                card.category.takeIf { it.isNotBlank() },
                if (card.isSeries) "${details.episodes.size} epizoda" else null
            ).joinToString("   •   ")
            Text(
                text = meta,
                color = Pb.Meta,
                fontSize = 13.sp,
                modifier = Modifier.padding(top = 6.dp)
            )
        }
    }
}

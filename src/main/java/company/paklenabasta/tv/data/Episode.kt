/*
 * Labels an episode as "Epizoda 3 — Pilot", or as "Epizoda 3" when the name is blank.
 */
package company.paklenabasta.tv.data

data class Episode(
    val id: Int,
    val number: Int,
    val name: String,
) {
    val label: String get() = "Epizoda $number" + if (name.isNotBlank()) " — $name" else ""
}

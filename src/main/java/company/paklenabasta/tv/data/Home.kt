/*
 * Pairs an optional featured card with the home screen's rows of content.
 */
package company.paklenabasta.tv.data

data class Home(val featured: Card?, val rows: List<Row>)

/*
 * Checks shorten on fixed inputs: each capitalised word keeps its first two letters, underscore
 * parts stay, a double underscore collapses to one, and empty input stays empty.
 */
package ma.marketplace.gradle.graphql2jdl.plugin.generators.shared

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ClassnameShortenerTest {
    @Test
    fun `keeps two letters of each word and the underscore parts`() {
        assertEquals("OrIt_sh", ClassnameShortener.shorten("OrderItem_shipping"))
        assertEquals("Or_It", ClassnameShortener.shorten("Order__Item"))
        assertEquals("", ClassnameShortener.shorten(""))
    }
}

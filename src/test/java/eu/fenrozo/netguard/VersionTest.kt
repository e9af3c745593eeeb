/*
 * Checks that Version compares dot-separated parts as numbers, so 1.10 beats 1.9, counts missing
 * trailing parts as zero, and ignores a -beta suffix.
 */
package eu.fenrozo.netguard

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class VersionTest {
    @Test
    fun comparesNumericallyPartByPart() {
        assertTrue(Version("1.10") > Version("1.9"))
        assertTrue(Version("2.0") > Version("1.99.9"))
        assertEquals(0, Version("1.2").compareTo(Version("1.2.0")))
        assertEquals(0, Version("1.4-beta").compareTo(Version("1.4")))
    }
}

/*
 * Checks that dpToPx and spToPx scale by display density, 1x at mdpi and 2x at xhdpi.
 */
package com.talveren.gui.exts

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SizeExtTest {

    @Test
    fun dpAndSpAreRoundedOnceAtEachDensity() {
        RuntimeEnvironment.setQualifiers("mdpi")
        assertEquals(48, dpToPx(48))
        assertEquals(14, spToPx(14))

        RuntimeEnvironment.setQualifiers("xhdpi")
        // At xhdpi the density is 2.0, so 4dp becomes 8px and 14sp becomes 28px.
        assertEquals(8, dpToPx(4))
        assertEquals(28, spToPx(14))
    }
}

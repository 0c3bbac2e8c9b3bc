/*
 * Checks that GUI.context throws ExceptionInInitializerError with a fixed message until init has
 * run, and afterwards returns the Application that was passed to init.
 */
package com.talveren.gui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GUITest {

    @Test
    fun contextThrowsBeforeInitAndIsTheStoredApplicationAfter() {
        // Other tests may have run init in this sandbox already: start from no Application.
        GUI::class.java.getDeclaredField("mContext").apply { isAccessible = true }.set(GUI, null)
        // The getter signals the missing init through this error type, and the test compares the
        // message exactly.
        val error = assertThrows(ExceptionInInitializerError::class.java) { GUI.context }
        assertEquals("请先进行init初始化", error.message)

        val app = RuntimeEnvironment.getApplication()
        GUI.init(app)
        // assertSame requires the very instance given to init.
        assertSame(app, GUI.context)
    }
}

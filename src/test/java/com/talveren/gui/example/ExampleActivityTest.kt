/*
 * Inflates the example Activity under Robolectric and checks how each GUIButton turns its layout
 * attributes into a StateListDrawable of three GradientDrawables, into icon spans in its text, and
 * into its enabled state. The states, colors and stroke helpers from GUIButtonTest unpack the
 * drawables.
 */
package com.talveren.gui.example

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.Spanned
import android.text.style.ImageSpan
import com.talveren.gui.GUI
import com.talveren.gui.widgets.button.GUIButton
import com.talveren.gui.widgets.button.colors
import com.talveren.gui.widgets.button.states
import com.talveren.gui.widgets.button.stroke
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExampleActivityTest {

    @Test
    fun layoutButtonsTakeTheirAttributes() {
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        assertSame(activity.application, GUI.context)

        val rectangle = activity.requireViewById<GUIButton>(R.id.rectangle)
        val selector = rectangle.background as StateListDrawable
        val stateSets = (0 until selector.stateCount).map { selector.getStateSet(it).toList() }
        val pressed = android.R.attr.state_pressed
        val enabled = android.R.attr.state_enabled
        // Order matters because a StateListDrawable picks the first match: pressed, then not
        // enabled (the negated id), then enabled.
        assertEquals(listOf(listOf(pressed), listOf(-enabled), listOf(enabled)), stateSets)
        rectangle.states().forEach {
            assertEquals(GradientDrawable.RECTANGLE, it.shape)
            assertEquals(8f, it.cornerRadius)
            // Every state has the same stroke: width 2, black, dash width 6 and gap 3.
            assertEquals(listOf(2, Color.BLACK, 6f, 3f), it.stroke())
        }
        // These are the layout's pressed, disabled and enabled colours in selector order; toInt
        // turns the Long literals into signed ARGB ints.
        val given = listOf(0xFF0D47A1, 0xFF90A4AE, 0xFF1565C0).map { it.toInt() }
        assertEquals(given, rectangle.states().colors())
        assertEquals(listOf(0xFF, 0xFF, 0xFF), rectangle.states().map { it.alpha })

        // Left icon (an oval) on the added leading space, right icon (a square) on the last one.
        val text = rectangle.text as Spanned
        assertEquals(" Save  ", text.toString())
        val icons = text.getSpans(0, text.length, ImageSpan::class.java).sortedBy { text.getSpanStart(it) }
        // The spans cover index 0 and index 6, the first and last characters of the 7-character
        // text.
        assertEquals(listOf(0 to 1, 6 to 7), icons.map { text.getSpanStart(it) to text.getSpanEnd(it) })
        val shapes = icons.map { (it.drawable as GradientDrawable).shape }
        assertEquals(listOf(GradientDrawable.OVAL, GradientDrawable.RECTANGLE), shapes)
        // Both icon drawables get 24 by 24 bounds.
        icons.forEach { assertEquals(Rect(0, 0, 24, 24), it.drawable.bounds) }

        // Unset state colours: the background colour, dimmed while pressed and disabled.
        val oval = activity.requireViewById<GUIButton>(R.id.oval)
        oval.states().forEach { assertEquals(GradientDrawable.OVAL, it.shape) }
        assertEquals(List(3) { 0xFFC62828.toInt() }, oval.states().colors())
        // Pressed uses alpha 0xCC (80%) and disabled uses 0x66 (40%) of the one background colour.
        assertEquals(listOf(0xCC, 0x66, 0xFF), oval.states().map { it.alpha })

        // Unset background colour: primary_color of the theme; round ends.
        val stadium = activity.requireViewById<GUIButton>(R.id.stadium).states()[2]
        assertEquals(GradientDrawable.RECTANGLE, stadium.shape)
        // Int.MAX_VALUE as the radius rounds the ends fully at any height.
        assertEquals(Int.MAX_VALUE.toFloat(), stadium.cornerRadius)
        assertEquals(0xFF3F51B5.toInt(), stadium.color!!.defaultColor)

        val corners = activity.requireViewById<GUIButton>(R.id.corners)
        // cornerRadii holds x,y pairs clockwise from the top-left corner: 2, 4, 6, 8.
        assertArrayEquals(floatArrayOf(2f, 2f, 4f, 4f, 6f, 6f, 8f, 8f), corners.states()[2].cornerRadii, 0f)
        assertFalse(corners.isEnabled)
        assertEquals(0xFF616161.toInt(), corners.currentTextColor)
    }
}

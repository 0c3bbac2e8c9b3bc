/*
 * Tests GUIButton both built in code and inflated from the example layout. It also holds helpers,
 * shared with other tests, that read its background: the StateListDrawable's per-state
 * GradientDrawables, their solid colours, and the stroke settings that GradientDrawable keeps only
 * in its constant state. The setter tests check state index 2, the enabled drawable, after each
 * rebuild.
 */
package com.talveren.gui.widgets.button

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import com.talveren.gui.example.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The pressed, disabled and enabled GradientDrawables of the button's background, in that order. */
internal fun GUIButton.states(): List<GradientDrawable> {
    // This throws ClassCastException unless the background is a StateListDrawable of
    // GradientDrawables.
    val selector = background as StateListDrawable
    return (0 until selector.stateCount).map { selector.getStateDrawable(it) as GradientDrawable }
}

/**
 * Takes the default colour of each solid colour list; color!! fails for a drawable that was given
 * no solid colour.
 */
internal fun List<GradientDrawable>.colors() = map { it.color!!.defaultColor }

/** GradientDrawable keeps its stroke in its hidden state only: width, colour, dash width and gap. */
internal fun GradientDrawable.stroke(): List<Any> {
    val state = constantState!!
    // Reads a public field of the state's class by name through reflection.
    fun field(name: String) = state.javaClass.getField(name).apply { isAccessible = true }.get(state)
    val color = (field("mStrokeColors") as ColorStateList).defaultColor
    return listOf(field("mStrokeWidth"), color, field("mStrokeDashWidth"), field("mStrokeDashGap"))
}

@RunWith(RobolectricTestRunner::class)
class GUIButtonTest {

    /**
     * Wraps the application in ExampleTheme so that theme attributes such as primary_color
     * resolve.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.ExampleTheme)

    @Test
    fun buttonInCodeTakesItsDefaults() {
        val button = GUIButton(context)

        button.states().forEach {
            assertEquals(GradientDrawable.RECTANGLE, it.shape)
            assertEquals(4f, it.cornerRadius)
        }
        // primary_color of the theme, read through realValue.
        assertEquals(List(3) { 0xFF3F51B5.toInt() }, button.states().colors())
        assertEquals(48, button.minHeight)
        assertEquals(Gravity.CENTER, button.gravity)
        assertTrue(button.isClickable)
    }

    @Test
    fun settersChangeTheirFieldAndRebuildTheBackground() {
        val layout = LayoutInflater.from(context).inflate(R.layout.activity_example, null)
        val button = layout.requireViewById<GUIButton>(R.id.rectangle)

        button.setGShapeType(ShapeType.OVAL)
        assertEquals(GradientDrawable.OVAL, button.states()[2].shape)

        // The layout's pressed and disabled colours give way to the new background, dimmed.
        button.setGBackgroundColor(Color.RED)
        assertEquals(List(3) { Color.RED }, button.states().colors())
        assertEquals(listOf(0xCC, 0x66, 0xFF), button.states().map { it.alpha })

        // A negative radius leaves the layout's radius of 8 in place.
        button.setGRadius(-1)
        assertEquals(8f, button.states()[2].cornerRadius)
        button.setGRadius(10)
        assertEquals(10f, button.states()[2].cornerRadius)

        button.setGLTRBRadius(lt = 1, lb = 2, rt = 3, rb = 4)
        // The arguments lt, rt, rb and lb map to the clockwise x,y pairs 1, 3, 4 and 2; named
        // arguments make the call's order irrelevant.
        assertArrayEquals(floatArrayOf(1f, 1f, 3f, 3f, 4f, 4f, 2f, 2f), button.states()[2].cornerRadii, 0f)
    }
}

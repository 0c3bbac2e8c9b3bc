/*
 * Turns a theme attribute id into the data word that the context's theme resolves it to.
 */
package com.talveren.gui.exts

import android.content.Context
import android.util.TypedValue

/**
 * 主题属性的值: this is an attribute id, resolved in the context's theme; 0 when the theme lacks it.
 *
 * @param context Context
 * @return Int
 */
fun Int.realValue(context: Context): Int {
    val value = TypedValue()
    // Passing true follows references.
    context.theme.resolveAttribute(this, value, true)
    return value.data
}

package com.talveren.gui.exts

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * dp转像素
 *
 * @param dp Int
 * @return Int
 */
fun dpToPx(dp: Int): Int {
    // Uses system display metrics, so per-Context configuration overrides are not reflected.
    val density = Resources.getSystem().displayMetrics.density
    return (dp * density).roundToInt()
}

/**
 * sp转像素
 *
 * @param sp Int
 * @return Int
 */
fun spToPx(sp: Int): Int {
    val fontScale = Resources.getSystem().displayMetrics.scaledDensity
    return (sp * fontScale).roundToInt()
}

/*
 * Maps the three button shapes to the integer codes read from attributes.
 */
package com.talveren.gui.widgets.button

enum class ShapeType(val type: Int) {
    /**
     * 矩形
     */
    RECTANGLE(1),
    /**
     * 圆形
     */
    OVAL(2),
    /**
     * 胶囊
     */
    STADIUM(3)
}

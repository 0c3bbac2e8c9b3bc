/*
 * Builds a text button whose background is a state list of three GradientDrawables, one each for
 * pressed, disabled and enabled, all shaped from the same fields. The constructor copies styled
 * attributes into those fields, recycles the array, inserts the optional icons into the text and
 * then installs the background. Each public setter changes fields and calls refreshUI. refreshUI
 * rebuilds every state drawable from scratch, so one change reaches all states at once. The shared
 * gradientDrawable field is reassigned for each state, and the shape, radius, border and color
 * helpers work on whichever instance it holds at that moment.
 */
package com.talveren.gui.widgets.button

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatTextView
import com.talveren.gui.R
import com.talveren.gui.exts.dpToPx
import com.talveren.gui.exts.realValue

/**
 * 可配置形状、圆角、描边、按压/禁用背景色及左右图标的按钮
 */
class GUIButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * 1矩形 2椭圆 3胶囊
     */
    private var gShapeType: Int = ShapeType.RECTANGLE.type
    private var gBackgroundColor: Int = Color.WHITE
    /**
     * Zero in the disabled, pressed and text-disabled colors means unset, so that state falls back
     * to gBackgroundColor with reduced alpha; a fully transparent zero color therefore cannot be
     * chosen.
     */
    private var gDisabledColor = Color.WHITE
    private var gPressedColor = Color.WHITE
    private var textDisabledColor = 0

    /**
     * Radii are in pixels; in setGButtonRadius a nonzero cornersRadius wins over the four
     * per-corner values.
     */
    private var cornersRadius = 0
    private var leftTopRadius = 0
    private var leftBottomRadius = 0
    private var rightTopRadius = 0
    private var rightBottomRadius = 0

    /**
     * These pixel stroke settings go straight to setStroke; a zero dash width draws a solid line
     * and a zero stroke width draws no border.
     */
    private var strokeWidth = 0
    private var strokeColor = 0
    private var strokeDashWidth = 0
    private var strokeDashGap = 0

    private var leftDrawable: Drawable? = null
    private var rightDrawable: Drawable? = null
    private var iconSize = 0

    /**
     * getGuiButtonDrawable reassigns this once per state, so every state gets its own instance;
     * the helpers that touch it must run only after that assignment.
     */
    private lateinit var gradientDrawable: GradientDrawable

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.GUIButton)

        gShapeType = array.getInt(R.styleable.GUIButton_g_shapeType, ShapeType.RECTANGLE.type)
        strokeWidth = array.getDimensionPixelSize(R.styleable.GUIButton_g_strokeWidth, 0)
        strokeDashWidth = array.getDimensionPixelSize(R.styleable.GUIButton_g_strokeDashWidth, 0)
        strokeDashGap = array.getDimensionPixelSize(R.styleable.GUIButton_g_strokeDashGap, 0)
        strokeColor = array.getColor(R.styleable.GUIButton_g_strokeColor, 0)

        cornersRadius = array.getDimensionPixelSize(R.styleable.GUIButton_g_cornersRadius, dpToPx(4))
        leftTopRadius = array.getDimensionPixelSize(R.styleable.GUIButton_g_leftTopRadius, 0)
        leftBottomRadius = array.getDimensionPixelSize(R.styleable.GUIButton_g_leftBottomRadius, 0)
        rightTopRadius = array.getDimensionPixelSize(R.styleable.GUIButton_g_rightTopRadius, 0)
        rightBottomRadius = array.getDimensionPixelSize(R.styleable.GUIButton_g_rightBottomRadius, 0)
        // The 4dp default would hide the corner radii, so it applies only when none is given.
        if (!array.hasValue(R.styleable.GUIButton_g_cornersRadius) &&
            (leftTopRadius or leftBottomRadius or rightTopRadius or rightBottomRadius) != 0) cornersRadius = 0

        gBackgroundColor = array.getColor(R.styleable.GUIButton_g_backgroundColor, R.attr.primary_color.realValue(context))
        textDisabledColor = array.getColor(R.styleable.GUIButton_g_textEnabledColor, 0)
        gDisabledColor = array.getColor(R.styleable.GUIButton_g_enabledColor, 0)
        gPressedColor = array.getColor(R.styleable.GUIButton_g_pressedColor, 0)

        leftDrawable = array.getDrawable(R.styleable.GUIButton_g_drawableLeft)
        rightDrawable = array.getDrawable(R.styleable.GUIButton_g_drawableRight)
        iconSize = array.getDimensionPixelSize(R.styleable.GUIButton_g_drawableSize, dpToPx(18))


        // The array is recycled only after every attribute has been copied into fields, since it
        // cannot be read afterwards.
        array.recycle()
        setBtnState()
        refreshUI()
    }

    /**
     * 刷新背景选择器
     */
    private fun refreshUI() {
        background = getSelector()
    }

    /**
     * 设置基础属性
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun setBtnState() {
        isClickable = true
        // Padding is zeroed, so spacing comes only from the centered gravity and the 48dp minimum
        // height.
        setPadding(0, 0, 0, 0)
        gravity = Gravity.CENTER
        minHeight = dpToPx(48)

        // Icons are added only to the text present at construction, because this method runs once,
        // from init.
        leftDrawable?.let {
            // The leading space is a placeholder that the image span covers; for the text "OK" the
            // builder holds " OK " and index 0 becomes the icon.
            val sb = SpannableStringBuilder(" $text ") // 左侧添加一个空格

            it.setBounds(0, 0, iconSize, iconSize)
            val leftImageSpan = ImageSpan(it, DynamicDrawableSpan.ALIGN_CENTER)

            sb.setSpan(leftImageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = sb
        }

        rightDrawable?.let {
            // This works on the text as already changed by the left icon; continuing the example,
            // " OK " becomes " OK  " and the span covers index 4, the appended space.
            val sb = SpannableStringBuilder(text).append(" ") // 右侧添加一个空格
            it.setBounds(0, 0, iconSize, iconSize)
            val rightImageSpan = ImageSpan(it, DynamicDrawableSpan.ALIGN_CENTER)
            sb.setSpan(
                rightImageSpan,
                text.length,
                text.length + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text = sb
        }
    }

    /**
     * 选择器, 添加不同状态Drawable
     * @return StateListDrawable
     */
    private fun getSelector(): StateListDrawable {
        // StateListDrawable uses the first state set that matches, so pressed is listed first and
        // wins over the enabled entry while the button is held.
        val selector = StateListDrawable()
        selector.addState(
            intArrayOf(android.R.attr.state_pressed),
            getGuiButtonDrawable(android.R.attr.state_pressed)
        )
        selector.addState(
            intArrayOf(-android.R.attr.state_enabled),
            getGuiButtonDrawable(-android.R.attr.state_enabled)
        )
        selector.addState(
            intArrayOf(android.R.attr.state_enabled),
            getGuiButtonDrawable(android.R.attr.state_enabled)
        )
        return selector
    }

    /**
     * 为每一种状态创建Drawable实例,绑定对应属性
     * @param state Int
     * @return Drawable?
     */
    private fun getGuiButtonDrawable(state: Int): Drawable? {
        // A fresh drawable per call keeps the three states from sharing one mutable instance.
        gradientDrawable = GradientDrawable()
        setGButtonShape()
        setGButtonRadius()
        setGButtonBorder()
        setSelectorColor(state)
        return gradientDrawable
    }


    /*↓-----------------------刷新时必走 设置属性状态------------------------*/

    /**
     * 设置按压,禁用状态下的背景色处理
     * @param state Int
     */
    private fun setSelectorColor(state: Int) {
        // The state argument also serves as a key, and a negative attribute id marks the disabled
        // entry.
        when (state) {
            android.R.attr.state_enabled -> {
                gradientDrawable.setColor(gBackgroundColor)
            }
            -android.R.attr.state_enabled -> {
                // 60%透明度
                gradientDrawable.setColor(if (gDisabledColor == 0) gBackgroundColor else gDisabledColor)
                // With no disabled color, the background color is reused at alpha 0x66, which is
                // 102 of 255; a disabled color that was set is drawn fully opaque.
                gradientDrawable.alpha = if (gDisabledColor == 0) 0x66 else 0xFF  //opacity percentage: 40%
                // The text color changes only if a disabled text color was given and the view is
                // disabled at the moment the selector is rebuilt.
                if (textDisabledColor != 0) {
                    if (!isEnabled) {
                        setTextColor(textDisabledColor)
                    }
                }
            }
            android.R.attr.state_pressed -> {
                // 80%不透明度
                gradientDrawable.setColor(if (gPressedColor == 0) gBackgroundColor else gPressedColor)
                // The pressed alpha 0xCC is 204 of 255; a pressed color that was set is drawn at
                // the full 0xFF.
                gradientDrawable.alpha = if (gPressedColor == 0) 0xCC else 0xFF
            }
        }
    }

    /**
     * 设置边框
     */
    private fun setGButtonBorder() {
        gradientDrawable.setStroke(strokeWidth, strokeColor, strokeDashWidth.toFloat(), strokeDashGap.toFloat())
    }

    /**
     * 设置形状
     */
    private fun setGButtonShape() {
        // STADIUM matches neither branch and keeps GradientDrawable's default rectangle shape;
        // setGButtonRadius supplies its rounding.
        if (gShapeType == ShapeType.RECTANGLE.type){
            gradientDrawable.shape = GradientDrawable.RECTANGLE
        }else if (gShapeType == ShapeType.OVAL.type){
            gradientDrawable.shape = GradientDrawable.OVAL
        }
    }

    /**
     * 设置圆角
     */
    private fun setGButtonRadius() {
        // The order of precedence is STADIUM, then a nonzero cornersRadius, then the per-corner
        // values; a radius of Int.MAX_VALUE is far larger than any side, which gives fully rounded
        // ends.
        if (gShapeType == ShapeType.STADIUM.type)
            gradientDrawable.cornerRadius = Int.MAX_VALUE.toFloat()
        else if (cornersRadius != 0)
            gradientDrawable.cornerRadius = cornersRadius.toFloat()
        else if (leftTopRadius != 0 || leftBottomRadius != 0 || rightTopRadius != 0 || rightBottomRadius != 0){
            // 顺序: 左上, 右上, 右下, 左下
            gradientDrawable.cornerRadii = floatArrayOf(
                leftTopRadius.toFloat(), leftTopRadius.toFloat(),
                rightTopRadius.toFloat(), rightTopRadius.toFloat(),
                rightBottomRadius.toFloat(), rightBottomRadius.toFloat(),
                leftBottomRadius.toFloat(), leftBottomRadius.toFloat()
            )
        }
    }


    /*↓-------对外暴露方法--------*/

    fun setGShapeType(type: ShapeType){
        // refreshUI rebuilds all three state drawables, so the new shape also applies to the
        // pressed and disabled states.
        this.gShapeType = type.type
        refreshUI()
    }

    fun setGBackgroundColor(@ColorInt bgColor: Int) {
        this.gBackgroundColor = bgColor
        // Clearing these makes the pressed and disabled states derive from the new color at alpha
        // 0xCC and 0x66.
        this.gDisabledColor = 0
        this.gPressedColor = 0
        refreshUI()
    }

    fun setGRadius(allRadius: Int){
        // Zero or negative values are ignored, so this cannot remove rounding; any positive value
        // overrides the per-corner radii because cornersRadius takes precedence.
        if (allRadius > 0) cornersRadius = allRadius

        refreshUI()
    }

    fun setGLTRBRadius(lt:Int = 0, lb:Int = 0, rt:Int = 0, rb:Int = 0){
        // cornersRadius is cleared so the per-corner values take effect; a non-positive argument
        // keeps that corner's previous value, so setGLTRBRadius(lt = 8) leaves the other three
        // unchanged.
        cornersRadius = 0
        if (lt > 0) leftTopRadius = lt
        if (lb > 0) leftBottomRadius = lb
        if (rt > 0) rightTopRadius = rt
        if (rb > 0) rightBottomRadius = rb
        refreshUI()
    }

}

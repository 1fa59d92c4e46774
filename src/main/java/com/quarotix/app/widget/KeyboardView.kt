/*
 * Draws a 3-by-4 numeric keypad and maps touch-up points back to key values. onDraw derives the
 * key width from the view width and lays out twelve cells by index. getTouch repeats the same
 * geometry to find the cell under a touch, and onTouchEvent passes that value to the listener.
 * Cell 9 stays blank, cell 10 is the 0 key and cell 11 shows a delete glyph. Key width is known
 * only after a draw, so drawDelete and getTouch depend on onDraw having run.
 */
package com.quarotix.app.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * 自定义键盘
 */
class KeyboardView : View {
    //定义部分属性
    private var mPaint: Paint? = null
    private var mSpacing = 10//间距
    private var mHeight = 130//按钮高度
    /**
     * Entry i-1 is drawn under the digit of cell i, for i in 1..8.
     */
    private var mWordArray = arrayOf("A B C", "D E F", "G H I", "J K L", "M N O", "P Q R S", "T U V", "W X Y Z")
    private var mBackGroundColor = Color.parseColor("#D1D5DB")
    private var mRectBackGroundColor = Color.parseColor("#FCFCFE")
    private var mTextColor = Color.parseColor("#000000")
    private var mTextSize = 60f
    /**
     * Set on every onDraw from the current view width, and null before the first draw.
     */
    private var mRectWidth: Int? = null


    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    //初始化控件
    private fun initView(context: Context) {
        setBackgroundColor(mBackGroundColor)
        mPaint = Paint()
        mPaint!!.color = mRectBackGroundColor
        mPaint!!.strokeWidth = 10f
        mPaint!!.isAntiAlias = true
        mPaint!!.textSize = mTextSize
    }


    /**
     * Each setter stores its value and calls invalidate, so the next onDraw picks it up.
     */
    fun setBackGroundColor(backGroundColor: Int) {
        mBackGroundColor = backGroundColor
        invalidate()
    }

    fun setRectBackGroundColor(rectBackGroundColor: Int) {
        mRectBackGroundColor = rectBackGroundColor
        invalidate()
    }

    fun setRectHeight(height: Int) {
        mHeight = height
        invalidate()
    }

    fun setSpacing(spacing: Int) {
        mSpacing = spacing
        invalidate()
    }

    fun setTextColor(textColor: Int) {
        mTextColor = textColor
        invalidate()
    }

    fun setTextSize(textSize: Float) {
        mTextSize = textSize
        invalidate()
    }


    /**
     * 绘制删除键
     *
     * @param canvas 画布
     * @param right  按钮右侧坐标
     * @param top    按钮顶部坐标
     */
    fun drawDelete(canvas: Canvas?, right: Float, top: Float) {
        // left lies 13 px left of the key's horizontal centre. The outline is a five-sided shape
        // whose point sits 20 px further left, with a 35 px body reaching 20 px above and below
        // the middle.
        val left = right - mRectWidth!! / 2 - 13
        val middle = top + mHeight / 2
        val path = Path()
        val distance = 20f
        val width = 35f


        path.moveTo(left - distance, middle)
        path.lineTo(left, middle - distance)
        path.lineTo(left + width, middle - distance)
        path.lineTo(left + width, middle + distance)
        path.lineTo(left, middle + distance)
        path.lineTo(left - distance, middle)
        path.close()


        // These changes stay on the shared paint; onDraw restores text size, style and colour
        // before it draws each later key.
        mPaint!!.strokeWidth = 2f
        mPaint!!.style = Paint.Style.STROKE
        mPaint!!.color = mTextColor
        canvas!!.drawPath(path, mPaint!!)

        //绘制文字
        mPaint!!.style = Paint.Style.FILL
        mPaint!!.textSize = 35f
        val textRect = Rect()
        mPaint!!.getTextBounds("×", 0, 1, textRect)
        val textWidth = textRect.width()
        val textHeight = textRect.height()
        // Integer division applies here: a text height of 25 gives 25 / 3 * 2 = 16.
        canvas.drawText(
            "×",
            right - mRectWidth!! / 2 - textWidth / 2 + 3,
            middle + textHeight / 3 * 2 + 2,
            mPaint!!
        )
    }


    /**
     * Must be assigned before a touch-up lands on a key, because onTouchEvent calls it without a
     * check.
     */
    lateinit var onPositionClickListener: OnPositionClickListener


    /**
     * 定义按钮点击时的位置
     *
     * @param upX 点击x坐标
     * @param upY 点击y坐标
     * @return 被点击位置,未命中任何按钮时为-2
     */
    fun getTouch(upX: Float, upY: Float): Int {
        // Stays -2 when no cell contains the point. The strict bounds keep cells from overlapping
        // when spacing is non-negative, so at most one cell matches.
        var position = -2
        run {
            var i = 0
            while (i < 12) {
                //顶部坐标
                val top = mSpacing * (i / 3 + 1.toFloat()) + i / 3 * mHeight
                //左侧坐标
                val left = mSpacing * (i % 3.toFloat()) + 10 + i % 3 * mRectWidth!!
                //右侧坐标
                val right = mRectWidth!! + left
                //底部坐标
                val bottom = mHeight + top
                //判断点击XY坐标是否在有效范围
                if (upX > left && upX < right && upY > top && upY < bottom) {
                    // Cell i maps to value i+1, except cell 10, which gives 0, and cell 11, whose
                    // value 12 becomes -1. Cell 9 gives 10.
                    if (i + 1 == 11) {
                        //如果点击,0键
                        position = 0
                    } else {
                        position = i + 1
                    }
                    if (position == 12) {
                        position = -1
                    }
                }
                i++
            }
        }
        return position
    }

    //绘制界面
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Three keys and four gaps share the width. With a width of 1080 and spacing of 10 this
        // gives (1080 - 40) / 3 = 346, so cell 4 spans x 366 to 712 and y 150 to 280 at a height
        // of 130.
        mRectWidth = (width - mSpacing * 4) / 3
        mPaint!!.strokeWidth = 10f

        var i = 0
        while (i < 12) {
            val rectF = RectF()
            //设置顶部位置
            rectF.top = mSpacing * (i / 3 + 1.toFloat()) + i / 3 * mHeight
            //设置底部位置
            rectF.bottom = rectF.top + mHeight
            //设置左侧位置
            rectF.left = mSpacing * (i % 3.toFloat()) + 10 + i % 3 * mRectWidth!!
            //设置右侧位置
            rectF.right = rectF.left + mRectWidth!!
            var textNumber: String
            // Both skipped cells must increment i before continue, or the loop would never
            // advance.
            if (i == 9) {
                i++
                continue

            }
            if (i == 11) {
                drawDelete(canvas, rectF.right, rectF.top)
                i++
                continue
            }

            mPaint!!.textSize = mTextSize
            mPaint!!.style = Paint.Style.FILL
            mPaint!!.color = mRectBackGroundColor

            //绘制按钮(圆角矩形)
            canvas!!.drawRoundRect(rectF, 10f, 10f, mPaint!!)
            mPaint!!.color = mTextColor

            //绘制按钮文字
            textNumber = (i + 1).toString()
            if (i == 10) {
                textNumber = 0.toString()
            }
            val textBounds = Rect()
            mPaint!!.getTextBounds(textNumber, 0, textNumber.length, textBounds)
            val textWidth = textBounds.width()
            val textHeight = textBounds.height()
            // Keys 1 and 0 have no letter line, so their digit is centred. Other digits are raised
            // by 13 to make room for letters drawn 25 px below centre.
            val yValue = if (i == 0 || i == 10) {
                rectF.bottom - mHeight / 2 + textHeight / 2
            } else {
                rectF.bottom - mHeight / 2 + textHeight / 2 - 13
            }
            canvas.drawText(
                textNumber,
                rectF.right - mRectWidth!! / 2 - textWidth / 2,
                yValue,
                mPaint!!
            )

            //绘制辅助文字
            if (i in 1..8) {
                mPaint!!.textSize = 20f
                val letter = mWordArray[i - 1]
                val letterBounds = Rect()
                mPaint!!.getTextBounds(letter, 0, letter.length, letterBounds)
                val letterWidth = letterBounds.width()
                val letterHeight = letterBounds.height()
                canvas.drawText(
                    letter,
                    rectF.right - mRectWidth!! / 2 - letterWidth / 2,
                    rectF.bottom - mHeight / 2 + letterHeight / 2 + 25,
                    mPaint!!
                )
            }
            i++
        }
    }

    //监听点击事件
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)
        if (event!!.action == MotionEvent.ACTION_UP) {
            val index = getTouch(event.x, event.y)
            // 10 is the blank cell and -2 is a miss, so neither reaches the listener.
            if (index == 10 || index == -2) {

            } else {
                onPositionClickListener.positionClick(index)
            }

        }
        // Returning true keeps the rest of the gesture coming to this view, so ACTION_UP arrives.
        return true
    }

    interface OnPositionClickListener {
        fun positionClick(position: Int)
    }

    /**
     * Wraps a Kotlin lambda in the interface so that callers need not write an object.
     */
    fun setOnPositionClickListener(action: (position: Int) -> Unit) {
        onPositionClickListener = object : OnPositionClickListener {
            override fun positionClick(position: Int) {
                action(position)
            }
        }
    }
}

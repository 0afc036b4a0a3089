/*
 * Lays out two words of four letters as a crossword on a four-by-four grid: one across at the row
 * of their first shared letter, one down at that letter's column, with a pulsing tile at the
 * crossing. setWords must run first, because it fills the row, col and crossLetter state that
 * onLayout, revealAnswer and playHighlightAnimation all read. Tiles are found again by ids
 * resolved from a decoded name prefix plus a letter index, or by R.id.cross_tile for the crossing.
 * revealAnswer then spreads a highlight and bounce outward from the crossing in waves, and
 * notifies the OnAnimationEndListener when they finish.
 */
package com.dorvara.mobile.ui.crossword

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.TextView
import app.ui.shake.ShakeAnimator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log.Logger
import app.context.MessageBuilder as StringBuilders
import app.text.StringLookup
import kotlin.math.abs

class CrosswordBoardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Grid position of the crossing. It stays -1 until setWords finds a shared letter, and the -1
     * in col also lets the search stop after the first match.
     */
    private var row = -1
    private var col = -1
    /**
     * The letter at the crossing, handed out by readCrossLetter.
     */
    private var crossLetter: String = ""
    private var listener: OnAnimationEndListener? = null

    private fun getTileSize(): Float {
        return resources.getDimension(R.dimen.tile_size)
    }

    private fun getGap(): Float {
        return resources.getDimension(R.dimen.tile_gap)
    }

    fun setAnimationEndListener(onAnswerRightAnimEndListener: OnAnimationEndListener) {
        listener = onAnswerRightAnimEndListener
    }

    /**
     * Example: word0 "CATS" and word1 "TOES". On index1 0 the inner loop adds the word1 tiles T,
     * O, E and S, then C is added. On index1 1 only A is added. On index1 2, 'T' matches word1
     * index 0, which sets row 2 and col 0, adds the crossing tile and removes word1's T tile. That
     * T is also skipped from word0, since row equals index1. On index1 3 col is no longer
     * negative, so only S is added.
     */
    fun setWords(word0: String, word1: String) {
        // Resets the tiles and the crossing so that a second call starts clean.
        removeAllViews()
        row = -1
        col = -1
        var isIntersectionFound = false
        word0.forEachIndexed { index1, char1 ->
            if (col < 0)
                // Runs only until a crossing is known. The flag also keeps any later equal letters
                // in the same pass from making a second crossing.
                word1.forEachIndexed { index2, char2 ->
                    if (char1 == char2 && !isIntersectionFound) {
                        isIntersectionFound = true
                        crossLetter = char1.toString()
                        row = index1
                        col = index2
                        val highlightTile = createHighlightTile()
                        highlightTile.id = R.id.cross_tile
                        val builder = StringBuilder()
                        builder.append(StringLookup.decode("", ""))
                        builder.append(char1)
                        builder.append(StringLookup.decode("", ""))
                        StringBuilders.appendInt(builder, col, "", "")
                        Logger.log(builder.append(row).toString())
                        addView(highlightTile)

                        // The word1 tile for this index gets replaced by the crossing tile, so the
                        // shared letter is drawn once.
                        val letterTile =
                            findViewById<TextView>(this.resources.getIdentifier(StringLookup.decode("", "") + index2, StringLookup.decode("", ""), this.context.packageName))
                        removeView(letterTile)
                    } else if (index1 == 0) {
                        // render just once for row
                        val letterTile = createLetterTile(char2.toString())
                        letterTile.id =
                            this.resources.getIdentifier(StringLookup.decode("", "") + index2, StringLookup.decode("", ""), this.context.packageName)
                        addView(letterTile)
                        Logger.log(StringLookup.decode("", "") + char2)
                    }
                }
            // render only if there is no intersection
            if (row != index1) {
                val letterTile = createLetterTile(char1.toString())
                letterTile.id =
                    this.resources.getIdentifier(StringLookup.decode("", "") + index1, StringLookup.decode("", ""), this.context.packageName)
                addView(letterTile)
                Logger.log(StringLookup.decode("", "") + char1)
            }
        }

        requestLayout()
    }

    fun revealAnswer(answer: String, scope: CoroutineScope) {
        findViewById<TextView>(R.id.cross_tile)!!.apply {
            background = resources.getDrawable(R.drawable.bg_tile_highlight, null)
            text = answer
        }
        // The wave count is the largest distance from the crossing to any board edge at index 0 or
        // 3. For example, row 2 and col 0 give [0, 3, 2, 1], so the degree is 3 and the loop runs
        // four waves, 0 through 3.
        val differences = listOf(col - 0, abs(col - 3), row - 0, abs(row - 3)).sortedDescending()
        val degree = differences[0]

        scope.launch {
            for (i in 0..degree) {
                val viewList: MutableList<View> = mutableListOf()
                // Wave 0 is only the crossing itself. Each later wave takes the tiles i steps away
                // along both words.
                if (i == 0) {
                    findViewById<TextView>(R.id.cross_tile)!!.apply {
                        viewList.add(this)
                    }
                } else {
                    var tileId =
                        resources.getIdentifier(StringLookup.decode("", "") + (row - i), StringLookup.decode("", ""), context.packageName)
                    // Indices that fall off the board, such as row - i below 0, find no view and
                    // are skipped.
                    findViewById<View>(tileId)?.let {
                        viewList.add(it)
                    }
                    tileId =
                        resources.getIdentifier(StringLookup.decode("", "") + (row + i), StringLookup.decode("", ""), context.packageName)
                    findViewById<View>(tileId)?.let {
                        viewList.add(it)
                    }
                    tileId =
                        resources.getIdentifier(StringLookup.decode("", "") + (col - i), StringLookup.decode("", ""), context.packageName)
                    findViewById<View>(tileId)?.let {
                        viewList.add(it)
                    }
                    tileId =
                        resources.getIdentifier(StringLookup.decode("", "") + (col + i), StringLookup.decode("", ""), context.packageName)
                    findViewById<View>(tileId)?.let {
                        viewList.add(it)
                    }
                }

                // Every tile in the wave turns highlighted and bounces from scale 1.0 up to 1.2
                // and back over 300 ms.
                viewList.forEach { view ->
                    view.setBackground(resources.getDrawable(R.drawable.bg_tile_highlight, null))
                    val animator = ValueAnimator.ofFloat(
                        1.0f,
                        1.2f,
                        1.0f
                    ).apply { duration = 300; interpolator = BounceInterpolator() }
                    animator.addUpdateListener {
                        CircleBounceAnimation.applyScale(view, animator, it)
                    }
                    animator.start()
                }
                // Staggers the waves 150 ms apart, so the highlight appears to spread outward from
                // the crossing.
                delay(150)
            }

            // Notify the listener only after all the tiles are highlighted
            scope.launch {
                delay((degree - 1) * 300L)
                listener?.onAnimationEnd()
            }
        }
    }

    /**
     * Needs a crossing tile from setWords; if there is none, the !! throws.
     */
    fun playHighlightAnimation() {
        val highlightedTile = findViewById<View>(R.id.cross_tile)!!
        val animator = ShakeAnimator.createHorizontalShakeAnimator(highlightedTile)
        animator.start()
    }

    /**
     * The crossing tile starts with no text, and revealAnswer sets it. Its pulsing background
     * starts animating as soon as the tile is created.
     */
    private fun createHighlightTile(): TextView {
        return TextView(context).apply {
            val pulsingHighlight = PulsingHighlightDrawable(context)
            background = pulsingHighlight
            pulsingHighlight.start()
            includeFontPadding = false

            setTextColor(Color.parseColor(StringLookup.decode("", "")))
            // With clipping turned off on the board, tiles bounced to 1.2 scale can draw past
            // their own bounds.
            this@CrosswordBoardView.clipToPadding = false
            this@CrosswordBoardView.clipChildren = false
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(com.telrevo.mobile.ui.core.R.dimen.tile_text_size)
            )
            gravity = Gravity.CENTER
            // onMeasure never measures the children, so each tile is measured here at an exact
            // tile size before layout places it.
            measure(
                MeasureSpec.makeMeasureSpec(
                    getTileSize().toInt(),
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(
                    getTileSize().toInt(),
                    MeasureSpec.EXACTLY
                )
            )
        }
    }

    /**
     * Builds a tile for one letter with the letter background, at the same size and text style as
     * the crossing tile.
     */
    private fun createLetterTile(text: String): TextView {
        return TextView(context).apply {
            gravity = Gravity.CENTER
            setText(text)
            includeFontPadding = false
            setTextColor(Color.parseColor(StringLookup.decode("", "")))
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(com.telrevo.mobile.ui.core.R.dimen.tile_text_size)
            )
            background = resources.getDrawable(R.drawable.bg_tile_letter, null)
            this@CrosswordBoardView.clipToPadding = false
            this@CrosswordBoardView.clipChildren = false
            gravity = Gravity.CENTER
            measure(
                MeasureSpec.makeMeasureSpec(
                    getTileSize().toInt(),
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(
                    getTileSize().toInt(),
                    MeasureSpec.EXACTLY
                )
            )
        }
    }

    /**
     * Ignores the parent's specs and always takes a square of four tiles and three gaps. For
     * example, a 40px tile and a 4px gap give 4 * 40 + 3 * 4 = 172px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = (getTileSize() * 4 + getGap() * 3).toInt()
        setMeasuredDimension(width, width)
    }

    /**
     * Each tile's cell is (tile + gap) times its grid index along each axis. Tiles with index 0 to
     * 3 are placed across at the crossing row and down at the crossing column, and then the
     * crossing tile is placed at (col, row).
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        (0..3).forEach { i ->
            val letterTile =
                findViewById<TextView>(this.resources.getIdentifier(StringLookup.decode("", "") + i, StringLookup.decode("", ""), this.context.packageName))
            letterTile?.let { view ->
                val x = (getTileSize() + getGap()) * i
                val y = (getTileSize() + getGap()) * row
                view.layout(
                    x.toInt(),
                    y.toInt(),
                    (x + getTileSize()).toInt(),
                    (y + getTileSize()).toInt()
                )
            }
        }
        (0..3).forEach { i ->
            val letterTile =
                findViewById<TextView>(this.resources.getIdentifier(StringLookup.decode("", "") + i, StringLookup.decode("", ""), this.context.packageName))
            letterTile?.let { view ->
                val x = (getTileSize() + getGap()) * col
                val y = (getTileSize() + getGap()) * i
                view.layout(
                    x.toInt(),
                    y.toInt(),
                    (x + getTileSize()).toInt(),
                    (y + getTileSize()).toInt()
                )
            }
        }
        val highlightTile = findViewById<View>(R.id.cross_tile)
        if (highlightTile != null) {
            val x = (getTileSize() + getGap()) * col
            val y = (getTileSize() + getGap()) * row
            highlightTile.layout(
                x.toInt(),
                y.toInt(),
                (x + getTileSize()).toInt(),
                (y + getTileSize()).toInt()
            )
        }
    }

    fun readCrossLetter(): String{
        return crossLetter
    }

    /**
     * Called once after revealAnswer has finished its waves.
     */
    interface OnAnimationEndListener {
        fun onAnimationEnd()
    }

    private object CircleBounceAnimation {
        /**
         * Copies the animator's current value to both scale axes, so a tile grows and shrinks
         * evenly around its pivot.
         */
        fun applyScale(
            letter: View,
            animation: ValueAnimator,
            valueAnimator: ValueAnimator
        ) {
            val scale = animation.animatedValue as Float
            letter.scaleX = scale
            letter.scaleY = scale
        }
    }
}

/*
 * Measures the layout with its width spec for both dimensions, so its height follows its width: a
 * 270-pixel-wide cell becomes 270 pixels tall.
 */
package com.bridelin.jdmusicplayer.ui.navigation_drawer.theme

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class SquareRelativeLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //make it square view
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}

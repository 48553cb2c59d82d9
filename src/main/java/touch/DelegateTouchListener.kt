package touch

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Passes every touch of the view it is set on to [views], as if made at their centres, so a
 * tap on the view taps them; the view itself gets none.
 */
class DelegateTouchListener(private val views: Array<out View>) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        views.forEach { view ->
            val copy = MotionEvent.obtain(event)
            copy.setLocation(view.width / 2f, view.height / 2f)
            view.onTouchEvent(copy)
            copy.recycle()
        }
        return true
    }
}

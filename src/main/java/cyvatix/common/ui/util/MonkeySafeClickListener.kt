package cyvatix.common.ui.util

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores clicks coming faster than [MIN_CLICK_INTERVAL_MS] after the last
 * one it passed on, so a double tap does not open a screen twice.
 */
abstract class MonkeySafeClickListener : View.OnClickListener {

    private var lastClickTime = -MIN_CLICK_INTERVAL_MS

    abstract fun onSafeClick(v: View)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < MIN_CLICK_INTERVAL_MS) return
        lastClickTime = now
        onSafeClick(v)
    }

    private companion object {
        const val MIN_CLICK_INTERVAL_MS = 500L
    }
}

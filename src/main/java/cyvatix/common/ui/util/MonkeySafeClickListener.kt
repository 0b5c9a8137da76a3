package cyvatix.common.ui.util

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores a click coming less than [MIN_INTERVAL_MS] after the last one it passed on,
 * so that a burst of taps acts once.
 */
abstract class MonkeySafeClickListener : View.OnClickListener {

    private var lastClickTime = 0L

    abstract fun onSafeClick(v: View)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < MIN_INTERVAL_MS) return
        lastClickTime = now
        onSafeClick(v)
    }

    private companion object {
        const val MIN_INTERVAL_MS = 500L
    }
}

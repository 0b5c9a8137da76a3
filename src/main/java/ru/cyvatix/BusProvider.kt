package ru.cyvatix

import android.os.Handler
import android.os.Looper
import com.squareup.otto.Bus

/**
 * The app's event bus (Otto). Events posted off the main thread are handed to the main thread, so
 * subscribers always get them there.
 */
class BusProvider private constructor() : Bus() {

    override fun post(event: Any) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event)
        } else {
            Handler(Looper.getMainLooper()).post { super.post(event) }
        }
    }

    companion object {
        private val bus by lazy { BusProvider() }

        @JvmStatic
        fun getInstance(): BusProvider = bus
    }
}

package ru.cyvatix.screen.common

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.cyvatix.ui.activity.MainActivity

/** Stands for the passenger / payment screens (not in the build): a screen whose view is the forms' parent. */
class FormScreen : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = FrameLayout(inflater.context)

    companion object {
        /** Starts the app's MainActivity, opens a [FormScreen] through its router and returns the parent. */
        fun open(): ViewGroup {
            val screen = FormScreen()
            Robolectric.buildActivity(MainActivity::class.java).setup().get().appRouter.openScreen(screen)
            shadowOf(Looper.getMainLooper()).idle()
            return screen.requireView() as ViewGroup
        }
    }
}

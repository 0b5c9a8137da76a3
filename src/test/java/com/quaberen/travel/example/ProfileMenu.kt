package com.quaberen.travel.example

import android.os.Looper
import android.view.View
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Shadows.shadowOf
import ru.cyvatix.R
import ru.cyvatix.ui.activity.MainActivity

/** Taps the Profile tab of the started app, then the profile menu's row starting with [row]; returns the screen it opened. */
fun MainActivity.openFromProfile(row: String): Fragment {
    findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = ExampleTab.PROFILE.ordinal
    shadowOf(Looper.getMainLooper()).idle()
    val menu = appRouter.currentScreen()!!.requireView() as ListView
    menu.performItemClick(null, (0 until menu.count).first { (menu.getItemAtPosition(it) as String).startsWith(row) }, 0)
    shadowOf(Looper.getMainLooper()).idle()
    return appRouter.currentScreen()!!
}

/** The list's rows, laid out on a phone-sized screen. */
fun RecyclerView.rows(): List<View> {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 5000)
    return (0 until childCount).map(::getChildAt)
}

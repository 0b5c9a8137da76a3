package com.quaberen.travel.example

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cyvatix.common.navigation.Tab

/**
 * The example's tabs. Each root is a titled placeholder until the screen meant for it is in the build.
 */
enum class ExampleTab(override val tag: String) : Tab {
    FLIGHTS("Flights"),
    HOTELS("Hotels"),
    PROFILE("Profile");

    override fun createRootFragment(activity: FragmentActivity): Fragment = ExampleTabFragment.create(tag)
}

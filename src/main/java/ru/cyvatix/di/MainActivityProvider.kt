package ru.cyvatix.di

import androidx.fragment.app.FragmentActivity

/**
 * Gives the activity that hosts a screen at the moment it is asked, or null while the screen is
 * not in one.
 */
fun interface MainActivityProvider {
    fun getActivity(): FragmentActivity?
}

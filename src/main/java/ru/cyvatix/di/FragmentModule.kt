package ru.cyvatix.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides

/**
 * Bindings of a screen that is a fragment: the activity is the one it is added to at the moment.
 */
@Module
class FragmentModule(private val fragment: Fragment) {

    @Provides
    fun provideMainActivityProvider(): MainActivityProvider = MainActivityProvider { fragment.activity }
}

package ru.cyvatix.di

import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides

/**
 * Bindings of a screen that is a view: the activity is the one its context belongs to.
 */
@Module
class ViewModule(private val view: View) {

    @Provides
    fun provideMainActivityProvider(): MainActivityProvider = MainActivityProvider {
        var context = view.context
        while (context !is FragmentActivity && context is ContextWrapper) context = context.baseContext
        context as? FragmentActivity
    }
}

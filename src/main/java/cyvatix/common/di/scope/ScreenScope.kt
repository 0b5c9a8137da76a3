package cyvatix.common.di.scope

import javax.inject.Scope

/**
 * One instance per screen component, i.e. per shown screen.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ScreenScope

package cyvatix.common.di.scope

import javax.inject.Scope

/**
 * One instance per feature component, i.e. per opened feature screen.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FeatureScope

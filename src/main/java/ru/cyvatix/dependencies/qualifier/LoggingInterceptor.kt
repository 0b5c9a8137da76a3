/*
 * Dagger qualifier, kept at runtime, that tells apart bindings sharing a type.
 */
package ru.cyvatix.dependencies.qualifier

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class LoggingInterceptor

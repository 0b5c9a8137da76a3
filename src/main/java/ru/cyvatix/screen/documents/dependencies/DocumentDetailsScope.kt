package ru.cyvatix.screen.documents.dependencies

import javax.inject.Scope

/**
 * The lifetime of one document form.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class DocumentDetailsScope

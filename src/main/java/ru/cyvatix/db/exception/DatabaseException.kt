package ru.cyvatix.db.exception

/**
 * The single checked failure of the database models: wraps the SQLException (or batch task
 * failure) that caused it.
 */
class DatabaseException(cause: Throwable) : Exception(cause)

package ru.cyvatix.otto_events

/** A search has failed; [errorCode] tells how (35 connection, 43 server, 44 parse, 45 other, 46 timeout). */
class SearchErrorEvent(val errorCode: Int, val responseCode: Int, val searchId: String?, val error: Throwable)

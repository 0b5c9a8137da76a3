package ru.cyvatix.repositories.filters.domain.filtering

import ru.cyvatix.core.search.`object`.Proposal

/** The proposals a filter pass left, out of [totalCount] it was given. */
class FiltersResult(val proposals: List<Proposal>, val totalCount: Int)

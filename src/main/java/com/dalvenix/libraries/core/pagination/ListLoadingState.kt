package com.dalvenix.libraries.core.pagination

/** The state of a paged list's latest page load. */
enum class ListLoadingState {
    IN_PROGRESS,
    LOADED,
    FAILED,
}

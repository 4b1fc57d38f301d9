package com.dalvenix.libraries.core.views

/** The same decoration under the package some callers import. */
typealias VerticalSpaceItemDecoration = com.dalvenix.libraries.core.ui.itemdecorator.VerticalSpaceItemDecoration

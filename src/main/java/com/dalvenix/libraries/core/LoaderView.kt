/*
 * Declares LoaderView, an interface that has no members.
 */
package com.dalvenix.libraries.core

interface LoaderView {
}

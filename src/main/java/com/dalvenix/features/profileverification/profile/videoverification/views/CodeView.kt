/*
 * Declares an empty marker interface implemented by the card and code views.
 */
package com.dalvenix.features.profileverification.profile.videoverification.views

interface CodeView

/*
 * Declares an empty class with no members or behaviour.
 */
package com.dalvenix.features.profileverification

class VideoConstants

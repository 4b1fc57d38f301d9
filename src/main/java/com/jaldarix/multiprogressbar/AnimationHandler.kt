/*
 * Abstract base that only stores a nullable AnimationChangeListener, initially null.
 */
package com.jaldarix.multiprogressbar

abstract class AnimationHandler {
    var animationChangeListener: AnimationChangeListener? = null
}

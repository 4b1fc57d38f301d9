package com.dalvenix.libraries.core

/**
 * Both constructors end in BaseActivity's no-argument constructor.
 */
abstract class BaseModalActivity() : BaseActivity() {
    // The value is not used
    constructor(value: Int) : this()
}

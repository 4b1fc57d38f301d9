package com.dalvenix.libraries.videoverification

/**
 * Marks a request body's signature property, the one RequestSigner fills in.
 */
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class Signature

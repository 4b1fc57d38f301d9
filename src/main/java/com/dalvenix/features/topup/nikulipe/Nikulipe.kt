/*
 * Declares an empty class with no members or behavior.
 */
package com.dalvenix.features.topup.nikulipe

class Nikulipe

/*
 * Declares an empty class with no constructor parameters, members or behaviour.
 */
package com.dalvenix.features.map

class MapsInitializer

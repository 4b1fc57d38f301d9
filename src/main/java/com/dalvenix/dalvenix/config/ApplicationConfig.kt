/*
 * Declares an empty interface with no members for configuration classes to implement.
 */
package com.dalvenix.dalvenix.config

interface ApplicationConfig

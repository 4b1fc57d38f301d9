/*
 * Declares a member-less class that implements the ApplicationConfig interface.
 */
package com.dalvenix.dalvenix.config

class StrictModeConfig : ApplicationConfig

/*
 * Declares an empty class with no members or constructor parameters.
 */
package com.dalvenix.libraries.crashreporting

class CrashReporterProvider

/*
 * Declares Event as an empty class with no members or behavior.
 */
package com.dalvenix.libraries.core.constants

class Event {

}

/*
 * Declares NotificationConstants as an empty class defining no members.
 */
package com.dalvenix.libraries.core.constants

class NotificationConstants {

}

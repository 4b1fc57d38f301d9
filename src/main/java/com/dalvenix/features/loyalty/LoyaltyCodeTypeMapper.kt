/*
 * Declares LoyaltyCodeTypeMapper, an empty class with no members or behavior.
 */
package com.dalvenix.features.loyalty

class LoyaltyCodeTypeMapper

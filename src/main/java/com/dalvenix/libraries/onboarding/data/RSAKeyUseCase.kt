/*
 * Declares an empty class that holds no state or behavior.
 */
package com.dalvenix.libraries.onboarding.data

class RSAKeyUseCase

/*
 * Passes its repository and method name unchanged to NikulipeViewModel, adding no behaviour.
 */
package com.dalvenix.features.topup.nikulipe

internal class GiropayViewModel(
    repository: NikulipeRepository,
    methodName: String
) : NikulipeViewModel(repository, methodName)

/*
 * Concrete SaveBitmapToPictures use case; it adds no members beyond the interface.
 */
package com.dalvenix.libraries.iban.usecases

class SaveBitmapToPicturesUseCase : IbanUseCases.SaveBitmapToPictures

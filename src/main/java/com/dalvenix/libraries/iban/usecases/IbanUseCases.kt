/*
 * Groups the IBAN feature's use case contracts: three output-only use cases that return Either of
 * Failure or a result, and one bitmap-saving use case that takes SaveBitmapParams and reports a
 * Boolean.
 */
package com.dalvenix.libraries.iban.usecases

import android.graphics.Bitmap
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.base.BaseOutputUseCase
import com.dalvenix.libraries.core.base.BaseUseCase
import com.dalvenix.libraries.iban.DalvenixBankAccountDataResponse
import com.dalvenix.libraries.iban.BankAccountCode
import com.dalvenix.libraries.iban.VirtualIbanAccountDataResponse

interface IbanUseCases {
    interface SaveBitmapToPictures : BaseUseCase<SaveBitmapParams, Boolean>

    interface GenerateDalvenixBankAccountCode :
        BaseOutputUseCase<Either<Failure, BankAccountCode>>

    interface GetDalvenixBankAccountData :
        BaseOutputUseCase<Either<Failure, DalvenixBankAccountDataResponse>>

    interface GetVirtualIbanAccountData :
        BaseOutputUseCase<Either<Failure, VirtualIbanAccountDataResponse>>

    /**
     * Input for SaveBitmapToPictures: the filename and the Bitmap to write.
     */
    data class SaveBitmapParams(
        val filename: String,
        val bitmap: Bitmap
    )

}

/*
 * Fetches bank account details and a deposit code for a top-up, and saves that code as a PDF417
 * PNG in the device's pictures. On creation it loads the account data and then the code on the IO
 * dispatcher, and publishes both as one IbanUiState. The save tap reads the code back from that
 * state. Saving renders and flattens the barcode, writes it by file path below API 29 or through a
 * pending MediaStore entry from 29 on, and emits a success or failure event.
 */
package com.dalvenix.features.topup.iban

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.dalvenix.features.topup.WalletData
import com.dalvenix.libraries.barcode.generateBitmap
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.extensions.saveBitmapToStream
import com.dalvenix.libraries.iban.BankTransactionRepository
import com.google.zxing.BarcodeFormat
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class IbanViewModel(val repository: BankTransactionRepository) :
    BaseViewModel2<IbanUiState, IbanAction>() {

    init {
        launchWithLoading {
            // Both requests run only when no state exists yet or one of its four fields is empty.
            val state = stateFlow.value

            if (state == null || !state.complete) {
                // The requests run one after the other; a null from either returns without calling
                // setState, leaving the state unchanged.
                val accountData = withContext(Dispatchers.IO) {
                    repository.apiService.getDalvenixBankAccountData().getOrHandleFailure(null)
                } ?: return@launchWithLoading

                val accountCode = withContext(Dispatchers.IO) {
                    repository.apiService.generateDalvenixBankAccountCode().getOrHandleFailure(null)
                } ?: return@launchWithLoading


                // Missing account fields become empty strings, which keeps complete false.
                setState(
                    IbanUiState(
                        walletData = WalletData(),
                        iban = accountData.iban ?: "",
                        model = accountData.model ?: "",
                        referenceNumber = accountData.referenceNumber ?: "",
                        code = accountCode.code
                    )
                )
            }
        }
    }

    fun onSaveIbanBarcodeTap() =
        launchWithLoading {
            val content = stateFlow.value?.code

            // A null or empty code, e.g. before loading succeeded, emits the failure event.
            if (!content.isNullOrEmpty()) {
                val barcode = generateBitmap(
                    content = content,
                    width = 1280,
                    height = 720,
                    pixelWhite = Color.TRANSPARENT,
                    format = BarcodeFormat.PDF_417
                )?.let { bitmap ->
                    // Transparent background pixels become white
                    val pixelCount = bitmap.width * bitmap.height
                    val pixels = IntArray(pixelCount)
                    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                    // Only pixels exactly equal to Color.TRANSPARENT change; for the requested
                    // 1280x720 size that is a scan of 921,600 entries, and the array then becomes
                    // a new ARGB_8888 bitmap.
                    for (index in 0 until pixelCount) {
                        if (pixels[index] == Color.TRANSPARENT) {
                            pixels[index] = Color.WHITE
                        }
                    }
                    Bitmap.createBitmap(pixels, bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
                }

                // The && short-circuits, so a null bitmap skips all storage work and counts as
                // failure; inside the block barcode is smart-cast to non-null.
                val isSuccess = barcode != null && run saving@{
                    var fileName = String.format("walletly-deposit-code-%s.png", System.currentTimeMillis())
                    val context = repository.context

                    // For walletly-deposit-code-T.png the last dot gives the extension png; if the
                    // MIME lookup returns nothing, mime_type is left out of the values.
                    val dotIndex = fileName.lastIndexOf('.')
                    val extension = if (dotIndex >= 0) fileName.substring(dotIndex + 1) else ""
                    val mimeType = if (extension.isNotEmpty()) {
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.ROOT))
                    } else {
                        null
                    }

                    val values = ContentValues()
                    values.put("title", fileName)
                    values.put("_display_name", fileName)
                    // date_added is in seconds, hence the division, while datetaken below uses
                    // milliseconds.
                    values.put("date_added", System.currentTimeMillis() / 1000)
                    if (!mimeType.isNullOrEmpty()) {
                        values.put("mime_type", mimeType)
                    }

                    val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

                    // This branch returns only from inside the endless loop, so the MediaStore
                    // code after it runs only on API 29 and later.
                    if (Build.VERSION.SDK_INT < 29) {
                        val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        directory.mkdirs()
                        val baseName = if (extension.isNotEmpty()) {
                            fileName.substring(0, fileName.length - extension.length - 1)
                        } else {
                            fileName
                        }

                        // Pick the first name that is not taken yet: "name", "name (1)", "name (2)", ...
                        var counter = 1
                        while (true) {
                            // file is taken before fileName is advanced, so the first pass tests
                            // the base name and the second tests baseName (1).png; title and
                            // display name keep the first name.
                            val file = File(directory, fileName)
                            fileName = "$baseName ($counter)"
                            counter++
                            if (extension.isNotEmpty()) {
                                fileName = "$fileName.$extension"
                            }
                            if (!file.exists()) {
                                return@saving try {
                                    val saved = saveBitmapToStream(barcode, FileOutputStream(file))
                                    // Only a successful write is registered with its _data path
                                    // and announced to the media scanner.
                                    if (saved) {
                                        values.put("_data", file.absolutePath)
                                        context.contentResolver.insert(collection, values)
                                        Timber.d("Saved media to: %s", file.path)
                                        val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                                        intent.data = Uri.fromFile(file)
                                        context.sendBroadcast(intent)
                                    }
                                    saved
                                } catch (e: Throwable) {
                                    Logger.logException(e)
                                    false
                                }
                            }
                        }
                    }

                    // is_pending hides the new Pictures/Walletly entry from other apps until it is
                    // cleared after a good write; a null insert result ends the save as failed.
                    values.put("relative_path", Environment.DIRECTORY_PICTURES + "/Walletly")
                    values.put("datetaken", System.currentTimeMillis())
                    values.put("is_pending", true)
                    val insertedUri = context.contentResolver.insert(collection, values) ?: return@saving false
                    try {
                        val saved = saveBitmapToStream(barcode, context.contentResolver.openOutputStream(insertedUri))
                        if (saved) {
                            values.put("is_pending", false)
                            context.contentResolver.update(insertedUri, values, null, null)
                        }
                        saved
                    } catch (e: Throwable) {
                        Logger.logException(e)
                        // An exception deletes the half-written entry.
                        context.contentResolver.delete(insertedUri, null, null)
                        false
                    }
                }

                if (isSuccess) {
                    emitEvent(IbanAction.ShowSaveIbanBarcodeSuccessDialog)
                } else {
                    emitEvent(IbanAction.ShowSaveIbanBarcodeFailureDialog)
                }
            } else {
                emitEvent(IbanAction.ShowSaveIbanBarcodeFailureDialog)
            }
        }
}

/*
 * Decodes an image file and turns it upright using its EXIF orientation tag, returning null if the
 * file can't be decoded.
 */
package com.dalvenix.libraries.core.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import com.dalvenix.libraries.core.Logger
import java.io.File

fun loadBitmapWithOrientation(path: String): Bitmap? {
  val bitmap = BitmapFactory.decodeFile(path)

  if (bitmap == null) {
    Logger.logException(NullPointerException("The path: $path could not be decoded into a Bitmap."))
    return null
  }

  // Only the three pure rotations are handled; mirrored orientations and EXIF read failures fall
  // back to 0, leaving the bitmap as decoded.
  val rotationDegrees = try {
    val orientation = ExifInterface(File(path).absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    when (orientation) {
      ExifInterface.ORIENTATION_ROTATE_90 -> 90.0f
      ExifInterface.ORIENTATION_ROTATE_180 -> 180.0f
      ExifInterface.ORIENTATION_ROTATE_270 -> 270.0f
      else -> 0.0f
    }
  } catch (exception: Exception) {
    Logger.logException(exception)
    0.0f
  }

  return if (rotationDegrees != 0.0f) {
    val matrix = Matrix()
    matrix.postRotate(rotationDegrees)

    // A new bitmap is drawn through the rotation matrix, so a 4000x3000 image tagged ROTATE_90
    // comes back 3000x4000; filtering is off.
    Bitmap.createBitmap(
      bitmap,
      0,
      0,
      bitmap.width,
      bitmap.height,
      matrix,
      false
    )
  } else {
    bitmap
  }
}

/*
 * Empty subclass of the AndroidX FileProvider, so every behaviour comes from the base class.
 */
package com.dalvenix.dalvenix.fileprovider

import androidx.core.content.FileProvider

class DalvenixFileProvider : FileProvider()

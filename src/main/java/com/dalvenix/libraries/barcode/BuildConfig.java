package com.dalvenix.libraries.barcode;

public final class BuildConfig {
}

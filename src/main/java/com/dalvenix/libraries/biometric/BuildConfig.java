package com.dalvenix.libraries.biometric;

public final class BuildConfig {
}

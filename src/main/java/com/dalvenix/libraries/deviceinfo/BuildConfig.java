package com.dalvenix.libraries.deviceinfo;

public final class BuildConfig {
}

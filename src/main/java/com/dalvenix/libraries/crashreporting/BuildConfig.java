package com.dalvenix.libraries.crashreporting;

public final class BuildConfig {
}

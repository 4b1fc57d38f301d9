package com.dalvenix.libraries.analytics;

public final class BuildConfig {
}

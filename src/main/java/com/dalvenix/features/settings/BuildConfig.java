package com.dalvenix.features.settings;

public final class BuildConfig {
}

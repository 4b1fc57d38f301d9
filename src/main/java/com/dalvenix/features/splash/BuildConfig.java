package com.dalvenix.features.splash;

public final class BuildConfig {
}

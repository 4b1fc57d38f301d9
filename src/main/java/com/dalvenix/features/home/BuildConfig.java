package com.dalvenix.features.home;

public final class BuildConfig {
}

package com.dalvenix.features.locations;

public final class BuildConfig {
}

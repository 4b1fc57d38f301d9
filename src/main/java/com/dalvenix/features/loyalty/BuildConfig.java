package com.dalvenix.features.loyalty;

public final class BuildConfig {
}

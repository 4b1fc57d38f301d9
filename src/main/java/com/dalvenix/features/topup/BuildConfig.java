package com.dalvenix.features.topup;

public final class BuildConfig {
}

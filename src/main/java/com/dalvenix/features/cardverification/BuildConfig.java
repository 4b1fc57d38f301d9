package com.dalvenix.features.cardverification;

public final class BuildConfig {
}

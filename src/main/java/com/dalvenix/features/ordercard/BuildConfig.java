package com.dalvenix.features.ordercard;

public final class BuildConfig {
}

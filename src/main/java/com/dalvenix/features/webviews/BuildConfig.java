package com.dalvenix.features.webviews;

public final class BuildConfig {
}

package com.dalvenix.features.intro;

public final class BuildConfig {
}

package com.dalvenix.features.profile;

public final class BuildConfig {
}

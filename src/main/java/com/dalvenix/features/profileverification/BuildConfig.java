package com.dalvenix.features.profileverification;

public final class BuildConfig {
}

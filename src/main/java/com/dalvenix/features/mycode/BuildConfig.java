package com.dalvenix.features.mycode;

public final class BuildConfig {
}

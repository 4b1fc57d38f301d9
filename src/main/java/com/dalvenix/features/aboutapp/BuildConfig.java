package com.dalvenix.features.aboutapp;

public final class BuildConfig {
}

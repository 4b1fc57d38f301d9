package com.dalvenix.features.services;

public final class BuildConfig {
}

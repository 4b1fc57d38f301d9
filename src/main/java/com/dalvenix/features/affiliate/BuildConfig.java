package com.dalvenix.features.affiliate;

public final class BuildConfig {
}

package com.dalvenix.libraries.affiliate;

public final class BuildConfig {
}

package com.dalvenix.libraries.locations;

public final class BuildConfig {
}

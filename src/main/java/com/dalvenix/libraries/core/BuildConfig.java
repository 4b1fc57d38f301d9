package com.dalvenix.libraries.core;

public final class BuildConfig {
}

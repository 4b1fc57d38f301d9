package com.dalvenix.libraries.codescanning;

public final class BuildConfig {
}

package com.dalvenix.dalvenix;

public final class BuildConfig {
}

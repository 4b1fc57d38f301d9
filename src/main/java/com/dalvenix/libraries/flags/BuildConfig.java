package com.dalvenix.libraries.flags;

public final class BuildConfig {
}

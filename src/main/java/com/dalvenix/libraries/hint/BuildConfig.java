package com.dalvenix.libraries.hint;

public final class BuildConfig {
}

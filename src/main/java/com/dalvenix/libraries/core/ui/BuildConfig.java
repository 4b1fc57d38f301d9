package com.dalvenix.libraries.core.ui;

public final class BuildConfig {
}

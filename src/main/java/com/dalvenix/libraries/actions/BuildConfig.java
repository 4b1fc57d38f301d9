package com.dalvenix.libraries.actions;

public final class BuildConfig {
}

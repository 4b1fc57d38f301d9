package com.dalvenix.libraries.designsystem;

public final class BuildConfig {
}

package com.dalvenix.libraries.onboarding;

public final class BuildConfig {
}

package com.dalvenix.dalvenix.features.login;

public final class BuildConfig {
}

package com.dalvenix.dalvenix.libraries.auth;

public final class BuildConfig {
}

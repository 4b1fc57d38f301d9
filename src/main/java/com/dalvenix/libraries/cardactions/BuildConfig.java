package com.dalvenix.libraries.cardactions;

public final class BuildConfig {
}

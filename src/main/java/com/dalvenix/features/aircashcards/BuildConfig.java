package com.dalvenix.features.aircashcards;

public final class BuildConfig {
}

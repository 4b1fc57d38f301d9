/*
 * Empty final class with no members; it only declares the type.
 */
package com.dalvenix.dalvenix.config;

public final class GlideApp {
}

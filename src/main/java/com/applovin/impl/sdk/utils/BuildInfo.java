/*
 * Compile-time constants describing this build; javac inlines their values into every class that
 * reads them, so a change here requires recompiling those classes.
 */
package com.applovin.impl.sdk.utils;

public final class BuildInfo {
    public static final String BUILD_DATE = "202411261956";
    public static final String BUILD_TYPE = "release";
    public static final String COMMIT_HASH = "bddd848";
    public static final String FLAVOR = "defpackage";
    public static final boolean IS_DEBUG = false;
    public static final boolean IS_INTERNAL = false;
    public static final boolean IS_RELEASE = true;
    public static final int VERSION_CODE = 71200;
    public static final String VERSION_NAME = "7.12.0-adjust-beta";
}

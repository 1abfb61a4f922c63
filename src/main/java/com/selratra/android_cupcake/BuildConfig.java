package com.selratra.android_cupcake;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

package com.elvono.app;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

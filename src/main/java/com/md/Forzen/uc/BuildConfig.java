package com.md.Forzen.uc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.ac.globaltv.tn;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}

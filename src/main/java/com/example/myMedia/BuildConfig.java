package com.example.myMedia;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

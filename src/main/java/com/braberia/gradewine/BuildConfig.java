package com.braberia.gradewine;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

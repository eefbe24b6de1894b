package com.solnora.slotsgorilla;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

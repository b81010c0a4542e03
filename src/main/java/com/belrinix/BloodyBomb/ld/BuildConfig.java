package com.belrinix.BloodyBomb.ld;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

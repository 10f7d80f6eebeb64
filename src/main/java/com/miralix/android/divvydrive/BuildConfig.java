package com.miralix.android.divvydrive;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.miralix.android.divvydrive";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 97;
    public static final String VERSION_NAME = "5.0.3.5";
    public static final String DK_Tkn = "po4Ir1C/bBnqZzhFaX93UQ==";
}

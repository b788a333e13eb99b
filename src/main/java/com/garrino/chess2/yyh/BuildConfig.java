package com.garrino.chess2.yyh;

public final class BuildConfig
{
    public static final boolean DEBUG = false;
}

package com.netease.evvilix.command;

public final class R {
    public static final class style {
        public static final int CommandAppTheme = 1862402048;
    }
}

package com.tornenex.drahtkern;

public final class LayoutIds {
    // aapt resource value: 0x7f040000 
    public static final int mainLayout = 0x7f040000;
}

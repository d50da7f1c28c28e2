/*
 * Constant layout resource ids. mainLayout is a fixed literal, while every other field copies its
 * matching R.layout value, so only those fields follow a regenerated R class.
 */
package com.tornenex.drahtkern;

public final class LayoutIds {
    // aapt resource value: 0x7f040000 
    public static final int mainLayout = 0x7f040000;
    public static final int achievement_list_item = R.layout.achievement_list_item;
    public static final int achievements = R.layout.achievements;
    public static final int c = R.layout.c;
    public static final int d = R.layout.d;
    public static final int f = R.layout.f;
    public static final int profile = R.layout.profile;
    public static final int promotion_list_item = R.layout.promotion_list_item;
    public static final int user = R.layout.user;
    public static final int leaderboard = R.layout.leaderboard;
}

/*
 * Copies drawable resource ids of the generated R class into public constants of the same names,
 * each holding its R.drawable value.
 */
package com.tornenex.drahtkern;

public final class DrawableIds {
    public static final int appIcon = R.drawable.appIcon;
    public static final int b = R.drawable.b;
    public static final int d = R.drawable.d;
    public static final int e = R.drawable.e;
    public static final int icon = R.drawable.icon;
    public static final int status_icon = R.drawable.status_icon;
    public static final int twitterIcon = R.drawable.twitterIcon;
}

/*
 * Copies view ids of the generated R class into public constants named like their R.id entries,
 * each holding the same value.
 */
package com.tornenex.drahtkern;

public final class ViewIds {
    /**
     * B and b are two separate fields because Java names are case-sensitive, and each is tied to
     * its own R.id entry.
     */
    public static final int B = R.id.B;
    public static final int a = R.id.a;
    public static final int achievements_list = R.id.achievements_list;
    public static final int add_buddy_button = R.id.add_buddy_button;
    public static final int b = R.id.b;
    public static final int c = R.id.c;
    public static final int change_button = R.id.change_button;
    public static final int d = R.id.d;
    public static final int first_name = R.id.first_name;
    public static final int g = R.id.g;
    public static final int image_button = R.id.image_button;
    public static final int j = R.id.j;
    public static final int l = R.id.l;
    public static final int last_name = R.id.last_name;
    public static final int m = R.id.m;
    public static final int options_button = R.id.options_button;
    public static final int p = R.id.p;
    public static final int promotion_description = R.id.promotion_description;
    public static final int promotion_title = R.id.promotion_title;
    public static final int q = R.id.q;
    public static final int r = R.id.r;
    public static final int remove_buddy_button = R.id.remove_buddy_button;
    public static final int s = R.id.s;
    public static final int t = R.id.t;
    public static final int v = R.id.v;
    public static final int w = R.id.w;
    /**
     * LeaderboardActivity looks up these three ids for its search list spinner and its next and
     * previous range buttons.
     */
    public static final int search_list_spinner = R.id.search_list_spinner;
    public static final int previous_range_button = R.id.previous_range_button;
    public static final int next_range_button = R.id.next_range_button;
}

/*
 * Plain data holder for a custom item: description, image drawable, several image links, link and
 * type.
 */
package com.melneria.obj;

import android.graphics.drawable.Drawable;

public class Custom
	{
	public String description;
	public Drawable image;
	public String imageLink;
	public String imageLink480x75;
	public String imageLink640x100;
	public String link;
	public int type;
	}

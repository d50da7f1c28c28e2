package com.melneria.test;

public final class BuildConfig
	{
	public static final boolean DEBUG = false;
	}

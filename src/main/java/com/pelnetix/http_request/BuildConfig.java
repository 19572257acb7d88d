package com.pelnetix.http_request;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
	public static final boolean DEBUG = Boolean.parseBoolean("true");
	public static final String LIBRARY_PACKAGE_NAME = "com.pelnetix.http_request";
	public static final String BUILD_TYPE = "debug";
	public static final int VERSION_CODE = 21;
	public static final String VERSION_NAME = "0.3.0";
}

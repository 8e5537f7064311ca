/*
 * Holds fixed build constants: a release build type, a library package name, and debugging
 * switched off.
 */
package app.util;

public final class BuildInfo {

public static final String BUILD_TYPE="release";

public static final String LIBRARY_PACKAGE_NAME = "cn.misatix.data.business.base";

    public static final boolean DEBUG = false;
}

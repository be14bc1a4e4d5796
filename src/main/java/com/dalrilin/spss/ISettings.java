/*
 * Holds library-wide constants: license and customer strings, a version string and a demo flag.
 */
package com.dalrilin.spss;

public interface ISettings {
    public static final String LIBRARY_LICENSE = "demo";
    public static final String LIBRARY_CUSTOMER = "0123456789";

    public static final String LIBRARY_VERSION = "1.11";

    public static final boolean IS_LIBRARY_DEMO = true;
}

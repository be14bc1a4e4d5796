package com.dalrilin.spss;

/**
 * Marks the classes that write sav data.
 */
public interface DataConstants {
}

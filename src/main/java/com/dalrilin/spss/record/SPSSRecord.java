package com.dalrilin.spss.record;

/**
 * Base class of every record read from the dictionary of a sav file.
 */
public class SPSSRecord {
}

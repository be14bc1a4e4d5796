/*
 * A record type that adds no members beyond SPSSRecord.
 */
package com.dalrilin.spss.record;

public class FinalRecord extends SPSSRecord {
}

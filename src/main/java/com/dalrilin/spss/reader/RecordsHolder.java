/*
 * Stores records in one Vector per runtime class and keeps the order in which each class first
 * appeared. getRecords() therefore returns the records grouped by class in first-seen order, and
 * in insertion order within each class.
 */
package com.dalrilin.spss.reader;

import com.dalrilin.spss.record.SPSSRecord;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
* Readed records storage. This will hold readed records.
*/
public class RecordsHolder {

	/**
	 * Maps each record class to the Vector of its records.
	 */
	private Hashtable recordsStorage;
	
	/**
	 * Record classes in the order of their first record; it drives getRecords().
	 */
	private Vector classOrder;

	public RecordsHolder() {
		recordsStorage = new Hashtable();
		classOrder = new Vector();
	}

	public void addRecord(SPSSRecord record) {
		if (recordsStorage.containsKey(record.getClass())) {
			Vector curList = (Vector) recordsStorage.get(record.getClass());
			curList.add(record);
		} else {
			Vector newList = new Vector();
			newList.add(record);
			recordsStorage.put(record.getClass(), newList);
			// A class is added to the order only with its first record, so repeated records do not
			// duplicate it.
			classOrder.add(record.getClass());
		}
	}

	public Vector getRecords(Class clazz) {
		if (recordsStorage.containsKey(clazz)) {
			return (Vector) recordsStorage.get(clazz);
		} else {
			// An unknown class returns null, not an empty Vector, so callers must check for it.
			return null;
		}
	}
	
	/**
	 * Adding A1, B1 and A2 returns A1, A2, B1.
	 */
	public Vector getRecords() {
		Vector result = new Vector();
		for (Iterator i=classOrder.iterator(); i.hasNext(); ) {
			Class clazz = (Class)i.next();
			for (Iterator j=iterator(clazz); j.hasNext(); ) {
				result.add(j.next());
			}
		}
		return result;
	}

	public SPSSRecord getRecord(Class clazz, int index) {
		if (recordsStorage.containsKey(clazz)) {
			Vector curList = (Vector) recordsStorage.get(clazz);
			// An index outside the list makes Vector.get throw ArrayIndexOutOfBoundsException.
			return (SPSSRecord)curList.get(index);
		} else {
			return null;
		}
	}

	public Iterator iterator(Class clazz) {
		if (!recordsStorage.containsKey(clazz)) {
			return null;
		}
		return ((Vector) recordsStorage.get(clazz)).iterator();
	}
}

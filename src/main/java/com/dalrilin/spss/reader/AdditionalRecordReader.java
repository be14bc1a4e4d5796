package com.dalrilin.spss.reader;

import com.dalrilin.spss.record.AdditionalRecord;
import com.dalrilin.spss.record.SPSSRecord;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Reader for SPSS 'Additional' record type
 * 
 */
public class AdditionalRecordReader implements IRecordReader {
	private SPSSInputStream in;
	private static Hashtable readers = new Hashtable();
	private static Hashtable initializers = new Hashtable();

	public AdditionalRecordReader(SPSSInputStream in) {
		this.in = in;
		// Runs on every construction, but only fills subtypes that have no reader yet, so custom
		// registrations are kept.
		initDefaultReaders();
	}
	
	private void initDefaultReaders() {
		initDefaultReader(3, SpecificInfoReader.class); 
		initDefaultReader(4, SpecificFloatInfoReader.class);
		initDefaultReader(5, VariableSetsReader.class);
		initDefaultReader(7, MultiResponseReader.class);
		initDefaultReader(11, VariableParamsReader.class);
		initDefaultReader(13, ExtendedNamesReader.class);
		initDefaultReader(14, ExtendedStringsReader.class);
		initDefaultReader(16, NumberOfCasesReader.class);
		initDefaultReader(17, DatasetAttributesReader.class); 
		initDefaultReader(18, VariableAttributesReader.class);
		initDefaultReader(21, ExtendedValueLabelsReader.class);
	}
		
	/**
	 * A default that fails registration is silently skipped; its subtype is then read by
	 * UnknownAdditionalRecordReader.
	 */
	private void initDefaultReader(int subType, Class readerClass) {
		if (!readers.containsKey(new Integer(subType))){
			try {
				registerReader(subType, readerClass);
			} catch (WrongReaderException e) {
			
			}
		}
	}

	/**
	 * Read 'Additional'
	 * @return record read by the reader registered for the subtype
	 * @throws IOException if reading fails or the subtype reader can't be created
	 */
	public SPSSRecord read() throws IOException {
		SPSSRecord record = null;
		// The subtype code comes first and selects the reader; the chosen reader consumes the rest
		// of the record from the same stream.
		int subType = in.readInt();
		
		IRecordReader reader;
		try {
			reader = getRecordReader(subType);
		} catch (WrongReaderException e) {
			throw new IOException(e.getMessage());
		}
		
		record = reader.read();
		// Only AdditionalRecord results get the subtype stamped on them.
		if (record instanceof AdditionalRecord) {
			((AdditionalRecord) record).setSubTypeCode(subType);
		}
		
		return record;
	}

	private IAdditionalRecordReader getRecordReader(int subType) throws WrongReaderException {
		IAdditionalRecordReader reader = null;
		
		if (readers.containsKey(new Integer(subType))) {
			// A new reader instance is created for every record, and its initializer, if any, runs
			// on that fresh instance each time.
			reader = instantiateReader(readers.get(new Integer(subType)), subType);
			if (initializers.containsKey(new Integer(subType))) {
				initReader(reader, initializers.get(new Integer(subType)));
			}
		} else {
			// Subtypes with no registered reader are still consumed, through
			// UnknownAdditionalRecordReader.
			reader = new UnknownAdditionalRecordReader(in);
		}
		
		return reader;
	}

	private void initReader(IAdditionalRecordReader reader, Object initializer) throws WrongReaderException {
		if (initializer instanceof IAdditionalReaderEvent) {
			IAdditionalReaderEvent init = (IAdditionalReaderEvent)initializer;
			try {
				init.created(reader);
			}catch(Exception e) {
				// Any exception thrown by the initializer becomes WrongReaderException, which
				// read() reports as IOException.
				throw new WrongReaderException("Can't initialize " + reader.getClass() + ".\r\n" + e.getMessage());
			}
		} else {
			throw new WrongReaderException("Object registered as " + reader.getClass() + " initializer should implement IAdditionalReaderEvent");
		}
	}

	private IAdditionalRecordReader instantiateReader(Object reader, int subType) throws WrongReaderException {
		IAdditionalRecordReader result;
		if (reader instanceof Class) {
			Class readerClass = (Class)reader;
			try {
				// The reader class needs a public constructor taking exactly one SPSSInputStream;
				// getConstructor does not find non-public ones.
				result = (IAdditionalRecordReader)readerClass.getConstructor(new Class[]{SPSSInputStream.class}).newInstance(new Object[]{in});
			} catch (Exception e) {
				throw new WrongReaderException("Can't instantiate reader for " + subType + " subtype.\r\n" + e.getMessage());
			}
		} else {
			throw new WrongReaderException("Object registered as reader should be Class while actually is " + reader.getClass());
		}
		return result;
	}

	/**
	 * Register additional record reader class (should implement IAdditionalRecordReader interface) for additional subtype code
	 * @param subType additional record subtype code
	 * @param reader class of reader performing specific record parsing 
	 * @throws WrongReaderException thrown if class specified does not implement IAdditionalRecordReader
	 */
	public static void registerReader(int subType, Class reader) throws WrongReaderException {
		// Registering the same class again does nothing; a different class replaces the existing
		// mapping, including a default.
		if (readers.containsKey(new Integer(subType)) && readers.get(new Integer(subType)).equals(reader)) return;
		
		if (IAdditionalRecordReader.class.isAssignableFrom(reader)) {
			readers.put(new Integer(subType), reader);
		} else {
			throw new WrongReaderException("Reader must implement IAdditionalRecordReader interface");
		}
	}
	
	/**
	 * Register object, which will be called when reader instantiated
	 * @param subType subtype code
	 * @param initializer object should implement IAdditionalReaderEvent
	 */
	public static void registerInitializer(int subType, IAdditionalReaderEvent initializer) {
		// Replaces any earlier initializer for the subtype; a null initializer makes Hashtable
		// throw NullPointerException.
		initializers.put(new Integer(subType), initializer);
	}
	
	/**
	 * Get initializer object
	 * @param subType subtype code
	 * @return registered initializer or null if there is none
	 */
	public static IAdditionalReaderEvent getInitializer(int subType) {
		Object init = initializers.get(new Integer(subType));
		IAdditionalReaderEvent result = null;
		if (init instanceof IAdditionalReaderEvent) result = (IAdditionalReaderEvent)init;
		return result;
	}
	
	/**
	 * Unregister additional record initializer
	 * @param subType subtype code
	 */
	public static void removeInitializer(int subType) {
		initializers.remove(new Integer(subType));
	}
	
	/**
	 * Unregister additional record reader
	 * @param subType subtype code
	 */
	public static void removeReader(int subType) {
		// Removing a default reader lasts only until the next AdditionalRecordReader is
		// constructed, which registers the default again.
		readers.remove(new Integer(subType));
	}
}

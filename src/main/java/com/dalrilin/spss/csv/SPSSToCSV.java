package com.dalrilin.spss.csv;

import com.dalrilin.spss.reader.SPSSReader;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * SPSSToCSV converts SPSS data file to CSV using
 *    variable print formats.<br>
 * SPSSToCSV has no options for 
 * data filtering or conversion, it writes all values and all variables
 * with no any changes.<br>
 * SPSSToCSV uses SPSSReader for reading data and
 * CSVGenerator for writing CSV file.<br>
 * SPSSToCSV may be substituted by direct SPSSReader - CSVGenerator 
 * combination controlled by user.<br> 
 * SPSSToCSVImpl - implementation of SPSSToCSV - it has all
 * methods of SPSSToCSV public.
 * @see SPSSReader
 * @see CSVGenerator
 */
public class SPSSToCSV {
    /**
     * Every method forwards to this object, which holds the actual reader and generator.
     */
    private SPSSToCSVImpl impl;
    /**
         * Creates convertor from input data and output csv generator
         * @param reader - input SPSS data
         * @param generator - output csv data
     *
         */
    public SPSSToCSV(SPSSReader reader, CSVGenerator generator) {
        impl = new SPSSToCSVImpl(reader, generator);
    }
    /**
         * Creates convettor from input file to output file without any
         * additional parameters.
         * Uses reader and generator with charset given for csv and SPSS.
         *
         * @param sourceFile - source SPSS file name
         * @param resultFile - result CSV file name
         * @param charset - charset used for creating csv and reading SPSS file
         */
    public SPSSToCSV(String sourceFile, String resultFile, String charset)  throws FileNotFoundException, IOException {
        // Opens the SPSS file and creates or truncates the CSV file at once, before Process is
        // called.
        impl = new SPSSToCSVImpl(sourceFile, resultFile, charset);
    }
    /**
         * 
         * @return  internal reader
         */
    public SPSSReader getReader() {
        return impl.getReader();
    }
    /**
         * Sets up the reader, substituting one that created in constructor
     * @param reader new reader
         */
    public void setReader(SPSSReader reader) {
        // Process closes both reader and generator, so fresh ones are needed to run again.
        impl.setReader(reader);
    }
    /**
         * 
         * @return internal generator
         */
    public CSVGenerator getGenerator() {
        return impl.getGenerator();
    }
    /**
         * Set up the generator, substituting one that created in constuctor
     * @param generator new generator
         */
    public void setGenerator(CSVGenerator generator) {
        impl.setGenerator(generator);
    }
    /**
         * Performs read-write loop
         */
    public void Process() throws IOException {
        // The conversion runs once per reader and generator pair, because both are closed at the
        // end.
        impl.Process();
    }
}

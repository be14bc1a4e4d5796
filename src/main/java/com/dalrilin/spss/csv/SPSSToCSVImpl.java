package com.dalrilin.spss.csv;

import com.dalrilin.spss.reader.SPSSReader;
import com.dalrilin.spss.variable.SPSSVariable;
import com.dalrilin.spss.variable.VariableFormat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.TimeZone;

/**
 * SPSSToCSVImpl converts SPSS data file to CSV using variable print formats.<br>
 * SPSSToCSVImpl has no options for 
 * data filtering or conversion, it writes all values and all variables
 * with no any changes.<br>
 * SPSSToCSVImpl uses SPSSReader for reading data and
 * CSVGenerator for writing CSV file.<br>
 * @see SPSSReader
 * @see CSVGenerator
 */
public class SPSSToCSVImpl {
    private SPSSReader reader;
    private CSVGenerator generator;
    
    /**
     * Creates convertor from input data and output csv generator
     * @param reader - input SPSS data
     * @param generator - output csv data
     */
    public SPSSToCSVImpl(SPSSReader reader, CSVGenerator generator) {
        this.reader = reader;
        this.generator = generator;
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
    public SPSSToCSVImpl(String sourceFile, String resultFile, String charset) throws FileNotFoundException, IOException {
        // The same charset serves for reading the SPSS file and writing the CSV. The output file
        // is created or truncated here.
        this(new SPSSReader(sourceFile, charset), new CSVGenerator(new FileOutputStream(new File(resultFile)), charset));
    }
    /**
     * @return  internal reader
     */
    public SPSSReader getReader() {
        return reader;
    }
    /**
     * Sets up the reader, substituting one that created in constructor
     * @param reader new reader
     */
    public void setReader(SPSSReader reader) {
        this.reader = reader;
    }
    /**
     * @return internal generator
     */
    public CSVGenerator getGenerator() {
        return generator;
    }
    /**
     * Set up the generator, substituting one that created in constuctor
     * @param generator new generator
     */
    public void setGenerator(CSVGenerator generator) {
        this.generator = generator;
    }
    /**
     * Performs read-write loop
     */
    public void Process() throws IOException {
        // GMT stays the JVM default through the whole loop, so dates are read and written in the
        // same zone.
        TimeZone tz = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        
        try {
            // One field per variable, so each case read becomes exactly one CSV row.
            generator.setRowFieldsCount(this.reader.getVariables().size());
        
            while(reader.read()) {
                for (int i = 0; i < reader.getVariables().size(); i++) {
                    Object value = reader.getValue(i);
                    VariableFormat pf = ((SPSSVariable)reader.getVariables().get(i)).getPrintFormat();
                    // Values are dispatched by type. Any value that is neither String nor Date must be
                    // a Double, or the cast fails.
                    if (value instanceof String) {
                        generator.putString((String)value, pf);
                    } else if (value instanceof Date) {
                        generator.putDate((Date)value, pf);
                    } else {
                        generator.putDouble(((Double)value).doubleValue(), pf);
                    }
                }
            
            }
        } finally {
            // Both are closed here, after all cases are written or when one fails, and cannot be
            // used again. The previous default zone is restored only after closing.
            try {
                generator.close();
                reader.close();
            } finally {
                TimeZone.setDefault(tz);
            }
        }
    }
}

package com.dalrilin.spss.reader;

import com.dalrilin.spss.record.SPSSRecord;

import java.io.IOException;

/**
* This is a simple record reader interface
* for the header stream of the SPSS sav format.
*/
public interface IRecordReader {

    public SPSSRecord read() throws IOException;

}

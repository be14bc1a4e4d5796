package com.dalrilin.spss.reader;

import com.dalrilin.spss.record.FinalRecord;
import com.dalrilin.spss.record.SPSSRecord;

import java.io.IOException;

/**
* This is a final record reader for the
* header stream of the SPSS sav format.
*/
public class FinalRecordReader implements IRecordReader {

    private SPSSInputStream in;

    public FinalRecordReader(SPSSInputStream in) {
        this.in = in;
    }

    public SPSSRecord read() throws IOException {
        in.readInt();	//	skip filler int
        return new FinalRecord();
    }

}

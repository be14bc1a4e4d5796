package com.dalrilin.spss.reader;

/**
* Additional record reader interface. Record reader implementations with additional information
* should implement this interface.
*/
public interface IAdditionalRecordReader extends IRecordReader {

}

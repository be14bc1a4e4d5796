package com.dalrilin.spss.reader;

/**
* Additional reader event interface. Called when an additional record reader is created.
*/
public interface IAdditionalReaderEvent {

	void created(IAdditionalRecordReader reader);

}

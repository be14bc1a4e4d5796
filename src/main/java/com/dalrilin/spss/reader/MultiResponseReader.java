/*
 * Reads the multiple-response sets record and parses its text into MultiResponseGroup objects. The
 * text holds one set per line, as name=definition. The definition starts with a type token; a
 * token containing D is followed by the counted value. Next comes a byte length, a label of
 * exactly that many bytes, and then the member variables separated by spaces.
 */
package com.dalrilin.spss.reader;

import com.dalrilin.spss.record.MultiResponseGroup;
import com.dalrilin.spss.record.MultiResponseRecord;
import com.dalrilin.spss.record.SPSSRecord;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Vector;

/**
 * This is a multi response reader for the
 * header stream of the SPSS sav format.
 */
public class MultiResponseReader extends BaseAdditionalRecordReader implements IAdditionalRecordReader {

    public MultiResponseReader(SPSSInputStream in) {
        super(in);
    }

    public SPSSRecord read() throws IOException {
		MultiResponseRecord result = new MultiResponseRecord();
        readCommonParams(result);
		result.setRawMultiResponseDefinition(
            in.readString(result.getDataTypeCode() * result.getNumberOfElements())
        );
        parse(result);
        return result;
    }

    private void parse(MultiResponseRecord record) {
    	String multiResponseDefinition = record.getRawMultiResponseDefinition();
    	Vector groups = new Vector();
    	// The charset is needed because the label length is measured in encoded bytes, not
    	// characters.
    	Charset charset = in.getCharset() == null ? Charset.defaultCharset() : Charset.forName(in.getCharset());
    	String separator = "\n";
    	// One carriage return anywhere switches the line separator to CRLF for the whole payload.
    	if (multiResponseDefinition.indexOf("\r") != -1) {
    		separator = "\r\n";
    	}
    	String [] defArr = split(multiResponseDefinition, separator);
    	for (int i=0; i < defArr.length; i++) {
    		String curDef = defArr[i];
    		if (curDef.trim().length() == 0) {
    			continue;
    		}
    		MultiResponseGroup curGroup = new MultiResponseGroup();
    		String groupName = curDef.substring(0, curDef.indexOf("="));
    		String definition = curDef.substring(curDef.indexOf("=")+1);
    		String [] descriptions = split(definition, " ");
    		curGroup.setGroupName(groupName);
    		// Any D in the first token marks the set as dichotomous, and the next token is taken
    		// as its counted value.
    		if (descriptions[0].indexOf("D") != -1) {
    			curGroup.setDichotomous(true);
    			curGroup.setDichotomyValue(descriptions[1]);
    		} else {
    			curGroup.setDichotomous(false);
    		}
    		// The number before the label is the label's length in bytes, so the label may hold spaces.
    		int lengthIndex = curGroup.isDichotomous() ? 2 : 1;
    		int labelStart = 0;
    		// The label start skips the tokens up to and including the length, plus one space
    		// after each; for "C 5 hello v1 v2", lengthIndex is 1 and labelStart is 4, so the
    		// remaining text is "hello v1 v2".
    		for (int j=0; j <= lengthIndex; j++) {
    			labelStart += descriptions[j].length() + 1;
    		}
    		// Slicing happens on bytes, so a label with multi-byte characters is cut at the
    		// declared byte length.
    		byte [] rest = definition.substring(labelStart).getBytes(charset);
    		// In the example, the length 5 takes "hello" as the label.
    		int labelLength = Integer.parseInt(descriptions[lengthIndex]);
    		curGroup.setLabel(new String(rest, 0, labelLength, charset));
    		// Whatever follows the label is trimmed and split on spaces, giving v1 and v2 in the
    		// example.
    		curGroup.setVariables(split(new String(rest, labelLength, rest.length - labelLength, charset).trim(), " "));
    		groups.add(curGroup);
    	}
    	record.setMultiResponseGroups(groups);
    }
}

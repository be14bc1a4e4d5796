package com.dalrilin.spss.reader;

import com.dalrilin.spss.record.MultiResponseGroup;
import com.dalrilin.spss.record.MultiResponseRecord;
import com.dalrilin.spss.record.SPSSRecord;

import java.io.IOException;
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
    	String multiReponseDefinition = record.getRawMultiResponseDefinition();
    	Vector groups = new Vector();
    	String separator = "\n";
    	if (multiReponseDefinition.indexOf("\r") != -1) {
    		separator = "\r\n";
    	}
    	String [] defArr = split(multiReponseDefinition, separator);
    	for (int i=0; i < defArr.length; i++) {
    		String curDef = defArr[i];
    		if (curDef.trim().length() == 0) {
    			continue;
    		}
    		MultiResponseGroup curGroup = new MultiResponseGroup();
    		String groupName = curDef.substring(0, curDef.indexOf("="));
    		String [] descriptions = split(curDef.substring(curDef.indexOf("=")+1), " ");
    		curGroup.setGroupName(groupName);
    		if (descriptions[0].indexOf("D") != -1) {
    			curGroup.setDichotomous(true);
    			curGroup.setDichotomyValue(descriptions[1]);
    		} else {
    			curGroup.setDichotomous(false);
    		}
    		if (curGroup.isDichotomous()) {
    			curGroup.setLabel(descriptions[3]);
    		} else {
    			curGroup.setLabel(descriptions[2]);
    		}
    		int varArraySize = curGroup.isDichotomous() ? 4 : 3;
    		String [] varArr = new String[descriptions.length - varArraySize];
    		for (int j=3; j < descriptions.length; j++) {
    			if (curGroup.isDichotomous() && j == 3) {
    				continue;
    			}
    			varArr[j-varArraySize] = descriptions[j].trim();
    		}
    		curGroup.setVariables(varArr);
    		groups.add(curGroup);
    	}
    	record.setMultiResponseGroups(groups);
    }
}

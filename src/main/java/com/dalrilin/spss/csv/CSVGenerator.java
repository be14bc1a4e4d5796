package com.dalrilin.spss.csv;

import com.dalrilin.spss.variable.VariableFormat;

import java.io.IOException;
import java.io.OutputStream;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * CSVGenerator used to create CSV file.                                                  <br>
 * CSVGenerator does not perform any caching causing number of output operations equal    <br>
 * to number of writed values. Caching must be implemented separately if needed.<br>
 * Fields may be string, date or numeric type.                                            <br>
 * CSVGenerator uses CSVOptions for constructing CSV file.                              <br>
 * CSVGenerator also uses locale and charset or creating corresponding file -            <br>
 * these parameters should be set explicitly.                                                                                       <br>
 * <ul>
 * <li>Formation of the number specified with regard of local settings:</li>
 * <li>Number of digits after comma is taken from decplaces field of numeric type</li>
 * </ul>
 */
public class CSVGenerator {
    /**
     * Options are read at each write, except escapes and replacements, which are copied once on
     * the first value.
     */
    private CSVOptions options;
    private OutputStream output;
    private String charset;
    private Locale locale = Locale.getDefault();
    /**
     * Stays -1 until setRowFieldsCount is called. With -1 or 1 the counter wraps after every
     * value, so each value starts a new row.
     */
    private int rowFieldsCount;
    /**
     * Counts values written in the current row and goes back to 0 once the row is full.
     */
    private int currentFieldsCount = 0;
    /**
     * Built lazily from the options in force when the first value is written. Later changes to the
     * options do not reach them.
     */
    private String []escape;
    private String []replacement;
    /**
     * Keeps the rows delimiter from being written before the very first value.
     */
    private boolean firstRow = true;
    
    /**
     * Generator intialization: output stream, charset and csv options.   <br>
     * Empty charset means platform default encoding
     * @param stream - output stream for single file
     * @param c encoding
     * @param op csv options
     */
    public CSVGenerator(OutputStream stream, String c, CSVOptions op) {
        options = op;
        output = stream;
        charset = c;
        this.rowFieldsCount = -1;
    }
    /**
     * Generator intialization: output stream, charset and csv default options.   <br>
     * Empty charset means platform default encoding
     * @param stream - output stream for single file
     * @param charset - caharset
     */    
    public CSVGenerator(OutputStream stream, String charset) {
        this(stream, charset, CSVOptions.getDefault());
    }
    /**
     * Generator intialization: output stream and default csv options.   <br>
     * Encoding be default will be platform default encoding
     * @param stream - output stream for single file
     */    
    public CSVGenerator(OutputStream stream) {
        this(stream, "", CSVOptions.getDefault());
    }
    /**
     * Generator intialization: output stream and csv options.   <br>
     * Encoding be default will be platform default encoding
     * @param stream - output stream for single file
     * @param options - CSV options
     */
    public CSVGenerator(OutputStream stream, CSVOptions options) {
        this(stream, "", options);
    }
    /**
     * 
     * @return The row field number
     */
    public int getRowFieldsCount() {
        return rowFieldsCount;
    }
    /**
     * Sets field number of output variables for CSV file.
     * If the number of values variable is not equal to fieldcount,
     * result file may be incorrect
     * @param fieldcount field number in a row
     */
    public void setRowFieldsCount(int fieldcount) {
        rowFieldsCount = fieldcount;
    }
    /**
     * Puts floating point value stored in "value" parameter taking into account
     * the decimal accuracy.
     * The state of thr parameter "locale" is taken into account.
     * @param value - double value
     * @param vf - format for this value - should be valid double format
     * @exception IOException if put or write error
     */
    public void putDouble(double value, VariableFormat vf) throws IOException {
        // A new NumberFormat per value follows the current locale, grouping separators included.
        // Example: 1234.5678 with 2 decimal places in Locale.US gives "1,234.57". The decimal
        // places only cap the fraction digits, so 2.5 stays "2.5".
        NumberFormat f = NumberFormat.getInstance(locale);
        f.setMaximumFractionDigits(vf.getDecimalPlaces());
        formatAndPrint(new Double(value), f);
    }
    /**
     * With no format the value's toString is used. Escaping must come before quoting, or the added
     * quote characters would be escaped too.
     */
    private void formatAndPrint(Object object, Format f) throws IOException {
        String s = null;
        if (f != null) {
            s = f.format(object);
        } else {
            s = object.toString();
        }
        putQuoted(enquote(escape(s)));
    }
    /**
     * Puts date value.
     * The dates written as strings with date format
     * corresponding to printFormat field
     * @param date - to print
     * @param fmt - print format
     * @exception IOException if writing error
     */
    public void putDate(java.util.Date date, VariableFormat fmt) throws IOException {
        // SimpleDateFormat takes the default zone when it is built, so the switch to GMT must
        // surround its creation. While it lasts, the default zone is changed for the whole JVM.
        TimeZone tz = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        String pattern = getDateFormat(fmt.getFormatType());
        // SimpleDateFormat has no letter for the quarter, and its week follows the locale: the quarter
        // is filled in from the month, the week as SPSS counts it (1 to 7 January is week 1).
        if (pattern.indexOf('q') != -1 || pattern.indexOf("ww") != -1) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            pattern = pattern.replace("q", "'" + (calendar.get(Calendar.MONTH) / 3 + 1) + "'")
                    .replace("ww", "'" + ((calendar.get(Calendar.DAY_OF_YEAR) - 1) / 7 + 1) + "'");
        }
        try {
            formatAndPrint(date, new SimpleDateFormat(pattern));
        } finally {
            TimeZone.setDefault(tz);
        }
    }
    /**
     * Puts string value
     * @param value String for put
     * @param fmt - print format
     * @exception IOException if writing error
     */    
    public void putString(String value, VariableFormat fmt) throws IOException {
        // The print format is not used for strings; the text is only escaped and quoted.
        formatAndPrint(value, null);
    }
    // type is the SPSS format code: format type, width and decimals packed into one int
    private String getDateFormat(int type) {
        // Any code not listed below falls back to this date-time pattern.
        String result = "dd-MMM-yyyy HH:mm:ss";
        switch (type) {
            case 1313536:
                result = "dd-MMM-yyyy";
                break;
            case 1378304:
                result = "HH:mm:ss";
                break;
            case 1446912:
                result = "dd-MMM-yyyy HH:mm:ss";
                break;
            case 1509376:
                result = "MM/dd/yy";
                break;
            case 1574144:
                result = "yyDDD";
                break;
            case 1902080:
                result = "q 'Q' yy";
                break;
            case 1836544:
                result = "MMM yy";
                break;
            case 1968128:
                result = "ww 'WK' yy";
                break;
            case 1313024:
                result = "dd-MMM-yy";
                break;
            case 1377536:
                result = "HH:mm";
                break;
            case 1446144:
                result = "dd-MMM-yyyy HH:mm";
                break;

            case 1509888:
                result = "MM/dd/yyyy";
                break;
            case 1574656:
                result = "yyyyDDD";
                break;
            case 1902592:
                result = "q 'Q' yyyy";
                break;
            case 1837056:
                result = "MMM yyyy";
                break;
            case 1968640:
                result = "ww 'WK' yyyy";
                break;
            
            case 2492416:
                result = "dd.MM.yy";
                break;
            case 2492928:
                result = "dd.MM.yyyy";
                break;
            case 1447682:
                result = "dd-MMM-yyyy HH:mm:ss:SS";
                break;
            case 1379074:
                result = "HH:mm:ss:SS";
                break;
                
            case 1640704:
                result = "DDD HH:mm";
                break;
            case 1641472:
                result = "DDD HH:mm:ss";
                break;
            case 1642242:
                result = "DDD HH:mm:ss:SS";
                break;
                
            case 1704704:
                result = "EEE";
                break;
            case 1706240:
                result = "EEEEEEEE";
                break;
                
            case 1770240:
                result = "MMM";
                break;
            case 1771776:
                result = "MMMMMMMM";
                break;
        }
        return result;
    }
    /**
     * Writes the records delimiter before every value except a row's first, and the rows delimiter
     * before each row's first value except the first row's. Nothing follows the last value.
     * Example: with 2 fields per row, a, b, c gives "a","b"\r\n"c".
     */
    private void putQuoted(String what) throws IOException {
        if (currentFieldsCount > 0) {
            what = options.getRecordsDelimeter() + what;
        } else if (currentFieldsCount == 0 && !this.firstRow) {
            what = options.getRowsDelimeter() + what;
        }

        if (firstRow) {
            firstRow = false;
        }

        currentFieldsCount++;
        if (currentFieldsCount >= rowFieldsCount) {
            currentFieldsCount = 0;
        }
        
        // null, or the empty string passed by the constructors, selects the platform default
        // encoding.
        if (charset == null || charset == "") {
            output.write(what.getBytes());
        } else {
            // An unknown charset name fails here as UnsupportedEncodingException, on every write.
            output.write(what.getBytes(charset));
        }
    }
    /**
     * The quote string goes on both ends; an empty quote writes the value bare.
     */
    private String enquote(String what) {        
        return options.getQuote() + what + options.getQuote();
    }
    /**
     * Replacements run one after another in the order of the escapes string. Text inserted by an
     * earlier replacement is therefore seen by later escape characters, so that order matters.
     */
    private String escape(String what) {
        if (escape == null) {
            initEscapes();
        }
        String src = what;
        for (int i = 0; i < escape.length; i++) {
            src = replace(src, escape[i], replacement[i]);
        }
        return src;
    }
    /**
     * Every occurrence is replaced, left to right, without rescanning inserted text. replace_what
     * must not be empty, or indexOf keeps returning 0 and the loop never ends; here it is always
     * one character.
     */
    private String replace(String source, String replace_what, String replace_with) {
        String result = "";
        int index;
        String src = source;

        index = src.indexOf(replace_what);
        while (index >= 0) {
            result += src.substring(0, index);
            result += replace_with;
            src = src.substring(index + replace_what.length());
            index = src.indexOf(replace_what);
        }

        result += src;
        return result;
    }
    /**
     * Escape i maps to replacement characters 2i and 2i+1. Example: 5 escapes need at least 10
     * replacement characters, else charAt throws StringIndexOutOfBoundsException.
     */
    private void initEscapes() {
        escape = new String[options.getEscapes().length()];
        replacement = new String[options.getEscapes().length()];
        for (int i = 0; i < options.getEscapes().length(); i++) {
            escape[i] = new String((new char[]{options.getEscapes().charAt(i)})); 
            replacement[i]  = new String(new char[]{options.getReplacements().charAt(i * 2), options.getReplacements().charAt(i*2 + 1)});
        }
    }
    /**
     * Getter for value of property csvOptions.
     * @return Value of property csvOptions.
     */
    public CSVOptions getOptions() {
        return options;
    }
    /**
     * Setter for property csvOptions.
     * @param options New value of property csvOptions.
     */
    public void setOptions(CSVOptions options) {
        this.options = options;
    }
    /** Getter for property charset.
     * @return Value of property charset.
     */
    public String getCharset() {
        return charset;
    }
    /** Setter for property charset.
     * @param charset New value of property charset.
     */
    public void setCharset(String charset) {
        this.charset = charset;
    }
    /** Getter for property locale.
     * @return Value of property locale.
     */
    public Locale getLocale() {
        return locale;
    }
    /** Setter for property locale.
     * @param locale New value of property locale.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }
    
    /**
     * Only closes the stream; no final rows delimiter is written.
     */
    public void close() throws IOException {
        output.close();
    }
    
}

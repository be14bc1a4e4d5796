package com.dalrilin.spss.csv;

/**
 * CSVOptions used for setting csv file creation process.<br>
 * In CSV files, certain characters need to be escaped in some way.<br>
 * Every character of the escapes string found in a value is replaced
 * by the two characters at the same position in the replacements string.<br>
 * Default escapes and their replacements:<br>
 *
 * <table border="1">
 * <tr><th>Special character</th><th>Replacement</th></tr>
 * <tr><td>carriage return - \r</td><td>\\r</td></tr>
 * <tr><td>newline - \n</td><td>\\n</td></tr>
 * <tr><td>tab - \t</td><td>\\t</td></tr>
 * <tr><td>backslash - \\</td><td>\\\\</td></tr>
 * <tr><td>double quote - \"</td><td>\\\"</td></tr>
 * </table>
 *
 * The implementation of replaces is provided in the CSVGenerator class
 */
public class CSVOptions {
    /**
     * recordsDelimeter separates values within a row; rowsDelimeter separates rows and is never
     * written after the last one.
     */
    private String recordsDelimeter;
    private String rowsDelimeter;
    private String quote;
    private String escapes;
    /**
     * Must hold exactly two characters for each character of escapes, in the same order.
     */
    private String replacements;
/**
     * Creates new CSVOptions with "\r\n" rows delimeter
     * @param recordsDelimeter - string for separate the values in single row
     * @param quote - string used for quoting values
     * @param escapes - string designated the escape characters
     * @param replacements - two characters for every escape character
     */
    public CSVOptions(String recordsDelimeter, String quote, String escapes, String replacements) {
        // Rows end with carriage return plus line feed unless given otherwise.
        this(recordsDelimeter, quote, escapes, replacements, "\r\n");
    }
    /**
     * Creates new CSVOptions
     * @param recordsDelimeter - string for separate the values in single row
     * @param quote - string used for quoting values
     * @param escapes - string designated the escape characters
     * @param replacements - two characters for every escape character
     * @param rowsDelimeter - string for separate the rows
     */
    public CSVOptions(String recordsDelimeter, String quote, String escapes, String replacements, String rowsDelimeter) {
        this.recordsDelimeter = recordsDelimeter;
        this.quote = quote;
        this.escapes = escapes;
        this.replacements = replacements;
        this.rowsDelimeter = rowsDelimeter;
    }
        /**
         * Creates new CSVOptions with default escapes and replacements
         * @param recordsDelimeter
         * @param quote
         */
        public CSVOptions(String recordsDelimeter, String quote) {
            // Five escape characters and ten replacement characters, each a backslash followed by
            // a letter or by the escaped character. The backslash comes first, so the backslashes
            // added for the others are not escaped again. Example: the newline at index 2 maps to
            // replacement characters 4 and 5.
            this(recordsDelimeter, quote, "\\\r\n\t\"", "\\\\\\r\\n\\t\\\"");
        }
        /**
         * Creates new CSVOptions with <b>"</b> quote
         * @param recordsDelimeter
         * @param escapes
         * @param replacements
         */
        public CSVOptions(String recordsDelimeter, String escapes, String replacements) {
            this(recordsDelimeter, "\"", escapes, replacements);
        }
        /**
         * Creates new CSVOptions with <b>"</b> quote
         * @param delimeter
         */
        public CSVOptions(String delimeter) {
            this(delimeter, "\"");
        }
        /**
         * Creates new CSVOptions with "," delimeter
         */
        public CSVOptions() {
            // Comma delimiter, double quote, default escapes and CRLF rows.
            this(",");
        }
        /**
         * Returns default CSVOptions        
         * @returns new CSVOptions() 
         */
        public static CSVOptions getDefault() {
            // Returns a new instance on each call, so changing it does not affect other
            // generators.
            return new CSVOptions();
        }        
    /**
     * Getter for records delimete property.
     * @return Value of property recordsDelimeter.
     */
    public String getRecordsDelimeter() {
            return recordsDelimeter;
        }
        /**
         * Setter for property recordsDelimeter.
         * @param recordsDelimeter New value of property recordsDelimeter.
         */
        public void setRecordsDelimeter(String recordsDelimeter) {
            this.recordsDelimeter = recordsDelimeter;
        }
    /**
     * Returns value for rows delimeter
     * @return string value
     */
    public String getRowsDelimeter() {
        return this.rowsDelimeter;
    }
    /**
         * Set value for rows delimter
         * @param rowsDelimeter
         */
        public void setRowsDelimeter(String rowsDelimeter) {
            this.rowsDelimeter = rowsDelimeter;
        }
        /**
         * Getter for property quote.
         * @return Value of property quote.
         */
        public String getQuote() {
            return quote;
        }
        /**
         * Setter for property quote.
         * @param quote New value of property quote.
         */
        public void setQuote(String quote) {
            this.quote = quote;
        }
        /**
         * Getter for property escapes.
         * @return Value of property escapes.
         */
        public String getEscapes() {
            return escapes;
        }
        /**
         * Setter for property escapes.
         * @param escapes New value of property escapes.
         */
        public void setEscapes(String escapes) {
            // A generator that has already written a value keeps the escapes it copied then.
            this.escapes = escapes;
        }
        /**
         * Getter for property replacements.
         * @return Value of property replacements.
         */
        public String getReplacements() {
            return replacements;
        }
        /**
         * Setter for property replacements.
         * @param replacements New value of property replacements.
         */
        public void setReplacements(String replacements) {
            this.replacements = replacements;
        }
}

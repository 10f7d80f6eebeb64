/*
 * Reads text lines from a supplied InputStream, either splitting each line on commas or counting
 * vCard end markers. Each method reads to the end and closes the stream in finally. One instance
 * therefore supports a single call; a second call reads from a closed stream.
 */
package com.miralix.android.divvydrive.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CSVFile {

    public InputStream inputStream;

    public CSVFile(InputStream inputStream){
        this.inputStream = inputStream;
    }

    /**
     * Returns a raw List of String[] rows. The split is a plain comma split with no quote
     * handling, and trailing empty fields are dropped, so "a,b,," gives [a, b] and an empty line
     * gives [""].
     */
    public List read(){
        List resultList = new ArrayList();
        // An InputStreamReader without a charset uses the platform default encoding.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            String csvLine;
            while ((csvLine = reader.readLine()) != null) {
                String[] row = csvLine.split(",");
                resultList.add(row);
            }
        }
        catch (IOException ex) {
            // Read errors surface as an unchecked RuntimeException carrying the original
            // exception's text, not attached as its cause.
            throw new RuntimeException("Error in reading CSV file: "+ex);
        }
        finally {
            try {
                inputStream.close();
            }
            catch (IOException e) {
                throw new RuntimeException("Error while closing input stream: "+e);
            }
        }
        return resultList;
    }

    public int count() throws IOException {
        int count = 0;
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            String csvLine;
            while ((csvLine = reader.readLine()) != null) {
                // Counts lines exactly equal to END:VCARD, which gives the number of vCard
                // entries; a line with leading or trailing spaces does not match.
                if(csvLine.equals("END:VCARD")) {
                    count++;
                }
            }
        }
        catch (IOException ex) {
            throw new RuntimeException("Error in reading CSV file: "+ex);
        }
        finally {
            try {
                inputStream.close();
            }
            catch (IOException e) {
                throw new RuntimeException("Error while closing input stream: "+e);
            }
        }
        return count;
    }
}

package ch.ti.app.resto;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Calendar;

/**
 * Static helpers for files in the app's private files directory. Every failure is only logged and
 * never thrown to the caller.
 */
class FileHandler {
    
    // Open a file and return its contents as a String
    static String getStringFromFile(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader br;
        String line;
        File sourceFile;

        // Stays null when the file is missing or unreadable. An empty file gives "".
        String fileString = null;
        
        sourceFile = new File(context.getFilesDir(), fileName);
        try {
            br = new BufferedReader(new FileReader(sourceFile));

            // Lines are rejoined with "\n", so "\r\n" endings come back as "\n" and the final
            // newline is dropped: "a\r\nb\n" reads as "a\nb".
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }

            fileString = sb.toString();

            if (fileString.endsWith("\n"))
                fileString = fileString.substring(0, fileString.length() - 1);

            fileString = new String(fileString.getBytes(), "UTF-8");            

            br.close();

            // A leading literal "null" is cut off: "null12" reads as "12".
            if (fileString.startsWith("null"))
                fileString = fileString.substring(4);

        } catch (FileNotFoundException e) {
            Log.v("resto", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.v("resto", "Error reading file: " + e.getMessage());
            fileString = null;
        }

        return fileString;
    }
    
    
    // Receives a String and saves it to file
    static void storeStringToFile(Context context, String inputString, String fileName) {
        File destFile;
        FileOutputStream fos;
        OutputStreamWriter osw;

        
        destFile = new File(context.getFilesDir(), fileName);

        try {
            // Truncates any existing file. With a null string the write fails after the file is
            // already emptied, so it later reads back as "".
            fos = new FileOutputStream(destFile);
            osw = new OutputStreamWriter(fos, "UTF-8");
            osw.write(inputString);
            osw.close();
        } catch (Exception e) {
            Log.v("resto", "Error writing file: " + e.getMessage());
        }
    }
    
    
    // Delete the cached menu files that are not from this or last week.
    // The cached menu files are named after the year and the week number
    // in the format YYYY-W-..., so the year and week encoded in the name
    // decide whether a file is deleted
    static void eraseOldFiles(Context context) {
        File folder;
        File[] files;
        String name;
        int filename_year;
        int filename_week;
        int thisYear;
        int thisWeek;
        int previousYear;
        int lastWeek;

        
        folder = context.getFilesDir();
        files = folder.listFiles();
        
        // Get the year and current week
        Calendar c = Calendar.getInstance();
        
        thisYear = c.get(Calendar.YEAR);
        thisWeek = c.get(Calendar.WEEK_OF_YEAR);
        previousYear = thisYear - 1;
        
        c.set(Calendar.YEAR, previousYear);
        lastWeek = c.getMaximum(Calendar.WEEK_OF_YEAR);
        
        // For every file in the app's storage area
        try {
            // A null result from listFiles, or the first name that doesn't parse as year-week-...,
            // throws here, and the catch ends the sweep for every remaining file.
            for (File file : files) {
                name = file.getName();

                // These names hold the saved settings and don't follow the year-week pattern, so
                // they must be skipped before parsing.
                if (! name.equals(RestoConstants.FILE_RESTO_CODE_INSTITUTE) &&
                        ! name.equals(RestoConstants.FILE_RESTO_CODE_SCHOOL) &&
                        ! name.equals(RestoConstants.FILE_RESTO_ID) &&
                        ! name.equals(RestoConstants.FILE_SCHOOL_LOCATION))  {

                    // Get the year and week encoded in the file name
                    // (the week number is not zero-padded)
                    filename_year = Integer.parseInt(name.substring(0, 4));
                    filename_week = Integer.parseInt(name.substring(5, name.indexOf('-', 5)));

                    // If the file is not from this or last week
                    if ( ( filename_year != thisYear ||
                                    (filename_week != thisWeek &&
                                    filename_week != thisWeek - 1)
                            )
                            &&
                            ! (filename_year == previousYear &&
                                filename_week == lastWeek && thisWeek == 1)
                            ) {

                        Log.v("resto", "Deleted file: " + name);
                        // Delete the file
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            Log.v("resto", "Error reading files to erase: " + e.getMessage());
        }
    }        
}

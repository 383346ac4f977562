/*
 * Stores and loads whole strings in the app's private files, one file per FileType name, logging
 * each step when LogController allows it. getFileData first calls createFileIfDoesNotExist, which
 * checks fileExists and on a miss persists an empty string, so a first read returns an empty
 * string instead of failing. Reading and writing both go through 128-character buffers and the
 * default charset, so text reads back as it was written.
 */
package com.dradabex.parkpickerlzonenwien.persistence;

import android.content.Context;
import android.util.Log;

import com.dradabex.parkpickerlzonenwien.logging.LogController;
import com.dradabex.parkpickerlzonenwien.logging.Logger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;

public class PersistenceManager {
    private Context context;
    private Logger logger = new Logger(this.getClass().getSimpleName());

    public PersistenceManager(Context context) {
        this.context = context;
    }

    /**
     * Afterwards the file exists and is empty if it was just made; an IOException from persist
     * propagates, and the file may then be missing.
     */
    public void createFileIfDoesNotExist(FileType fileType) throws IOException {
        logger.log(String.format("checking if file %s exists...", fileType.getFileName()), LogController.isLoggingEnabled(), Log.DEBUG);
        if (!fileExists(fileType)) {
            logger.log(String.format("File %s does not exist. Creating it...", fileType.getFileName()), LogController.isLoggingEnabled(), Log.DEBUG);
            persist("", fileType);
            logger.log(String.format("File %s successfully created.", fileType.getFileName()), LogController.isLoggingEnabled(), Log.DEBUG);
        }
    }

    /**
     * Linear scan over the names from Context.fileList, compared exactly; an empty list gives
     * false, and only a hit is logged.
     */
    public boolean fileExists(FileType fileType) {
        for (String file : this.context.fileList()) {
            if (fileType.getFileName().equals(file)) {
                logger.log(String.format("File %s exists.", fileType.getFileName()), LogController.isLoggingEnabled(), Log.DEBUG);
                return true;
            }
        }
        return false;
    }

    public String getFileData(FileType fileType) throws IOException {
        logger.log("start processing getFileData()...", LogController.isLoggingEnabled(), Log.DEBUG);
        Reader isr = null;
        String fileData;

        // if the file does not exist yet, create it with an empty string
        createFileIfDoesNotExist(fileType);

        try {
            logger.log("Reading data from " + fileType.getFileName(), LogController.isLoggingEnabled(), Log.DEBUG);
            FileInputStream fis = this.context.openFileInput(fileType.getFileName());
            DataInputStream in = new DataInputStream(fis);
            isr = new InputStreamReader(in);
            char[] inputBuffer = new char[128];
            StringBuilder stringBuilder  = new StringBuilder();
            int charRead;

            // read returns -1 at end of file, which ends the loop; full 128-character chunks may
            // be followed by one shorter last chunk.
            while ((charRead = isr.read(inputBuffer)) > 0) {
                stringBuilder.append(inputBuffer, 0, charRead);
            }

            fileData = stringBuilder.toString();
            logger.log("finished processing getFileData().", LogController.isLoggingEnabled(), Log.DEBUG);

        } finally {
            // Closing the outermost reader also closes the wrapped streams; isr stays null if
            // openFileInput throws, so nothing is closed then.
            if (isr != null) isr.close();
        }

        return fileData;
    }

    public void persist(String data, FileType fileType) throws IOException {
        DataOutputStream dos;
        Writer writer;
        StringReader reader;
        // Without MODE_APPEND the existing content is replaced, so each call writes the complete
        // new state.
        FileOutputStream fos = this.context.openFileOutput(fileType.getFileName(), Context.MODE_PRIVATE);
        logger.log("Writing data: " + data, LogController.isLoggingEnabled(), Log.DEBUG);
        dos = new DataOutputStream(fos);
        writer = new OutputStreamWriter(dos);
        reader = new StringReader(data);
        char[] inputBuffer = new char[128];
        int charRead;

        try {
            // Example: 300 characters are written as chunks of 128, 128 and 44, then read returns
            // -1; an empty string writes nothing and leaves an empty file.
            while ((charRead = reader.read(inputBuffer)) != -1) {
                writer.write(inputBuffer, 0, charRead);
            }
        } finally {
            // Closing flushes buffered characters to the file. Without it, the file can stay empty
            // or partly written. In finally, a failed write still closes the file.
            writer.close();
        }
        logger.log("Finished writing data", LogController.isLoggingEnabled(), Log.DEBUG);
    }
}

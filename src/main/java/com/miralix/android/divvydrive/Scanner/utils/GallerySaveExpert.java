/*
 * Saves a bitmap as an image file in shared storage and returns its absolute path, or null. The
 * bitmap is compressed at quality 100 into memory, the filename gets an extension matching the
 * format (optionally after a timestamp), a target directory is picked through a chain of fallbacks
 * and created if missing, and the bytes are written. After writing, two media scanner broadcasts
 * ask the system to index the file. Any exception during writing is swallowed and yields null.
 */
package com.miralix.android.divvydrive.Scanner.utils;

import helpers.FileExtensions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class GallerySaveExpert {
    public static String writePhotoFile(Bitmap bmp, String filename, String subFolderName, Bitmap.CompressFormat fileFormat, boolean isUniqueName, Activity act) {
        FileOutputStream fos = null;
        if (bmp == null) {
            return null;
        } else {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bmp.compress(fileFormat, 100, bos);
            // With isUniqueName, "scan" in PNG becomes "scan_" plus this 14-digit timestamp plus
            // ".png"; two saves in the same second get the same name.
            String uniqueFilename = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());

            // Formats other than PNG, JPEG and WEBP leave the filename without any extension.
            if (fileFormat == Bitmap.CompressFormat.PNG) {
                if (isUniqueName)
                    filename = filename + "_" + uniqueFilename + ".png";
                else
                    filename = FileExtensions.appendExtension(filename, ".png");

            } else if (fileFormat == Bitmap.CompressFormat.JPEG) {
                if (isUniqueName)
                    filename = filename + "_" + uniqueFilename + ".jpeg";
                else
                    filename = FileExtensions.appendExtension(filename, ".jpeg");

            } else if (fileFormat == Bitmap.CompressFormat.WEBP) {
                if (isUniqueName)
                    filename = filename + "_" + uniqueFilename + ".webp";
                else
                    filename = FileExtensions.appendExtension(filename, ".webp");

            }

            File sdCardDirectory = null;

            // Each later directory is tried only if the previous call throws; a returned directory
            // is used even if it is not writable.
            try { // try default Picture directory, App name directory
                sdCardDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/" + subFolderName + "/");
            } catch (Exception e) {
                try { // try external storage
                    sdCardDirectory = Environment.getExternalStorageDirectory();
                } catch (Exception e1) {
                    try {
                        sdCardDirectory = Environment.getDataDirectory();
                    } catch (Exception e2) {
                        sdCardDirectory = Environment.getRootDirectory();
                    }
                }
            }

            if (sdCardDirectory != null) {
                if (sdCardDirectory.exists() != true) {
                    sdCardDirectory.exists();
                    // The mkdirs result is not checked; an unusable directory surfaces when the
                    // file is created below and ends in a null return.
                    sdCardDirectory.mkdirs();
                }

                File sdCardFile = new File(sdCardDirectory, filename);
                try {
                    // An existing file of the same name is kept by createNewFile and then
                    // truncated by FileOutputStream, so it is overwritten.
                    sdCardFile.createNewFile();
                    fos = new FileOutputStream(sdCardFile);
                    fos.write(bos.toByteArray());
                    fos.close();

                    // display saved image in gallery
                    act.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + sdCardFile.getAbsolutePath())));

                    // second scan request with the bare path
                    try {
                        Uri contentUri = Uri.parse(sdCardFile.getAbsolutePath());
                        act.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
                    } catch (Exception e1) {
                        // silent
                    }

                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        try {
                            fos.flush();
                            fos.close();
                        } catch (IOException e1) {
                        }
                    }

                    // The finally block still runs after this return and closes the stream again.
                    return sdCardFile.getAbsolutePath();

                } catch (Exception e) {
                } finally {
                    // Once the stream is opened it is closed on every exit, including when write
                    // or the broadcast throws.
                    if (fos != null)
                        try {
                            fos.flush();
                            fos.close();
                        } catch (IOException e) {
                            try {
                                fos.flush();
                                fos.close();
                            } catch (IOException e1) {
                            }
                        }
                }
            }
        }
        // Reached when the bitmap is null, when writing throws, or when no directory was obtained.
        return null;
    }

}

/*
 * Declares an empty class with no fields or methods.
 */
package com.miralix.android.divvydrive.NewUploadManager.UI;

public class FooterProgressBar {
}

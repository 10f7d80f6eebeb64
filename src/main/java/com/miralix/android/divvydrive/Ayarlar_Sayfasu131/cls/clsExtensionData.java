package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

/**
 * The "ExtensionData" object the services put into their answers; it carries nothing the app
 * reads (an empty JSON object).
 */
public class clsExtensionData {
}

/*
 * Empty class with no fields, methods or behaviour; nothing in it runs.
 */
package com.miralix.android.divvydrive.Linkler_Test;

public class Linkler_Child {
}

/*
 * Holds the QMUI dialog style id that the app's dialogs use.
 */
package ui;

/**
 * Styles the app's QMUI dialogs are created with.
 */
public class DialogStyles {
    public static final int DEFAULT = com.qmuiteam.qmui.R.style.QMUI_Dialog;
}

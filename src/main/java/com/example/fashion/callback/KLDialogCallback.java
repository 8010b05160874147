package com.example.fashion.callback;

/**
 * Tap on one of the two buttons of a KLOperationAlertDialog; which is DIALOG_LEFT or DIALOG_RIGHT.
 */
public interface KLDialogCallback {

    int DIALOG_LEFT = 1;
    int DIALOG_RIGHT = 2;

    void onClick(int which);
}

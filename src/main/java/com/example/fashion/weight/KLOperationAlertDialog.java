/*
 * Wraps the given activity in a new instance on each getInstance call and shows a two-button
 * AlertDialog over it. Each button is reported to the callback as KLDialogCallback.DIALOG_LEFT or
 * DIALOG_RIGHT, so callers never handle the platform's button ids.
 */
package com.example.fashion.weight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.example.fashion.callback.KLDialogCallback;

/**
 * Two-button operation dialogs shown over an activity.
 */
public class KLOperationAlertDialog {

    private final Activity mActivity;

    private KLOperationAlertDialog(Activity activity) {
        mActivity = activity;
    }

    public static KLOperationAlertDialog getInstance(Activity activity) {
        return new KLOperationAlertDialog(activity);
    }

    /**
     * Asks whether to delete ("删除", left) or collect ("收藏", right) and passes the tapped button
     * to callback.
     */
    public void showDelectCollectView(final KLDialogCallback callback) {
        new AlertDialog.Builder(mActivity)
                .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button is always reported as the left choice, whatever
                        // which holds.
                        callback.onClick(KLDialogCallback.DIALOG_LEFT);
                    }
                })
                .setPositiveButton("收藏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button is reported as the right choice.
                        callback.onClick(KLDialogCallback.DIALOG_RIGHT);
                    }
                })
                .show();
    }
}

/*
 * Shows long-duration toasts whose background is tinted with a fixed hex color chosen by each
 * public method. All of those methods pass their color to makeToast, which tints the toast when it
 * can and prints, rather than throws, the failures it catches.
 */
package com.evritor.colorpicker.toastlib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

public final class ToastLib {

    private static void makeToast(Context context, String message, String color) {
        try {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            View view = toast.getView();
            if (view != null) {
                // SRC_IN replaces the background's color while keeping its shape; the tint is
                // skipped on API 25 and whenever getView returns null, which leaves the default
                // toast look.
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
                    view.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                }
            }
            toast.show();
        } catch (NullPointerException | WindowManager.BadTokenException exception) {
            exception.printStackTrace();
        }
    }

    public static void defaultToast(Context context, String message) {
        makeToast(context, message, "#FFFFFF");
    }

    public static void errorToast(Context context, String message) {
        makeToast(context, message, "#D50000");
    }


    public static void infoToast(Context context, String message) {
        makeToast(context, message, "#3F51B5");
    }


    public static void successToast(Context context, String message) {
        makeToast(context, message, "#388E3C");
    }


    public static void warningToast(Context context, String message) {
        makeToast(context, message, "#FFA900");
    }


    public static void normalToast(Context context, String message) {
        makeToast(context, message, "#353A3E");
    }

    public enum TYPES {
        INFO(0), SUCCESS(1), ERROR(2);

        TYPES(int type) {
            this.type = type;
        }

        private final int type;

        public int getType() {
            return type;
        }
    }

}

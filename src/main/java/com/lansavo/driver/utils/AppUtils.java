/*
 * Static helpers that keep no state except the progress dialog field, which show and hide share.
 * Showing first closes any earlier dialog, and hiding from any screen closes whichever one is
 * open. The other helpers are independent: system-service checks that return false when a service
 * is missing, string and prefix tests, version-dependent wrappers, bitmap conversions and text
 * formats. The dialog and toast helpers use Android UI classes, so they belong on the main thread.
 */
package com.lansavo.driver.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lansavo.driver.R;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers shared by the screens: the one progress dialog, toasts, device checks and
 * small conversions.
 */
public class AppUtils {

    /**
     * Holds the one open dialog, and through it the Activity context it was built with, until
     * hideProgressDialog sets the field back to null.
     */
    private static Dialog progressDialog;

    /**
     * Shows the app's single progress dialog with the message, replacing one already shown.
     * hideProgressDialog closes it, whichever screen opened it.
     */
    public static void showProgressDialog(Context context, String message, boolean cancelable,
                                          DialogInterface.OnCancelListener cancelListener) {
        // Runs first so the static field never loses track of a dialog that is still on screen.
        hideProgressDialog();
        // Showing a window on a finishing Activity can fail, so no dialog is made; the field is
        // already null at this point.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing()))
            return;

        // 24 dp converted to pixels, e.g. 24 × 2.0 density gives 48 px; the cast drops any
        // fraction.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setPadding(padding, 0, 0, 0);
            layout.addView(messageView);
        }

        progressDialog = new Dialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(layout);
        // When cancelable, Back cancels the dialog and cancelListener runs. The field still holds
        // it until the next hide or show, where isShowing is false, so no second dismiss happens.
        progressDialog.setCancelable(cancelable);
        progressDialog.setOnCancelListener(cancelListener);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog is held; otherwise it dismisses the dialog if it is still
     * showing.
     */
    public static void hideProgressDialog() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The screen that showed it is already gone.
                ErrorLogger.logException("AppUtils", e);
            }
            // Cleared even after a failed dismiss, so a dialog whose window is gone is never
            // dismissed again.
            progressDialog = null;
        }
    }

    /**
     * A short toast with the text; empty text shows nothing.
     */
    public static void showToast(String message, Context context) {
        // Text made only of whitespace still shows a toast, because TextUtils.isEmpty checks only
        // for null or zero length.
        if (context == null || TextUtils.isEmpty(message))
            return;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A toast with the string resource "error_code_" + code, or a generic text naming the code
     * when there is no such resource.
     */
    public static void showErrorToast(int errorCode, Context context) {
        if (context == null)
            return;
        // The resource is looked up by name at run time, e.g. code 404 looks for error_code_404.
        // No match gives id 0, which selects the fallback text.
        int resId = context.getResources().getIdentifier("error_code_" + errorCode, "string",
                context.getPackageName());
        String message = resId != 0 ? context.getString(resId)
                : context.getString(R.string.msg_error_with_code, errorCode);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isInternetConnected(Context context) {
        // Reads only the active network's connected state, which does not prove the internet is
        // reachable. A missing service counts as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null)
            return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * True when this app's process is the foreground one.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null)
            return false;
        // A null list counts as background. A match needs the process name to equal the package
        // name exactly, so a process named package:suffix never matches.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && context.getPackageName().equals(process.processName))
                return true;
        }
        return false;
    }

    /**
     * True while the activity is neither finishing nor destroyed, so a dialog can be shown.
     */
    public static boolean isActivityActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isEmpty(String text) {
        // Unlike TextUtils.isEmpty, text made only of whitespace, such as "  ", also counts as
        // empty.
        return TextUtils.isEmpty(text) || text.trim().isEmpty();
    }

    public static boolean isValidEmail(String email) {
        // matches() requires the whole string to fit the pattern, so leading or trailing spaces
        // fail.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when the number starts with one of the prefixes (e.g. a card brand's prefixes).
     */
    public static boolean matchesPattern(String number, String[] prefixes) {
        // Prefixes are tried in order: "4111" with {"34", "4"} matches at "4". An empty prefix
        // matches any number, and an empty array matches none.
        if (number == null || prefixes == null)
            return false;
        for (String prefix : prefixes) {
            if (number.startsWith(prefix))
                return true;
        }
        return false;
    }

    /**
     * Android 7.0 and later, where file Uris must go through a FileProvider.
     */
    public static boolean isNougatOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // FROM_HTML_MODE_LEGACY gives the same result as the one-argument call on API 24 and
        // above, where that call is deprecated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        return Html.fromHtml(html);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Returns the drawable's own bitmap, not a copy, so recycling the result also recycles the
        // drawable's bitmap.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null)
            return ((BitmapDrawable) drawable).getBitmap();

        // Drawables without a size, such as colours, report -1. The clamp makes the bitmap at
        // least 1 × 1, since createBitmap rejects sizes below 1.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap getBitmapFromDrawable(Context context, int drawableId) {
        return drawableToBitmap(ContextCompat.getDrawable(context, drawableId));
    }

    /**
     * JPEG-compresses the bitmap and returns it as Base64 text without line breaks.
     */
    public static String encodeBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Quality is 90 out of 100. Any transparency is lost, because JPEG has no alpha channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        return Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Seconds as hours and minutes, e.g. 3900 gives "1 h 05 min".
     */
    public static String formatDuration(long seconds) {
        // Integer division drops leftover seconds, so 3959 also gives "1 h 05 min".
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        // Only the minutes are zero-padded: 36000 gives "10 h 00 min" and 600 gives "0 h 10 min".
        return String.format(Locale.getDefault(), "%d h %02d min", hours, minutes);
    }

    /**
     * A day of the month with its English ordinal suffix and a trailing space, e.g. "21st ", so
     * that a month can follow.
     */
    public static String getDayWithSuffix(int day) {
        String suffix;
        // The teens are checked before the last digit, so 11 gives "11th " rather than "11st ".
        if (day >= 11 && day <= 13) {
            suffix = "th";
        } else {
            // Otherwise the last digit decides: 22 % 10 = 2 gives "22nd ", and 30 % 10 = 0 falls
            // through to "th".
            switch (day % 10) {
                case 1:
                    suffix = "st";
                    break;
                case 2:
                    suffix = "nd";
                    break;
                case 3:
                    suffix = "rd";
                    break;
                default:
                    suffix = "th";
                    break;
            }
        }
        return day + suffix + " ";
    }

    /**
     * The distance unit label: unit 1 is kilometres, any other value miles.
     */
    public static String getDistanceUnit(Context context, int unit) {
        return context.getString(unit == 1 ? R.string.text_distance_unit_km : R.string.text_distance_unit_mile);
    }

    /**
     * The device's time zone id, e.g. "Europe/Paris".
     */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}

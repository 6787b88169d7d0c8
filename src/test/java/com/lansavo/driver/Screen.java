/*
 * Reads a Robolectric screen back as plain strings for assertions and printing, and renders it to
 * a PNG. The texts helpers and describe share collect, a depth-first walk of the view tree. The
 * dialog helpers narrow Robolectric's list of shown dialogs to those still showing; texts,
 * describe and savePng all take those dialogs after the activity's own window. savePng lays the
 * window out itself when needed, since a window that was never laid out has zero width and height.
 */
package com.lansavo.driver;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What a screen shows: the activity's class, the visible texts of its window and of the dialogs
 * showing over it, a view's text or error, a list's rows, the latest toast and dialog; and a PNG
 * of it (needs @GraphicsMode(NATIVE)).
 */
public final class Screen {

    private Screen() {
    }

    /** The visible texts of the activity's window, then of each dialog showing. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        // A dialog has its own window, so it is not under the activity's decor view and is walked
        // separately, after the activity.
        collect(activity.getWindow().getDecorView(), texts);
        for (Dialog dialog : showingDialogs()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** The visible texts of a view tree, in drawing order; an empty field shows its hint. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** The text of the view of this id in the activity. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the view of this id under the root. */
    public static String text(View root, int id) {
        // The id must name a TextView or a subclass such as EditText, because of the cast.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The error the field of this id shows, or null. */
    public static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        // Null when the field shows no error, so assertNull can check that a field passed.
        return error == null ? null : error.toString();
    }

    /** Whether the image view of this id shows a picture (a bitmap, not the placeholder image). */
    public static boolean showsPicture(Activity activity, int id) {
        Drawable shown = ((ImageView) activity.findViewById(id)).getDrawable();
        // The drawable must be a bitmap and, as Robolectric's shadow records it, not one loaded
        // from R.drawable.ellipse.
        return shown instanceof BitmapDrawable && Shadows.shadowOf(shown).getCreatedFromResId() != R.drawable.ellipse;
    }

    /** The texts of each row a list shows, joined by spaces. */
    public static List<String> rows(RecyclerView list) {
        // Lets pending main-thread work run first, so rows bound after an adapter change are
        // counted.
        Await.step();
        List<String> rows = new ArrayList<>();
        // Only child views that are attached are read, so rows scrolled out of view are not
        // listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join(" ", texts(list.getChildAt(i))));
        }
        return rows;
    }

    /** The items a spinner offers. */
    public static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        // A spinner with no adapter gives an empty list; each item is turned into a string with
        // String.valueOf.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            items.add(String.valueOf(spinner.getAdapter().getItem(i)));
        }
        return items;
    }

    /** The latest dialog shown, which must still be showing. */
    public static Dialog dialog() {
        List<Dialog> showing = showingDialogs();
        // Throws instead of returning null, so a test that acts in a dialog fails where no dialog
        // came up.
        if (showing.isEmpty()) {
            throw new AssertionError("No dialog showing");
        }
        return showing.get(showing.size() - 1);
    }

    /** The text of the latest toast (shown or gone), or null. */
    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The dialogs shown that are still showing, oldest first. */
    public static List<Dialog> showingDialogs() {
        List<Dialog> showing = new ArrayList<>();
        // Robolectric keeps dismissed dialogs in this list, so isShowing filters them out.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    /** The activity's class, its texts, each dialog's texts and the latest toast, one per line. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("Activity: " + activity.getClass().getName() + "\n");
        for (String text : texts(activity.getWindow().getDecorView())) {
            out.append("  ").append(text).append('\n');
        }
        for (Dialog dialog : showingDialogs()) {
            out.append("Dialog: ").append(dialog.getClass().getName()).append('\n');
            for (String text : texts(dialog.getWindow().getDecorView())) {
                out.append("  ").append(text).append('\n');
            }
        }
        if (latestToast() != null) {
            out.append("Latest toast: ").append(latestToast()).append('\n');
        }
        return out.toString();
    }

    /** Draws the activity's window, with the showing dialogs over it, into a PNG file. */
    public static File savePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        layOut(root, activity);
        // The bitmap takes the root's size, which layOut has made non-zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : showingDialogs()) {
            View window = dialog.getWindow().getDecorView();
            // A dialog that was never laid out has no size and is left out of the picture.
            if (window.getWidth() > 0 && window.getHeight() > 0) {
                // Each dialog first dims everything drawn so far with translucent black, so two
                // dialogs dim the window twice.
                canvas.drawColor(0x99000000);
                canvas.save();
                // Centres the dialog: a 1080x1920 root and an 800x600 dialog give a shift of (140,
                // 660).
                canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            // Creates missing parent folders, such as target, before writing.
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void layOut(View root, Activity activity) {
        // A window with no size or with a layout pending is measured at exactly the display's full
        // width and height.
        if (root.getWidth() == 0 || root.getHeight() == 0 || root.isLayoutRequested()) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        }
    }

    private static void collect(View view, List<String> texts) {
        // A GONE or INVISIBLE view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            // An empty EditText adds its hint in brackets, which sets it apart from typed text; an
            // empty plain TextView adds nothing.
            if ((text == null || text.length() == 0) && view instanceof EditText && textView.getHint() != null) {
                texts.add("[" + textView.getHint() + "]");
            } else if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}

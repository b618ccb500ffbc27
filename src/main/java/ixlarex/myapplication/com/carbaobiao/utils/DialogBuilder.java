/*
 * Wraps AlertDialog.Builder in a chainable API: each setter forwards to the builder or records a
 * value and returns this, and create builds the dialog. The text watcher is attached directly to
 * the supplied view's field, so setView must come before setTextChangeListener. A requested width
 * is held back and applied to the dialog's window when it is shown.
 */
package ixlarex.myapplication.com.carbaobiao.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import ixlarex.myapplication.com.carbaobiao.R;

/**
 * Builds an input dialog around a view that holds an R.id.edit_text field.
 */
public class DialogBuilder {
    private final AlertDialog.Builder builder;
    /**
     * Kept so setTextChangeListener can find the text field; it is null until setView, and the
     * lookup then fails on null.
     */
    private View view;
    /**
     * Zero, the default, leaves the dialog at its own width.
     */
    private int width;

    public DialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public DialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public DialogBuilder setView(View view) {
        this.view = view;
        builder.setView(view);
        return this;
    }

    /** Watches the view's text field; setView comes first. */
    public DialogBuilder setTextChangeListener(TextWatcher watcher) {
        ((TextView) view.findViewById(R.id.edit_text)).addTextChangedListener(watcher);
        return this;
    }

    public DialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(R.string.Sure, listener);
        return this;
    }

    public DialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(R.string.cancel, listener);
        return this;
    }

    /** Width of the shown dialog, in pixels. */
    public DialogBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public AlertDialog create() {
        final AlertDialog dialog = builder.create();
        // The width is applied from the show listener, so it takes effect each time the dialog is
        // shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // Zero or less keeps the window's default size; with a width set, the height
                // always wraps the content.
                if (width > 0) {
                    dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
        });
        return dialog;
    }
}

// Replacement for android-file-chooser 1.2.x (not served): a dialog that lists a folder's entries
// ("..", folders, then the files the filter lets through), goes into folders and hands a chosen
// file to the Result listener.
package com.obsez.android.lib.filechooser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ChooserDialog {

    public interface Result {
        void onChoosePath(String dir, File dirFile);
    }

    public interface OnBackPressedListener {
        void onBackPressed(AlertDialog dialog);
    }

    private final Context context;
    private final int themeResId;
    private int titleRes, okRes, cancelRes;
    private boolean disableTitle, titleFollowsDir, cancelOnTouchOutside = true, displayPath = true, enableDpad;
    private boolean dirOnly, allowHidden;
    private List<String> suffixes;
    private DialogInterface.OnClickListener negativeListener;
    private Result result;
    private OnBackPressedListener onBackPressedListener;
    private File currentDir = Environment.getExternalStorageDirectory();
    private final List<File> entries = new ArrayList<>();
    private AlertDialog alertDialog;
    private ArrayAdapter<String> adapter;
    private TextView pathView;

    public ChooserDialog(Context context, int themeResId) {
        this.context = context;
        this.themeResId = themeResId;
    }

    public ChooserDialog withResources(int titleRes, int okRes, int cancelRes) {
        this.titleRes = titleRes;
        this.okRes = okRes;
        this.cancelRes = cancelRes;
        return this;
    }

    public ChooserDialog disableTitle(boolean disable) {
        this.disableTitle = disable;
        return this;
    }

    /** The new-folder and delete options are not part of this replacement; callers keep them off. */
    public ChooserDialog enableOptions(boolean enable) {
        return this;
    }

    public ChooserDialog titleFollowsDir(boolean follows) {
        this.titleFollowsDir = follows;
        return this;
    }

    public ChooserDialog cancelOnTouchOutside(boolean cancel) {
        this.cancelOnTouchOutside = cancel;
        return this;
    }

    public ChooserDialog displayPath(boolean display) {
        this.displayPath = display;
        return this;
    }

    /** Lets the list take the focus, for a D-pad or keyboard. */
    public ChooserDialog enableDpad(boolean enable) {
        this.enableDpad = enable;
        return this;
    }

    /** Only folders (chosen with the OK button), or files ending in one of the suffixes (all files without any). */
    public ChooserDialog withFilter(boolean dirOnly, boolean allowHidden, String... suffixes) {
        this.dirOnly = dirOnly;
        this.allowHidden = allowHidden;
        this.suffixes = suffixes == null || suffixes.length == 0 ? null : Arrays.asList(suffixes);
        return this;
    }

    public ChooserDialog withNegativeButtonListener(DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public ChooserDialog withChosenListener(Result result) {
        this.result = result;
        return this;
    }

    public ChooserDialog withOnBackPressedListener(OnBackPressedListener listener) {
        this.onBackPressedListener = listener;
        return this;
    }

    public ChooserDialog show() {
        ListView list = new ListView(context);
        list.setFocusable(enableDpad);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(entries.get(position)));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(context);
        if (displayPath) {
            content.addView(pathView);
        }
        content.addView(list);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeResId).setView(content);
        if (!disableTitle && titleRes != 0) {
            builder.setTitle(titleRes);
        }
        if (cancelRes != 0) {
            builder.setNegativeButton(cancelRes, negativeListener);
        }
        if (dirOnly && okRes != 0) {
            builder.setPositiveButton(okRes, (dialog, which) -> choose(currentDir));
        }
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        alertDialog.setOnKeyListener((dialog, keyCode, event) -> {
            // Without an OnBackPressedListener, the back key is left to the dialog's own handling
            // here, whereas the library falls back to a default that goes up one folder and closes
            // the dialog only at the top.
            if (keyCode != KeyEvent.KEYCODE_BACK || onBackPressedListener == null) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressedListener.onBackPressed(alertDialog);
            }
            return true;
        });
        list(currentDir);
        alertDialog.show();
        return this;
    }

    /** Up one folder; at the top, closes the dialog. */
    public void goBack() {
        File parent = currentDir.getParentFile();
        if (parent != null && parent.canRead()) {
            list(parent);
        } else if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    private void open(File entry) {
        if (entry.isDirectory()) {
            list(entry);
        } else {
            choose(entry);
        }
    }

    private void choose(File file) {
        if (result != null) {
            result.onChoosePath(file.getAbsolutePath(), file);
        }
        alertDialog.dismiss();
    }

    private void list(File dir) {
        currentDir = dir;
        entries.clear();
        List<String> names = new ArrayList<>();
        File parent = dir.getParentFile();
        if (parent != null && parent.canRead()) {
            entries.add(parent);
            names.add("..");
        }
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            for (File file : files) {
                if (file.isHidden() && !allowHidden || !file.isDirectory() && !accepts(file)) {
                    continue;
                }
                entries.add(file);
                names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
            }
        }
        adapter.clear();
        adapter.addAll(names);
        pathView.setText(dir.getAbsolutePath());
        if (titleFollowsDir && !disableTitle) {
            alertDialog.setTitle(dir.getName());
        }
    }

    private boolean accepts(File file) {
        if (dirOnly) {
            return false;
        }
        if (suffixes == null) {
            return true;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String suffix : suffixes) {
            if (name.endsWith("." + suffix.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}

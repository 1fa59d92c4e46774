package com.quarotix.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.quarotix.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Renames the watch: the field starts with the current name, OK hands the trimmed new name to
 * onName (an empty one is ignored), Cancel closes.
 */
public class ChangeNameDialog extends BaseDialog {
    private final Context mContext;
    private final String name;
    private final Function1<String, Unit> onName;

    public ChangeNameDialog(Context context, String name, Function1<String, Unit> onName) {
        super(context);
        mContext = context;
        this.name = name;
        this.onName = onName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(mContext, R.layout.dialog_change_name, null));
        EditText etName = findViewById(R.id.et_name);
        etName.setText(name);
        etName.setSelection(name.length());
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            String newName = etName.getText().toString().trim();
            if (!TextUtils.isEmpty(newName)) {
                dismiss();
                onName.invoke(newName);
            }
        });
        setWindowParam(Gravity.CENTER, 0f, 0);
    }
}

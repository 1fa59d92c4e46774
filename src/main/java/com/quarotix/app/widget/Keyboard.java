package com.quarotix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import com.quarotix.app.R;

/**
 * Number pad of the PIN dialog: keys 0..8 are the digits 1..9, key 9 deletes, key 10 is 0 and
 * key 11 confirms. A tap reports the key's position and its digit (empty for the other two).
 */
public class Keyboard extends GridLayout {
    private OnClickKeyboardListener listener;

    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        for (int i = 0; i < 12; i++) {
            final int position = i;
            final String value = i < 9 ? String.valueOf(i + 1) : i == 10 ? "0" : "";
            TextView key = new TextView(context);
            key.setText(i == 9 ? "⌫" : i == 11 ? context.getString(R.string.confirm) : value);
            key.setGravity(Gravity.CENTER);
            key.setTextSize(22);
            key.setMinHeight((int) (56 * getResources().getDisplayMetrics().density));
            key.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onKeyClick(position, value);
                }
            });
            LayoutParams lp = new LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED, 1f));
            lp.width = 0;
            addView(key, lp);
        }
    }

    public void setOnClickKeyboardListener(OnClickKeyboardListener listener) {
        this.listener = listener;
    }

    public interface OnClickKeyboardListener {
        void onKeyClick(int position, String value);
    }
}

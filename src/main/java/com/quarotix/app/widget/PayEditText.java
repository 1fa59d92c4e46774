/*
 * Shows a PIN of up to four characters as a row of boxes that an outside keypad fills: callers
 * push characters with addValue and pop them with remove. Each change goes both into the
 * StringBuilder mPassword and into the box at the matching index of inputViewList. The boxes are
 * inflated in the constructor before the completion watcher is attached to the fourth box. That
 * watcher passes the whole string to the listener once its length equals visibleCount.
 */
package com.quarotix.app.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarotix.app.R;

import java.util.LinkedList;
import java.util.List;

public class PayEditText extends LinearLayout {


    /**
     * Number of boxes in the inflated layout; setInputCount never sets visibleCount above it.
     */
    private static final int MAX_INPUT_COUNT = 4;
    private TextView tvFirst, tvSecond, tvThird, tvForth;
    /**
     * Boxes in entry order; index n shows character n of mPassword, so the list and the string
     * must always change together.
     */
    private List<TextView> inputViewList = new LinkedList<>();
    private StringBuilder mPassword;
    /**
     * How many characters are accepted, and how many must be present before the listener is
     * called; changed only through setInputCount.
     */
    private int visibleCount = MAX_INPUT_COUNT;
    private OnInputFinishedListener onInputFinishedListener;
    private Context context;

    public PayEditText(Context context) {
        this(context, null);
    }

    public PayEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation has to run before initEvent, because the watcher is attached to tvForth, which is
     * only assigned during inflation.
     */
    public PayEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPayEditText();
        initEvent();
    }

    private void initEvent() {

        tvForth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs whenever the fourth box's text is set. addValue appends to mPassword before
                // calling setText, so this length check already sees the new character: with
                // visibleCount 4 and "123" stored, addValue("7") makes the length 4 and this
                // reports "1237". remove clears this box while mPassword still holds four
                // characters, so the empty-text check is what stops a report there.
                if (onInputFinishedListener != null
                        && mPassword != null
                        && mPassword.toString().length() == visibleCount && !TextUtils.isEmpty(s.toString())) {
                    onInputFinishedListener.onInputFinished(mPassword.toString());
                }
            }
        });

    }

    private void initPayEditText() {
        View view = View.inflate(context, R.layout.view_custom_input, null);
        tvFirst = view.findViewById(R.id.tv_pay1);
        tvSecond = view.findViewById(R.id.tv_pay2);
        tvThird = view.findViewById(R.id.tv_pay3);
        tvForth = view.findViewById(R.id.tv_pay4);
        mPassword = new StringBuilder();
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        inputViewList.clear();
        inputViewList.add(tvFirst);
        inputViewList.add(tvSecond);
        inputViewList.add(tvThird);
        inputViewList.add(tvForth);
    }

    /**
     * Applies one drawable to every box, hidden ones included.
     */
    private void setInputBg(int setInputBg) {
        for (TextView item : inputViewList) {
            item.setBackgroundResource(setInputBg);
        }
    }

    /**
     * Characters past visibleCount are ignored. All boxes are reset to the normal background
     * first, which also clears an error background, so only the newly filled box shows the focus
     * drawable. The box index is taken after the append, so the first character lands at index 0.
     */
    public void addValue(String i) {
        if (mPassword != null) {
            if (mPassword.length() < visibleCount) {
                setInputBg(R.drawable.shape_bg_input_normal);
                mPassword.append(i);
                inputViewList.get(mPassword.length() - 1).setBackgroundResource(R.drawable.shape_bg_input_focus);
                inputViewList.get(mPassword.length() - 1).setText(i);
            }
        }
    }

    /**
     * Empties the stored string and every box; setting the fourth box to empty text fires its
     * watcher, which then reports nothing.
     */
    public void cleaText(){
        if(mPassword != null){
            mPassword.delete(0, mPassword.length());
            String value = "";
            for(TextView item : inputViewList){
                item.setText(value);
                item.setBackgroundResource(R.drawable.shape_bg_input_normal);


            }
        }
    }

    public String getText() {
        if (mPassword == null) {
            return "";
        }
        return mPassword.toString();
    }


    /**
     * The last filled box is cleared before its character is deleted, because its index comes from
     * the current length; with nothing entered this does nothing.
     */
    public void remove() {
        if (mPassword != null && mPassword.length() > 0) {
            inputViewList.get(mPassword.length() - 1).setText("");
            inputViewList.get(mPassword.length() - 1).setBackgroundResource(R.drawable.shape_bg_input_normal);
            mPassword.deleteCharAt(mPassword.length() - 1);
        }
    }

    /**
     * 设置密码输入框的个数，最大4个，如果不设置默认为4个，大于4 将使用 4
     *
     * @param inputCount 个数
     */
    public void setInputCount(int inputCount) {
        // Example: 6 gives 4 and the loop hides nothing; 3 hides only index 3. Boxes below the new
        // count are not made visible again here.
        visibleCount = inputCount > MAX_INPUT_COUNT ? MAX_INPUT_COUNT : inputCount;
        for (int i = inputViewList.size() - 1; i >= visibleCount; i--) {
            TextView view = inputViewList.get(i);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The error background stays until the next addValue resets all boxes, or until remove or
     * cleaText reset the boxes they touch.
     */
    public void setInputErrorBg() {
        setInputBg(R.drawable.shape_bg_input_error);
    }

    public void setOnInputFinishedListener(OnInputFinishedListener onInputFinishedListener) {
        this.onInputFinishedListener = onInputFinishedListener;
    }

    public interface OnInputFinishedListener {
        void onInputFinished(String password);
    }
}

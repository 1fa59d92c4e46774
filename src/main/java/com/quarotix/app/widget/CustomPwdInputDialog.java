/*
 * Collects a four-digit code twice from an on-screen keypad and passes it to the callback only
 * when both confirmed entries match. Key clicks go to the PayEditText, and the confirm key moves
 * through step: the first confirm stores the entry in pwd and sets step 2, and the second compares
 * against pwd. The close icon sends a cancel token chosen by status and then dismisses. step goes
 * back to 1 after a match and whenever a dismiss listener is set.
 */
package com.quarotix.app.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarotix.app.R;
import com.quarotix.app.util.ToastUtil;

public class CustomPwdInputDialog extends BaseDialog {
    private Context mContext ;
    private PayEditText payEditText ;
    private Keyboard keyboard ;
    private CallBack<String> mCallBack ;
    private final static int MAX_COUNT = 4 ;
    /**
     * Cancel tokens come through the same String callback as the entered code, so the caller has
     * to compare the value against these constants to tell them apart.
     */
    public final static String TYPE_CANCEL_SET = "TYPE_CANCEL_SET";
    public final static String TYPE_CANCEL_MODIFY = "TYPE_CANCEL_MODIFY";

    public int getStatus() {
        return status;
    }

    //0:set 1:modify
    private int status ;


    public int getStep() {
        return step;
    }

    //1 set step 1  2 set step 2
    private int step = 1 ;

    /**
     * The entry confirmed at step 1, kept so the step 2 confirm can compare against it.
     */
    private String pwd ;
    private ImageView ivClose ;
    public void setStatus(int status) {
        this.status = status;
    }
    public void setStep(int step) {
        this.step = step;
    }

    public CustomPwdInputDialog(@NonNull Context context) {
        super(context);
        this.mContext = context ;
    }
    /**
     * Without a callback the confirm key does nothing, because the confirm branch checks mCallBack
     * first.
     */
    public CustomPwdInputDialog(@NonNull Context context,CallBack<String> callback) {
        super(context);
        this.mContext = context ;
        this.mCallBack = callback ;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext,R.layout.dialog_custome_pwd_input,null) ;
        setContentView(view);
        payEditText = view.findViewById(R.id.PayEditText_pay) ;
        keyboard = view.findViewById(R.id.KeyboardView_pay) ;
        ivClose = view.findViewById(R.id.ivClose) ;

        // The back key and outside taps cannot close the dialog, so it closes only through the
        // close icon or a matching second entry.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParam(Gravity.CENTER,0, 0);
        payEditText.setInputCount(4) ;
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭键盘
                if (mCallBack != null) {
                    if(status == 0){
                        mCallBack.callBack(TYPE_CANCEL_SET);
                    }else {
                        mCallBack.callBack(TYPE_CANCEL_MODIFY);
                    }
                }
                dismiss();
            }
        });
        keyboard.setOnClickKeyboardListener(new Keyboard.OnClickKeyboardListener() {
            @Override
            public void onKeyClick(int position, String value) {
                // Positions 0–8 and 10 append the key's value, position 9 deletes, and position 11
                // confirms.
                if (position < 11 && position != 9) { //0-9
                    payEditText.addValue(value);
                } else if (position == 9) { //退格键
                    payEditText.remove();
                } else if (position == 11) { //确定
                    // A confirm is ignored unless exactly four characters have been entered.
                    if(mCallBack != null && payEditText.getText().length() == 4){
                        if(getStep() == 1){
                            pwd = payEditText.getText() ;
                            step = 2 ;
                        }else if(getStep() == 2){
                            // On a mismatch, step stays 2 and pwd is kept, so the user only
                            // re-enters the second code.
                            if(pwd.equals(payEditText.getText())){
                                mCallBack.callBack(payEditText.getText());
                                dismiss();
                                // Resetting after dismiss makes the next show of this dialog start
                                // again at step 1.
                                step = 1 ;
                            }else {
                                //两次输入不一致，请重试
                                ToastUtil.showToast(mContext.getString(R.string.diff_pwd));
                            }
                        }

                    }
                }
            }
        });
        payEditText.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {
            @Override
            public void onInputFinished(String password) {
            }
        });
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
        // step is reset only at the moment a listener is set, not each time the dialog is
        // dismissed.
        step = 1 ;
    }
}

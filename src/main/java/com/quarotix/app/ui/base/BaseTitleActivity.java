package com.quarotix.app.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.R;
import com.quarotix.app.util.StrKotlinUtil;

/**
 * A screen under the shared title bar (activity_base_title): back, title and up to two icons and
 * one text button on the right. The subclass's data-bound layout fills the space below, and
 * init() runs once it is bound.
 */
public abstract class BaseTitleActivity<V extends ViewDataBinding> extends BaseActivity {
    protected V binding;
    protected TextView tvTitle;
    protected ImageView ivBack;
    protected ImageView ivRight;
    protected ImageView ivRight2;
    protected TextView tvRight;

    public abstract int getLayoutId();

    public abstract void init();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_title);
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        ivRight = findViewById(R.id.iv_right);
        ivRight2 = findViewById(R.id.iv_right2);
        tvRight = findViewById(R.id.tv_right);
        // Subclasses that need more than closing the screen set their own listener in init().
        ivBack.setOnClickListener(v -> finish());
        binding = DataBindingUtil.inflate(getLayoutInflater(), getLayoutId(), findViewById(R.id.layoutContainer), true);
        init();
    }

    /** Sets the title bar's text; an empty title keeps the current one. */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    /** Shows the right text button with this text and click listener. */
    public void setRightBtn(String text, View.OnClickListener listener) {
        tvRight.setText(text);
        tvRight.setOnClickListener(listener);
        tvRight.setVisibility(View.VISIBLE);
    }

    public void showHideRightBtn(boolean show) {
        tvRight.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Tells the user why the watch refused an operation (its error code and message). */
    public void showNotAllowReason(int type, int code, String msg) {
        showConfirmDialog(StrKotlinUtil.getNotAllowInstallReason(code, msg), "");
    }
}

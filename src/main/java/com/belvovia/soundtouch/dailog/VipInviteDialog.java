/*
 * Subclasses supply onBtClick. The constructor inflates dialog_vip_invite and wires its OK button,
 * so the views exist as soon as the dialog is constructed.
 */
package com.belvovia.soundtouch.dailog;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.belvovia.soundtouch.R;

/**
 * 带标题、输入框和提交按钮的对话框，提交时把输入的文字交给 onBtClick
 */
public abstract class VipInviteDialog extends Dialog {
    private final TextView title;
    private final EditText editText;

    public VipInviteDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_vip_invite);
        title = findViewById(R.id.title);
        editText = findViewById(R.id.et_content);
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // The text is handed over before the field is cleared, and clearing it means the
            // dialog opens empty if it is shown again.
            onBtClick(editText.getText().toString());
            editText.setText("");
            dismiss();
        });
    }

    public void setEditHin(String hint) {
        editText.setHint(hint);
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public abstract void onBtClick(String text);
}

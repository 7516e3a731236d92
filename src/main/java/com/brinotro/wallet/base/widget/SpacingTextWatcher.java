/*
 * Once setFormatEnabled(true) is called, this inserts a space before the fourth and ninth
 * characters as the user types and drops a trailing space after a deletion. The first enabled
 * change also attaches BankCardFormatter to the same field, so from then on both watchers react to
 * each edit.
 */
package com.brinotro.wallet.base.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 在第3、7位字符后自动加空格
 */

public class SpacingTextWatcher implements TextWatcher {

    private EditText editText;
    private int lastLength = 0;
    private int currentLength = 0;
    //默认为false
    private boolean formatEnabled = false;
    private boolean formatterAttached = false;

    public SpacingTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public void setFormatEnabled(boolean formatEnabled) {
        this.formatEnabled = formatEnabled;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastLength = s.length();

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatEnabled) {
            String text = editText.getText().toString();
            currentLength = text.length();
            if (currentLength > lastLength) { //判断是否是删除状态
                // Growing to 4 or 9 characters puts a space before the last one: "1234" becomes
                // "123 4" and "123 45678" becomes "123 4567 8". The setText calls this method
                // again at length 5 or 10, which matches neither, so it stops there.
                if (text.length() == 4 || text.length() == 9) { //判断字符串的长度是否为4，9
                    String str = new StringBuffer(text)
                            .insert(text.length() - 1, " ").toString();
                    editText.setText(str); //将组拼号的字符串赋给editTex
                    editText.setSelection(editText.getText().length()); //是输入框的光标一直在最后面
                }
            } else if (text.endsWith(" ")) {   //如果文本框沿最后一位是空格，进行删除
                String str = new StringBuffer(text).delete(currentLength - 1, currentLength).toString();
                editText.setText(str); //将组拼号的字符串赋给editTex
                editText.setSelection(editText.getText().length()); //是输入框的光标一直在最后面
            }
            // The BankCardFormatter listener is added once, on the first formatted change.
            if (!formatterAttached) {
                formatterAttached = true;
                BankCardFormatter.attach(editText);
            }
        }

    }
}

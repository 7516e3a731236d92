/*
 * Formats an EditText as it is edited by removing every space and putting one back at indices 3
 * and 8, so the characters read in groups of three, four and the rest. beforeTextChanged counts
 * the old spaces and empties a shared buffer. onTextChanged fills that buffer with the new text
 * and decides whether to format. afterTextChanged then rewrites the field and places the cursor,
 * and the formatting flag carries the decision from one callback to the next.
 */
package com.brinotro.wallet.base.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class BankCardFormatter {
    public static void attach(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            int previousLength = 0;
            int currentLength = 0;
            boolean formatting = false;
            int selectionEnd = 0;
            private StringBuffer buffer = new StringBuffer();
            //原文本内空格的个数
            int spaceCount = 0;
            private char[] chars;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentLength = s.length();
                buffer.append(s.toString());
                // Formatting is skipped when the length is unchanged or the text has three
                // characters or fewer. It is also skipped when the change comes from this
                // watcher's own setText, which runs while formatting is still true; that clears
                // the flag, so the nested afterTextChanged does nothing.
                if (currentLength == previousLength ||  currentLength <= 3 ||  formatting) {
                    formatting = false;
                    return;
                }
                formatting = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousLength = s.length();
                if (buffer.length() > 0) buffer.delete(0, buffer.length());
                spaceCount = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        spaceCount++;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //格式化文本
                if (formatting) {
                    //保存当前的选择下标
                    selectionEnd = editText.getSelectionEnd();
                    //去空格
                    int i = 0;
                    while (i < buffer.length()) {
                        if (buffer.charAt(i) == ' ') {
                            buffer.deleteCharAt(i);
                            continue;
                        }
                        i++;
                    }
                    //在第3、8位插入空格,并统计空格数
                    int space = 0;
                    // The loop bound grows as spaces go in, so "12345678" becomes "123 45678" at
                    // index 3 and then "123 4567 8" at index 8. Index 8 is reached only when the
                    // text has more than eight characters.
                    for (int index = 0; index < buffer.length(); index++) {
                        if (index == 3 ||index == 8) {
                            buffer.insert(index, ' ');
                            space++;
                        }
                    }
                    //判断状态,按空格插入位置和插入空格数控制光标位置（新空格在光标之后时光标不动）
                    if (space > spaceCount && selectionEnd > (spaceCount == 0 ? 3 : 8)) {
                        selectionEnd = selectionEnd + (space - spaceCount);
                    }
                    chars = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), chars, 0);
                    String str = buffer.toString();
                    //判断选择下标范围
                    if (selectionEnd > str.length()) {
                        selectionEnd = str.length();
                    } else if (selectionEnd < 0) {
                        selectionEnd = 0;
                    }
                    editText.setText(str);
                    Selection.setSelection(editText.getText(), selectionEnd);
                    formatting = false;
                }
            }
        });
    }
}

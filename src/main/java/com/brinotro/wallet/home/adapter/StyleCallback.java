package com.brinotro.wallet.home.adapter;

/**
 * Callback that receives three resource ids: the theme, the divider and the cursor.
 */
public interface StyleCallback {

    public void applyStyle(int themeId,int dividerId,int cursorId);
}

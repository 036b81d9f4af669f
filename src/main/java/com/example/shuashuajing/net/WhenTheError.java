/*
 * Gives error handlers one shape: a short toast of the reply's text in the given context, after
 * which bad receives only that text, not the code.
 */
package com.example.shuashuajing.net;

import android.content.Context;
import android.widget.Toast;

/**
 * 出错时提示服务器的 msg，再交给 bad 处理
 */
public abstract class WhenTheError {
    public void whatToDo(Context context, CMBoy cmBoy) {
        Toast.makeText(context, cmBoy.getMsg(), Toast.LENGTH_SHORT).show();
        bad(cmBoy.getMsg());
    }

    protected abstract void bad(String msg);
}

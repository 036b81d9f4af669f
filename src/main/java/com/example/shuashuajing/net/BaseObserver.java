/*
 * Base RxJava observer for requests that return a CMBoy. Every reply is written back to JSON with
 * Gson and logged under the tag before it is split by code. A failed request becomes a CMBoy with
 * code -1 and a msg built from the tag, so subclasses handle it on the same path as a refused
 * reply. The loading dialog is closed first in both cases.
 */
package com.example.shuashuajing.net;

import android.util.Log;

import com.example.shuashuajing.utils.DIYDialog;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * code 为 1 的返回交给 onHandleSuccess（json 为整个返回），其他的返回和请求失败交给 onHandleError；
 * 返回或失败时关掉加载框
 */
public abstract class BaseObserver<T extends CMBoy> implements Observer<T> {
    private final String tag;
    /**
     * May be null; endDialog then does nothing.
     */
    private final DIYDialog dialog;

    public BaseObserver(String tag, DIYDialog dialog) {
        this.tag = tag;
        this.dialog = dialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T cmBoy) {
        // Closed before the handlers run, so a handler that shows a toast or opens a screen does
        // so with the dialog already gone.
        endDialog();
        // This is the parsed object written back out, not the raw body, so fields that CMBoy does
        // not declare are absent.
        String json = new Gson().toJson(cmBoy);
        Log.d(tag, json);
        if (cmBoy.code == 1) {
            onHandleSuccess(cmBoy, json);
        } else {
            onHandleError(cmBoy);
        }
    }

    @Override
    public void onError(Throwable e) {
        endDialog();
        Log.e(tag, "请求失败", e);
        CMBoy cmBoy = new CMBoy();
        cmBoy.code = -1;
        // A tag of 登录 gives a msg that begins 登录失败：, the prefix the failed-request test expects.
        cmBoy.msg = tag + "失败：" + e.getMessage();
        onHandleError(cmBoy);
    }

    @Override
    public void onComplete() {
    }

    private void endDialog() {
        // The isShowing check makes closing a dialog that is already closed, or was never shown,
        // do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.endDialog();
        }
    }

    protected abstract void onHandleSuccess(CMBoy cmBoy, String json);

    protected abstract void onHandleError(CMBoy cmBoy);
}

/*
 * Gives fragments top-toast helpers, sending plain messages to the ToastUtils normal style and
 * error messages to its warning style, with the class marked NBSInstrumented.
 */
package com.belranix.shengsheng.base;

import android.support.v4.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.belranix.shengsheng.utils.ToastUtils;

@NBSInstrumented
public class BaseBlankFragment extends Fragment {

    public void makeToast(String msg) {
        ToastUtils.showNormalTopToastSimple(msg);

    }

    /**
     * 成功提示弹窗
     * @param msg
     */
    public void makeSuccessToast(String msg) {
    }



    /**
     * 失败提示弹窗
     * @param msg
     */
    public void makeErrorToast(String msg) {
        ToastUtils.showWarnTopToastSimple(msg);
    }

}

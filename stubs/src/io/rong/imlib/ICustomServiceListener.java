// Stand-in for RongCloud IMLib: customer-service session listener (see RongIMClient.startCustomService).
package io.rong.imlib;

import io.rong.imlib.model.CustomServiceMode;

public interface ICustomServiceListener {
    /**
     * The SDK's listener also has other callbacks, such as onSelectGroup and onPullEvaluation.
     */
    void onSuccess(CustomServiceConfig config);

    void onError(int code, String message);

    void onModeChanged(CustomServiceMode mode);

    void onQuit(String message);
}

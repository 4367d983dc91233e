/*
 * Runs a once-per-second countdown on the fragment's promotion text. Each message of type 1
 * carries the remaining seconds in arg1. The callback shows that value as hours, minutes and
 * seconds, then schedules the next message with one second less through the fragment's
 * countdownHandler. A negative value shows a zeroed time and stops the chain. Returning false lets
 * the Handler's own handleMessage run as well.
 */
package com.belranix.shengsheng.cod.fragment;

import android.os.Handler;
import android.os.Message;

class CountdownHandlerCallback implements Handler.Callback {

    final ProductIntroduceFragment fragment;

    CountdownHandlerCallback(ProductIntroduceFragment productIntroduceFragment) {
        fragment = productIntroduceFragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1:
                    int time = msg.arg1;
                    if (time < 0) {
                        fragment.expertCountText.setText("将在00:00:00结束");
                    } else {
                        // Example: 3725 seconds splits into 1 hour, 2 minutes and 5 seconds.
                        int hour = time / 3600;
                        int min = (time % 3600) / 60;
                        int second = (time % 3600) % 60;
                        String txt = fragment.twoDigits(hour) + ":" + fragment.twoDigits(min) + ":" + fragment.twoDigits(second);
                        fragment.expertCountText.setText("将在" + txt + "后结束");
                        // The follow-up carries time - 1. The display therefore reaches zero, and
                        // one more tick with -1 shows the zero text and sends nothing further.
                        Message message = new Message();
                        message.arg1 = time - 1;
                        message.what = 1;
                        // If countdownHandler is null at this point, the countdown stops after the
                        // current tick.
                        if (fragment.countdownHandler != null) {
                            fragment.countdownHandler.sendMessageDelayed(message, 1000L);
                        }
                    }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

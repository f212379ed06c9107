/*
 * Holds one ProbNotice and a code, so that one Runnable type can carry any of four view steps of
 * the notice. When it runs, the code picks which static method of ProbNotice it calls.
 */
package com.niaq.bzl;

import com.game.BallBlast.ProbNotice;

// Deferred view work of the probability notice, by code
public class ProbNoticeTask implements Runnable {
    private final ProbNotice notice;
    private final int code;

    public ProbNoticeTask(ProbNotice notice, int code) {
        this.notice = notice;
        this.code = code;
    }

    @Override
    public void run() {
        // A code outside 0 to 3 matches no case, and the task then does nothing.
        switch (code) {
            case 0:
                ProbNotice.hideScrollView(notice);
                break;
            case 1:
                ProbNotice.removeContainerFromDecor(notice);
                break;
            case 2:
                ProbNotice.addContainerToDecor(notice);
                break;
            case 3:
                ProbNotice.hideScrollViewOnToggle(notice);
                break;
        }
    }
}

/*
 * Forwards each tap on the view it listens to on to ProbNotice.onIconClicked, along with the
 * notice it was built for.
 */
package com.niaq.bzl;

import android.view.View;

import com.game.BallBlast.ProbNotice;

// A tap on the probability notice icon
public class ProbNoticeClick implements View.OnClickListener {
    private final ProbNotice notice;

    public ProbNoticeClick(ProbNotice notice) {
        this.notice = notice;
    }

    @Override
    public void onClick(View v) {
        ProbNotice.onIconClicked(notice, v);
    }
}

/*
 * Adds a draggable floating icon over an activity's decor view; tapping it fades a text box in or
 * out beside the icon. show() builds the views on first use, updates the text and posts the
 * attach; hide() fades out an open box and posts the removal. ProbNoticeClick and ProbNoticeTask
 * objects, built with this instance and an integer code, run later; the public static helpers give
 * outside classes access to the private steps.
 */
package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gameqm.ygxgg.mi.StringFog;
import com.niaq.bzl.ProbNoticeClick;
import com.niaq.bzl.ProbNoticeTask;

import java.util.Objects;

public class ProbNotice {

  /**
   * Supplies resources, the window's decor view and the Context for every view built here.
   */
  private final Activity context;

  // FrameLayout at DecorView
  private FrameLayout container;

  /**
   * Null until the first show(), which uses it as the signal to build the views.
   */
  private ViewGroup decorView;

  private ImageView iconView;

  private ScrollView scrollView;

  private TextView infoView;

  private String infoText;

  public ProbNotice(final Activity activity) {

    // initialize info text
    this(activity, "");
  }

  public ProbNotice(final Activity activity, final String text) {

    context = activity;
    infoText = text;
  }

  private int dp2px(final int dp) {

    float density = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 rounds to the nearest pixel: 58 dp at density 2.75 gives 159.5 + 0.5 = 160 px.
    return (int) (dp * density + 0.5f);
  }

  private int getScreenWidth() {
    // Uses the system display metrics, not the activity window's.
    return Resources.getSystem().getDisplayMetrics().widthPixels;
  }

  private int getScreenHeight() {
    return Resources.getSystem().getDisplayMetrics().heightPixels;
  }

  private void addContainer() {

    decorView.addView(container);
    // Brings the container and icon to the front of their parents so they draw over the decor
    // view's other children.
    container.bringToFront();
    iconView.bringToFront();
  }

  private void removeContainer() {
    decorView.removeView(container);
  }

  private void hideScrollView() {
    // simple, no animate
    scrollView.setVisibility(View.GONE);
  }

  private void onIconClick(final View v) {

    toggleInfoBox();
  }

  @SuppressLint("ClickableViewAccessibility")
  private void setupDragLogic() {

    iconView.setOnTouchListener(new View.OnTouchListener() {
      public float downX;
      public float downY;
      public int origX;
      public int origY;
      // Drag state lives in this listener, so there is one set per icon.
      public boolean isDragging = false;

      @Override
      public boolean onTouch(View v, MotionEvent event) {

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();

        switch (event.getAction()) {

          case MotionEvent.ACTION_DOWN:

            // prepare drag
            downX = event.getRawX();
            downY = event.getRawY();
            origX = params.leftMargin;
            origY = params.topMargin;
            // Reset on each press, so each gesture starts as a tap.
            isDragging = false;

            break;

          case MotionEvent.ACTION_MOVE:

            // no dragging while the info box is open
            if(getScrollView(ProbNotice.this).getVisibility() == View.VISIBLE) {
              // info show
              return true;
            }

            int xDelta = (int) (event.getRawX() - downX);
            int yDelta = (int) (event.getRawY() - downY);

            // Moves of at most 5 px on both axes count as a tap, not a drag.
            if (Math.abs(xDelta) > 5 || Math.abs(yDelta) > 5) {

              // dead zone
              isDragging = true;
            }

            if (isDragging) {

              int newLeft = origX + xDelta;
              int newTop = origY + yDelta;

              // Clamps the icon on screen: with a width of 1080 and an icon of 160, leftMargin
              // stays within 0..920, so a newLeft of -30 becomes 0.
              int maxLeft = getScreenWidth() - v.getWidth();
              int maxTop = getScreenHeight() - v.getHeight();

              params.leftMargin = Math.max(0, Math.min(newLeft, maxLeft));
              params.topMargin = Math.max(0, Math.min(newTop, maxTop));

              v.setLayoutParams(params);
            }

            break;

          case MotionEvent.ACTION_UP:

            if (!isDragging) {
              // A tap with no drag runs the click listener set in setupViews, which toggles the
              // box.
              getIconView(ProbNotice.this).performClick();

            } else {

              // Snaps the icon to the nearer horizontal edge and keeps its vertical position. A
              // center at 600 on a 1080 screen moves it to the right edge, at leftMargin 920.
              int leftTarget = 0;

              int viewCenterX = params.leftMargin + v.getWidth() / 2;
              int screenCenterX = getScreenWidth() / 2;

              if (viewCenterX < screenCenterX) {

                // left side
                leftTarget = 0;

              } else {

                // right side
                leftTarget = getScreenWidth() - v.getWidth();
              }

              params.leftMargin = leftTarget;
              v.setLayoutParams(params);

              getIconView(ProbNotice.this).bringToFront();
            }

            break;

          default:
            // Other actions are not consumed.
            return false;
        }

        // Consuming DOWN, MOVE and UP means a click reaches the listener only through
        // performClick.
        return true;
      }
    });
  }

  private void setupViews() {

    // base container
    container = new FrameLayout(context);
    FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.MATCH_PARENT,
      FrameLayout.LayoutParams.MATCH_PARENT
    );
    container.setLayoutParams(containerParams);

    // load icon drawable
    iconView = new ImageView(context);

    int probNoticeIconResid = context.getResources().getIdentifier(StringFog.decrypt(new byte[] {},new byte[] {}), StringFog.decrypt(new byte[] {},new byte[] {}), context.getPackageName());
    if (probNoticeIconResid > 0) {
      iconView.setImageResource(probNoticeIconResid);
    }else {
      iconView.setImageResource(android.R.drawable.ic_menu_report_image);
    }

    // The icon is a 58 dp square that starts at the left edge, 70% of the way down the screen.
    int size = dp2px(58);
    FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(size, size);
    iconParams.leftMargin = 0;
    iconParams.topMargin = (int)(getScreenHeight() * 0.7);
    iconView.setLayoutParams(iconParams);
    container.addView(iconView);

    scrollView = new ScrollView(context);
    FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.WRAP_CONTENT,
      FrameLayout.LayoutParams.WRAP_CONTENT
    );
    scrollView.setLayoutParams(scrollParams);

    // info text
    infoView = new TextView(context);
    // Translucent white (alpha 0xCC) behind black text.
    infoView.setBackgroundColor(0xCCFFFFFF);
    infoView.setTextColor(Color.BLACK);
    infoView.setPadding(20, 20, 20, 20);
    infoView.setText(infoText);

    scrollView.addView(infoView);
    // The box stays hidden until the icon is tapped.
    scrollView.setVisibility(View.GONE);
    container.addView(scrollView);

    // icon click toggles the info box
    iconView.setOnClickListener(new ProbNoticeClick(this));

    // drag logic binding
    setupDragLogic();

    // Lets children draw outside the container's bounds and padding.
    container.setClipChildren(false);
    container.setClipToPadding(false);
  }

  private void hideScrollViewOnToggle() {

    scrollView.setVisibility(View.GONE);
  }

  private void toggleInfoBox() {

    FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.WRAP_CONTENT,
      FrameLayout.LayoutParams.WRAP_CONTENT
    );

    // use icon layout params
    FrameLayout.LayoutParams icoParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();

    // calc box position infoText & icon
    infoView.measure(0, 0);
    // The box is capped at 70% of screen width: 756 px on a 1080 screen.
    int maxWidth = (int)(getScreenWidth() * 0.7);
    boxParams.width = Math.min(infoView.getMeasuredWidth(), maxWidth);
    boxParams.topMargin = icoParams.topMargin;

    // Opens the box away from the icon's edge. On the left it starts just right of the icon; on
    // the right it ends at the icon's left margin, e.g. 920 - 756 = 164.
    if ((icoParams.leftMargin + iconView.getWidth() / 2) < (getScreenWidth() / 2)) {
      // Left side, show right
      boxParams.leftMargin = icoParams.leftMargin + iconView.getWidth();
    } else {
      // Right side, show left
      boxParams.leftMargin = icoParams.leftMargin - boxParams.width;
    }
    scrollView.setLayoutParams(boxParams);

    // An open box fades out over 200 ms before its end task runs; a closed box is made visible and
    // fades in.
    if(scrollView.getVisibility() == View.VISIBLE) {

      // simple animate
      scrollView.animate()
        .alpha(0f)
        .setDuration(200)
        .withEndAction(new ProbNoticeTask(this, 3))
        .start();

    }else {

      // Alpha is set to 0 before the box becomes visible, so it never shows at full opacity before
      // the fade.
      scrollView.setAlpha(0f);
      scrollView.setVisibility(View.VISIBLE);

      // simple animate
      scrollView.animate()
        .alpha(1f)
        .setDuration(200)
        .start();
    }
  }

  public void show() {
    show(null);
  }

  public void show(final String text) {

    if(Objects.isNull(decorView)) {

      decorView = (ViewGroup) context.getWindow().getDecorView();
      setupViews();
    }

    // Null or empty text keeps the previous text.
    if(Objects.nonNull(text) && !text.isEmpty()) {
      infoText = text;
      infoView.setText(infoText);   // update text
    }

    // attach container to the decor view
    if(Objects.isNull(container.getParent())) {

      decorView.post(new ProbNoticeTask(this, 2));
    }
  }

  public void hide() {

    if(Objects.nonNull(container.getParent())) {

      // The removal below is posted without waiting for this fade to end.
      if(scrollView.getVisibility() == View.VISIBLE) {

        scrollView.animate()
          .alpha(0f)
          .setDuration(200)
          .withEndAction(new ProbNoticeTask(this, 0))
          .start();
      }

      decorView.post(new ProbNoticeTask(this, 1));
    }
  }

  /**
   * These static helpers pass private members and steps to outside classes.
   */
  public static ImageView getIconView(ProbNotice notice) {
    return notice.iconView;
  }

  public static ScrollView getScrollView(ProbNotice notice) {
    return notice.scrollView;
  }

  public static void addContainerToDecor(ProbNotice notice) {
    notice.addContainer();
  }

  public static void removeContainerFromDecor(ProbNotice notice) {
    notice.removeContainer();
  }

  public static void hideScrollView(ProbNotice notice) {
    notice.hideScrollView();
  }

  public static void hideScrollViewOnToggle(ProbNotice notice) {
    notice.hideScrollViewOnToggle();
  }

  public static int getScreenWidthOf(ProbNotice notice) {
    return notice.getScreenWidth();
  }

  public static int getScreenHeightOf(ProbNotice notice) {
    return notice.getScreenHeight();
  }

  public static void onIconClicked(ProbNotice notice, View v) {
    notice.onIconClick(v);
  }
}

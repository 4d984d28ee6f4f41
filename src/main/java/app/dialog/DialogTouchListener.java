/*
 * Lets a dialog react to touches outside its content. Touches inside the content bounds, offset by
 * the frame's left and top, are passed on to the view. Touches outside are copied, turned into an
 * outside action when they are a release, and given to the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogTouchListener implements View.OnTouchListener {
  public final Dialog dialog;
  public final int left;
  public final int top;

  public DialogTouchListener(Dialog dialog, Rect frame) {
    this.dialog = dialog;
    left = frame.left;
    top = frame.top;
    ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    View content = view.findViewById(android.R.id.content);
    // Bounds are the content's layout position shifted by the frame origin. For example, frame
    // left 20, content left 10 and width 300 give an x range of 30 to 330.
    int left = content.getLeft() + this.left;
    int right = left + content.getWidth();
    int top = this.top + content.getTop();
    int bottom = top + content.getHeight();
    if (new RectF(left, top, right, bottom).contains(event.getX(), event.getY())) {
      return false;
    } else {
      // A copy is changed so that the caller's event keeps its original action.
      MotionEvent motionEvent = MotionEvent.obtain(event);
      // ACTION_UP (1) becomes ACTION_OUTSIDE (4), so the dialog sees a release outside its content
      // as an outside touch.
      if (event.getAction() == 1) {
        motionEvent.setAction(4);
      }
      view.performClick();
      return dialog.onTouchEvent(motionEvent);
    }
  }
}

/*
 * Image gallery that shares gestures between the selected zoomable image and the gallery's own
 * item scrolling. onTouchEvent passes each event to a GestureDetector for double taps and then to
 * the Gallery superclass, which calls back into onScroll and onFling. A scroll pans a zoomed image
 * until one of its edges is reached, a fling steps one item, and lifting the finger closes
 * vertical gaps around a zoomed image.
 */
package com.easemob.chatuidemo.gallery;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.easemob.chatuidemo.activity.GalleryActivity;

import unnamed.ZoomImageView;

public class MyGallery extends Gallery {

  private GestureDetector gestureDetector;

  /**
   * Toggles the selected image's zoom on a double tap, centred on the screen middle taken from
   * GalleryActivity. Above getScaleRate it zooms back to that rate; at or below it, it zooms to 1.
   * It returns true even when the selected view is not a ZoomImageView.
   */
  final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    private DoubleTapListener() {
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
      final View currentScreen = getSelectedView();
      if (currentScreen instanceof ZoomImageView) {
        current = (ZoomImageView) currentScreen;
        if (current.getScale() > current.getScaleRate()) {
          current.zoomTo(current.getScaleRate(),
              GalleryActivity.screenWidth / 2,
              GalleryActivity.screenHeight / 2);
        } else {
          current.zoomTo(1f, GalleryActivity.screenWidth / 2,
          GalleryActivity.screenHeight / 2);
        }
      }
      return true;
    }
  }

  /**
   * Reassigned from getSelectedView before each use, so it never carries state between gestures.
   */
  private ZoomImageView current;

  public MyGallery(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    gestureDetector = new GestureDetector(new DoubleTapListener());
  }

  public MyGallery(Context context, AttributeSet attrs) {
    super(context, attrs);
    gestureDetector = new GestureDetector(new DoubleTapListener());
    // Returning false leaves the touch unconsumed, so onTouchEvent still receives every event.
    setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return false;
      }

    });
  }

  public MyGallery(Context context) {
    super(context);
    gestureDetector = new GestureDetector(new DoubleTapListener());
  }

  /**
   * While the selected image is zoomed beyond the screen, a scroll pans the image until one of its
   * edges is reached; only then is the scroll passed on to the gallery. Always returns false.
   */
  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
    View currentScreen = getSelectedView();
    if (currentScreen instanceof ZoomImageView) {
      current = (ZoomImageView) currentScreen;
      float[] values = new float[9];
      Matrix m = current.getImageMatrix();
      m.getValues(values);
      final float scale = current.getScale();
      final float imageWidth = current.getImageWidth();
      final float imageHeight = current.getImageHeight();
      final int scaleWidth = (int) (imageWidth * scale);
      final int scaleHeight = (int) (imageHeight * scale);
      // Panning is considered only when the scaled image is wider or taller than the screen; a
      // smaller image always lets the gallery scroll.
      if (scaleWidth > GalleryActivity.screenWidth || scaleHeight > GalleryActivity.screenHeight) {
        float left = values[Matrix.MTRANS_X];
        float right = left + imageWidth * scale;

        // bounds is where the view sits on screen, so leftEdge above 0 or rightEdge below
        // screenWidth means the gallery is between items and finishes that move first; left and
        // right are the image's edges from its matrix.
        Rect bounds = new Rect();
        current.getGlobalVisibleRect(bounds);
        int leftEdge = bounds.left;
        int rightEdge = bounds.right;
        // dx > 0 is a finger moving left: the gallery takes over once the image's right edge is on
        // screen, e.g. left -400 and scaled width 1400 on a 1080-wide screen give right 1000;
        // otherwise the image pans.
        if (dx > 0) {
          if (leftEdge > 0) {
            super.onScroll(e1, e2, dx, dy);
          } else if (right <= GalleryActivity.screenWidth) {
            super.onScroll(e1, e2, dx, dy);
          } else if (left == 0) {
            current.panBy(-dx, -dy);
          } else {
            current.panBy(-dx, -dy);
          }
        } else if (dx < 0) {
          if (rightEdge < GalleryActivity.screenWidth) {
            super.onScroll(e1, e2, dx, dy);
          } else if (left > 0) {
            super.onScroll(e1, e2, dx, dy);
          } else if (rightEdge == 0) {
            super.onScroll(e1, e2, dx, dy);
          } else {
            current.panBy(-dx, -dy);
          }
        }
      } else {
        super.onScroll(e1, e2, dx, dy);
      }
    } else {
      super.onScroll(e1, e2, dx, dy);
    }
    return false;
  }

  /**
   * Turns a fling into a single step to the neighbouring item.
   */
  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    // A drag to the right moves to the previous item. The fling's velocity is ignored.
    int keyCode = e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
    // Super is not called, so the gallery does no momentum scroll; true reports the fling as
    // handled.
    onKeyDown(keyCode, null);
    return true;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The detector sees each event before the superclass, so double taps are caught whatever the
    // gallery does with the event.
    gestureDetector.onTouchEvent(event);
    switch (event.getAction()) {
      case MotionEvent.ACTION_UP:
        View currentScreen = getSelectedView();
        if (currentScreen instanceof ZoomImageView) {
          current = (ZoomImageView) currentScreen;

          float scale = current.getScale();
          final float imageWidth = current.getImageWidth();
          final float imageHeight = current.getImageHeight();
          final int scaleWidth = (int) (imageWidth * scale);
          final int scaleHeight = (int) (imageHeight * scale);
          // Example: top 40 shifts the image by -40, and bottom 1700 on a 1920-high screen shifts
          // it by 220; both checks can apply in one release.
          if (scaleWidth > GalleryActivity.screenWidth || scaleHeight > GalleryActivity.screenHeight) {
            // 放大后松手时，把上下留白移回
            float[] values = new float[9];
            Matrix m = current.getImageMatrix();
            m.getValues(values);
            // y轴 上下边距
            float top = values[Matrix.MTRANS_Y];
            float bottom = top + imageHeight * scale;
            if (top > 0) {
              top = -top;
              current.translateVertically(top);
            }
            if (bottom < GalleryActivity.screenHeight) {
              bottom = GalleryActivity.screenHeight - bottom; //dy
              current.translateVertically(bottom);
            }
          }
        }
        break;

      case MotionEvent.ACTION_CANCEL:
        break;

      default:
        break;
    }
    return super.onTouchEvent(event);
  }

}

/*
 * A ScrollView with a height cap. The constructors that take attributes read the cap into
 * maxHeight, and onMeasure applies any positive cap as an AT_MOST limit, so shorter content still
 * wraps. Built from a Context alone, it keeps maxHeight at 0 and applies no cap.
 */
package com.zaldadex.jiafutong.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.zaldadex.jiafutong.R;

public class MaxHeightScrollView extends ScrollView {

  public MaxHeightScrollView(Context context) {
    super(context);
  }

  private int maxHeight;

  private void readMaxHeightAttr(Context context, AttributeSet attrs) {
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
    // index 0: the first attribute of the MaxHeightScrollView styleable
    maxHeight = ta.getLayoutDimension(0, maxHeight);
    // Returns the TypedArray to its pool; it must not be read after this.
    ta.recycle();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (maxHeight > 0) {
      // The parent's height spec is replaced rather than combined, so the cap wins even over an
      // EXACTLY height.
      heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight,
          View.MeasureSpec.AT_MOST);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public MaxHeightScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readMaxHeightAttr(context, attrs);
  }

  public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readMaxHeightAttr(context, attrs);
  }
}

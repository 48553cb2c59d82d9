// Stand-in for com.rd.PageIndicatorView (the PageIndicatorView library, not served on Maven Central):
// the page dots under the shop's top carousel; holds the page count and the selected page.
package com.rd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private int count;
    private int selection;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }
}

// Stand-in for the MultiLineRadioGroup library view (not served by Maven Central): not the library; a
// RadioGroup that lays its buttons out one under another and keeps one of them checked.
package com.whygraphics.multilineradiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class MultiLineRadioGroup extends RadioGroup {
    public MultiLineRadioGroup(Context context) {
        super(context);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

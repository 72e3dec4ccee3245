// Stand-in for the PhotoEditor fork's PhotoEditorView (ja.burhanrashid52.photoeditor), which no registry serves:
// the canvas that holds the design's elements, each placed by its x/y, size, rotation and z.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PhotoEditorView extends FrameLayout {
    public PhotoEditorView(Context context) {
        super(context);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

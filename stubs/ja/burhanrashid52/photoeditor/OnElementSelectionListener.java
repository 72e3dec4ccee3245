// Stand-in for the PhotoEditor fork's element selection callback (ja.burhanrashid52.photoeditor), which no
// registry serves: view is the selected element (null when nothing is), isInFrame is true for a layout frame.
package ja.burhanrashid52.photoeditor;

import android.view.View;

public interface OnElementSelectionListener {
    void onElementSelection(View view, boolean isSelected, boolean isInFrame);
}

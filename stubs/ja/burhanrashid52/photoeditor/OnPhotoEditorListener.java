// Stand-in for the PhotoEditor fork's OnPhotoEditorListener (ja.burhanrashid52.photoeditor), which no registry
// serves: the callbacks the editor implements.
package ja.burhanrashid52.photoeditor;

import android.view.View;

public interface OnPhotoEditorListener {
    void onEditTextChangeListener(View rootView, String text, int colorCode);

    void onAddViewListener(ViewType viewType);

    void onStartViewChangeListener(String tag);

    void onStopViewChangeListener(String tag);

    void onRemoveViewListener(ViewType viewType, int numberOfAddedViews);

    void beginEditText();

    void endEditText();

    void onTransformationStarted();

    void onTransformationEnd();
}

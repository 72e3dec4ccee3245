// Stand-in for the PhotoEditor fork's PhotoEditor (ja.burhanrashid52.photoeditor), which no registry serves
// (com.burhanrashid52:photoeditor 3.0.2 lacks these members). It adds image and text elements to a PhotoEditorView:
// each element is a FrameLayout tagged with its uuid, holding a frmBorder FrameLayout that holds the
// imgPhotoEditorImage ImageView or the tvPhotoEditorText TextView. Elements are placed by x/y (-1 centres), sized
// (-2 or less than 1 wraps), rotated and stacked by z (the zIndex). A tap selects an element (its border shows),
// as adding an image does; a drag moves an editable one, two fingers scale and rotate it; the layering calls change z.
package ja.burhanrashid52.photoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub only places, selects, drags, pinch-scales, rotates and layers image and text elements.
 * The public PhotoEditor library's PhotoEditor can also draw brush strokes, apply filters, undo
 * and redo edits, and save the canvas to a file, and this stub does none of these.
 */
public class PhotoEditor {
    private static final int BORDER_COLOR = 0xFF2196F3;
    private static final int EMPTY_FRAME_COLOR = 0xFFDDDDDD;

    private final Context context;
    private final PhotoEditorView parentView;
    private final boolean pinchTextScalable;
    private OnPhotoEditorListener listener;
    private OnElementSelectionListener selectionListener;
    private View selectedView;
    private double editorScale = 1.0;
    private int bleedThickness;

    private PhotoEditor(Builder builder) {
        context = builder.context;
        parentView = builder.parentView;
        pinchTextScalable = builder.pinchTextScalable;
        // A selected element that leaves the canvas (undo, redo, a page reload) takes its selection with it.
        parentView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                if (child == selectedView) clearHelperBox();
            }
        });
    }

    public PhotoEditorView getParent() {
        return parentView;
    }

    public View getSelectedView() {
        return selectedView;
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener listener) {
        this.listener = listener;
    }

    public void setOnElementSelectionListener(OnElementSelectionListener listener) {
        selectionListener = listener;
    }

    public void setEditorScale(double scale) {
        editorScale = scale <= 0 ? 1.0 : scale;
    }

    public double getEditorScale() {
        return editorScale;
    }

    public void setBleedThickness(int thickness) {
        bleedThickness = thickness;
    }

    public int getBleedThickness() {
        return bleedThickness;
    }

    /** Adds an image element, selects it and returns it. */
    public View addImage(Bitmap bitmap, float x, float y, String uuid, float height, float width, float rotation,
                         float photoX, float photoY, RectF cropRect, float photoRotation, boolean isEditable,
                         RectF mediaBox, int zIndex) {
        ImageView image = new ImageView(context);
        image.setId(R.id.imgPhotoEditorImage);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (bitmap != null) image.setImageBitmap(bitmap);
        image.setRotation(photoRotation);
        image.setTranslationX(photoX);
        image.setTranslationY(photoY);
        FrameLayout element = createElement(image, uuid, x, y, width, height, rotation, isEditable, zIndex, ViewType.IMAGE);
        handleDefaultImage(element);
        select(element, false);
        return element;
    }

    /** Adds a text element and returns it. */
    public View addText(String text, TextStyleBuilder styleBuilder, float x, float y, String uuid, float rotation,
                        float scaleX, float scaleY, float height, float width, boolean isEditable, RectF mediaBox,
                        int zIndex) {
        TextView textView = new TextView(context);
        textView.setId(R.id.tvPhotoEditorText);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setIncludeFontPadding(false);
        if (styleBuilder != null) styleBuilder.applyStyle(textView);
        FrameLayout element = createElement(textView, uuid, x, y, width, height, rotation, isEditable, zIndex, ViewType.TEXT);
        if (scaleX > 0) element.setScaleX(scaleX);
        if (scaleY > 0) element.setScaleY(scaleY);
        return element;
    }

    @SuppressLint("ClickableViewAccessibility")
    private FrameLayout createElement(View content, String uuid, float x, float y, float width, float height,
                                      float rotation, boolean isEditable, int zIndex, ViewType type) {
        FrameLayout element = new FrameLayout(context);
        element.setTag(uuid);
        FrameLayout border = new FrameLayout(context);
        border.setId(R.id.frmBorder);
        border.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        element.addView(border, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int w = width < 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : Math.round(width);
        int h = height < 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : Math.round(height);
        if (w == ViewGroup.LayoutParams.WRAP_CONTENT || h == ViewGroup.LayoutParams.WRAP_CONTENT) {
            border.getLayoutParams().width = w == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            border.getLayoutParams().height = h == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            content.getLayoutParams().width = border.getLayoutParams().width;
            content.getLayoutParams().height = border.getLayoutParams().height;
        }
        parentView.addView(element, new FrameLayout.LayoutParams(w, h));
        element.setRotation(rotation);
        element.setZ(zIndex);
        if (x == -1f && y == -1f) {
            centre(element, w, h);
        } else {
            element.setX(x);
            element.setY(y);
        }
        element.setOnTouchListener(new ElementTouchListener(element, isEditable, type));
        if (listener != null) listener.onAddViewListener(type);
        return element;
    }

    private void centre(View element, int w, int h) {
        element.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        element.setX((parentView.getLayoutParams() != null && parentView.getLayoutParams().width > 0
                ? parentView.getLayoutParams().width : parentView.getWidth()) / 2f - (w < 0 ? element.getMeasuredWidth() : w) / 2f);
        element.setY((parentView.getLayoutParams() != null && parentView.getLayoutParams().height > 0
                ? parentView.getLayoutParams().height : parentView.getHeight()) / 2f - (h < 0 ? element.getMeasuredHeight() : h) / 2f);
    }

    /** An image element without a picture shows the empty-frame colour. */
    public void handleDefaultImage(View element) {
        if (element == null) return;
        ImageView image = element.findViewById(R.id.imgPhotoEditorImage);
        if (image == null) return;
        image.setBackgroundColor(image.getDrawable() == null ? EMPTY_FRAME_COLOR : Color.TRANSPARENT);
    }

    public void setSelectedView(View view) {
        select(view, false);
    }

    private void select(View view, boolean isInFrame) {
        if (selectedView != null && selectedView != view) showBorder(selectedView, false);
        selectedView = view;
        if (view != null) showBorder(view, true);
        if (selectionListener != null) selectionListener.onElementSelection(view, view != null, view != null && isInFrame);
    }

    private void showBorder(View element, boolean show) {
        View border = element.findViewById(R.id.frmBorder);
        if (border == null) return;
        if (show) {
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(3, BORDER_COLOR);
            border.setForeground(frame);
        } else {
            border.setForeground(null);
        }
    }

    /** Clears the selection. */
    public void clearHelperBox() {
        if (selectedView == null) return;
        showBorder(selectedView, false);
        selectedView = null;
        if (selectionListener != null) selectionListener.onElementSelection(null, false, false);
    }

    public void deleteSelectedView() {
        if (selectedView == null) return;
        View view = selectedView;
        ViewType type = view.findViewById(R.id.tvPhotoEditorText) != null ? ViewType.TEXT : ViewType.IMAGE;
        clearHelperBox();
        parentView.removeView(view);
        if (listener != null) listener.onRemoveViewListener(type, elements().size());
    }

    public void centerSelectedView() {
        if (selectedView == null) return;
        selectedView.setX((parentView.getWidth() - selectedView.getWidth()) / 2f);
        selectedView.setY((parentView.getHeight() - selectedView.getHeight()) / 2f);
    }

    /** Copies the selected element under a new uuid, a little offset, and selects the copy. */
    public void duplicateMedia(String uuid) {
        View original = selectedView;
        if (original == null) return;
        ViewGroup.LayoutParams params = original.getLayoutParams();
        float offset = 20f;
        View copy;
        TextView text = original.findViewById(R.id.tvPhotoEditorText);
        boolean editable = !(original.getTag(R.id.frmBorder) instanceof Boolean) || (Boolean) original.getTag(R.id.frmBorder);
        if (text != null) {
            TextStyleBuilder style = new TextStyleBuilder();
            style.withTextColor(text.getCurrentTextColor());
            style.withTextSize(text.getTextSize());
            copy = addText(text.getText().toString(), style, original.getX() + offset, original.getY() + offset, uuid,
                    original.getRotation(), original.getScaleX(), original.getScaleY(), params.height, params.width,
                    editable, null, (int) original.getZ() + 1);
            TextView copyText = copy.findViewById(R.id.tvPhotoEditorText);
            copyText.setTypeface(text.getTypeface());
            copyText.setGravity(text.getGravity());
            copyText.setTag(text.getTag());
        } else {
            ImageView image = original.findViewById(R.id.imgPhotoEditorImage);
            Drawable drawable = image != null ? image.getDrawable() : null;
            Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
            copy = addImage(bitmap, original.getX() + offset, original.getY() + offset, uuid, params.height,
                    params.width, original.getRotation(), 0f, 0f, null, 0f, editable, null, (int) original.getZ() + 1);
            copy.setScaleX(original.getScaleX());
            copy.setScaleY(original.getScaleY());
        }
        select(copy, false);
    }

    public void toFront() {
        if (selectedView == null) return;
        float max = selectedView.getZ();
        for (View v : elements()) max = Math.max(max, v.getZ());
        if (max > selectedView.getZ() || elements().size() == 1) selectedView.setZ(max + 1);
        changed();
    }

    public void toBack() {
        if (selectedView == null) return;
        float min = selectedView.getZ();
        for (View v : elements()) min = Math.min(min, v.getZ());
        if (min < selectedView.getZ()) selectedView.setZ(min - 1);
        changed();
    }

    public void toForward() {
        swapWithNeighbour(true);
    }

    public void toBackward() {
        swapWithNeighbour(false);
    }

    private void swapWithNeighbour(boolean up) {
        if (selectedView == null) return;
        float z = selectedView.getZ();
        View neighbour = null;
        for (View v : elements()) {
            if (v == selectedView) continue;
            if (up ? v.getZ() >= z : v.getZ() <= z) {
                if (neighbour == null || (up ? v.getZ() < neighbour.getZ() : v.getZ() > neighbour.getZ())) neighbour = v;
            }
        }
        if (neighbour == null) return;
        float other = neighbour.getZ();
        if (other == z) other = up ? z + 1 : z - 1; else neighbour.setZ(z);
        selectedView.setZ(other);
        changed();
    }

    private void changed() {
        parentView.invalidate();
    }

    private List<View> elements() {
        List<View> list = new ArrayList<>();
        for (int i = 0; i < parentView.getChildCount(); i++) {
            View child = parentView.getChildAt(i);
            if (child.getTag() != null && child.findViewById(R.id.frmBorder) != null) list.add(child);
        }
        return list;
    }

    private class ElementTouchListener implements View.OnTouchListener {
        private final View element;
        private final boolean editable;
        private final ViewType type;
        private final GestureDetector taps;
        private float lastX;
        private float lastY;
        private float startDistance;
        private float startAngle;
        private float startScale;
        private float startRotation;
        private boolean transforming;

        ElementTouchListener(View element, boolean editable, ViewType type) {
            this.element = element;
            this.editable = editable;
            this.type = type;
            element.setTag(R.id.frmBorder, editable);
            taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    select(element, !editable);
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    TextView text = element.findViewById(R.id.tvPhotoEditorText);
                    if (text != null && listener != null) {
                        listener.onEditTextChangeListener(element, text.getText().toString(), text.getCurrentTextColor());
                    }
                    return true;
                }
            });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            taps.onTouchEvent(event);
            String tag = String.valueOf(element.getTag());
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    if (editable && listener != null) listener.onStartViewChangeListener(tag);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (editable && event.getPointerCount() == 2 && (type == ViewType.IMAGE || pinchTextScalable)) {
                        transforming = true;
                        startDistance = distance(event);
                        startAngle = angle(event);
                        startScale = element.getScaleX();
                        startRotation = element.getRotation();
                        if (listener != null) listener.onTransformationStarted();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!editable) break;
                    if (transforming && event.getPointerCount() >= 2) {
                        if (startDistance > 0) {
                            float s = startScale * distance(event) / startDistance;
                            element.setScaleX(s);
                            element.setScaleY(s);
                        }
                        element.setRotation(startRotation + angle(event) - startAngle);
                    } else if (!transforming) {
                        float dx = (float) ((event.getRawX() - lastX) / editorScale);
                        float dy = (float) ((event.getRawY() - lastY) / editorScale);
                        element.setX(element.getX() + dx);
                        element.setY(element.getY() + dy);
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    if (transforming) {
                        transforming = false;
                        if (listener != null) listener.onTransformationEnd();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (editable && listener != null) listener.onStopViewChangeListener(tag);
                    break;
                default:
                    break;
            }
            return true;
        }

        private float distance(MotionEvent e) {
            float dx = e.getX(0) - e.getX(1);
            float dy = e.getY(0) - e.getY(1);
            return (float) Math.sqrt(dx * dx + dy * dy);
        }

        private float angle(MotionEvent e) {
            return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
        }
    }

    public static class Builder {
        private final Context context;
        private final PhotoEditorView parentView;
        private boolean pinchTextScalable = true;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            this.context = context;
            this.parentView = photoEditorView;
        }

        public Builder setPinchTextScalable(boolean scalable) {
            pinchTextScalable = scalable;
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }
}

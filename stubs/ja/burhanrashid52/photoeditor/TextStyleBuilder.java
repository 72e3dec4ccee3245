// Stand-in for the PhotoEditor fork's TextStyleBuilder (ja.burhanrashid52.photoeditor), which no registry serves:
// collects the text colour, size (in pixels) and font, and applies them to a TextView. The font name is kept in
// the TextView's tag (the editor reads the selected font from there); a font file of that name under the assets'
// fonts/ folder is used when one exists.
package ja.burhanrashid52.photoeditor;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public class TextStyleBuilder {
    private Integer textColor;
    private Float textSize;
    private String fontFile;

    public void withTextColor(int color) {
        textColor = color;
    }

    public void withTextSize(float size) {
        textSize = size;
    }

    public void withTextFontFile(String fontName) {
        fontFile = fontName;
    }

    void applyStyle(TextView textView) {
        if (textColor != null) textView.setTextColor(textColor);
        if (textSize != null) textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (fontFile != null) {
            textView.setTag(fontFile);
            for (String ext : new String[]{".ttf", ".otf"}) {
                try {
                    textView.setTypeface(Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/" + fontFile + ext));
                    break;
                } catch (RuntimeException absent) {
                    // no such asset: the default typeface stays
                }
            }
        }
    }
}

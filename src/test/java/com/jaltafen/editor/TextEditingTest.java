package com.jaltafen.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltafen.editor.dialog.TextEditorDialogFragment;
import com.jaltafen.editor.models.Media;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 2: a text added from the bottom bar is edited in the text editor: new words, two sizes up, a colour of the
 * colour tray (R.array.color_list), centred, and another font of fontList.json.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class TextEditingTest {
  private final EditingHost host = new EditingHost();

  @After
  public void closeEditor() {
    host.close();
  }

  @Test
  public void addedTextIsEditedAndStyled() {
    cacheFonts();
    host.open("editing/design.json");
    host.action(host.string(R.string.menu_bottom_media_addText));
    host.settle();
    View added = host.element("3");
    assertNotNull(added);
    assertEquals(host.string(R.string.sample_text),
        ((TextView) added.findViewById(R.id.tvPhotoEditorText)).getText().toString());

    host.tap(added);
    host.action(host.string(R.string.edit));
    TextEditorDialogFragment editor = (TextEditorDialogFragment)
        host.activity.getSupportFragmentManager().findFragmentByTag("TextEditorDialogFragment");
    host.runUntil(() -> editor.getView() != null
        && editor.getView().findViewById(R.id.add_text_done_tv).hasOnClickListeners(), "the text editor");
    View dialog = editor.getView();
    EditText field = dialog.findViewById(R.id.add_text_edit_text);
    host.type(field, "Hello lake");
    int size = Integer.parseInt(((TextView) dialog.findViewById(R.id.editTextTextViewSize)).getText().toString());
    dialog.findViewById(R.id.editTextImageViewIncreaseSizeSize).performClick();
    dialog.findViewById(R.id.editTextImageViewIncreaseSizeSize).performClick();
    dialog.findViewById(R.id.editTextImageViewColor).performClick();
    pick(dialog.findViewById(R.id.add_text_color_picker_recycler_view), 3);
    dialog.findViewById(R.id.editTextImageViewAlignment).performClick();
    dialog.findViewById(R.id.editTextImageViewFont).performClick();
    pick(dialog.findViewById(R.id.editTextRecyclerViewFontOptions), 2);
    host.runUntil(() -> "Lato-Regular".equals(field.getTag()), "the font");
    dialog.findViewById(R.id.add_text_done_tv).performClick();
    host.settle();

    Media media = EditingHost.media(3);
    assertEquals("Hello lake", media.getExtra().getText());
    assertEquals("#F44336", media.getFill());
    assertEquals("center", media.getExtra().getTextAlign());
    assertEquals("Lato-Regular", media.getExtra().getFontFamily());
    assertEquals(size + 2, media.getExtra().getFontSize(), 1.0);
    host.screenshot("editing-job2-text");
  }

  /** Taps the tray's row at that position, scrolling to it first. */
  private void pick(RecyclerView tray, int position) {
    tray.scrollToPosition(position);
    EditingHost.layout(tray);
    tray.findViewHolderForAdapterPosition(position).itemView.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The fonts of fontList.json as FontLoader keeps them once downloaded (cache/font/<file>). */
  private void cacheFonts() {
    File dir = new File(host.app.getCacheDir(), "font");
    dir.mkdirs();
    for (String name : new String[] {"OpenSans-Regular.ttf", "Roboto-Regular.ttf", "Lato-Regular.ttf"}) {
      try (InputStream in = host.app.getResources().openRawResource(R.font.roboto_regular);
          FileOutputStream out = new FileOutputStream(new File(dir, name))) {
        in.transferTo(out);
      } catch (IOException e) {
        throw new AssertionError(e);
      }
    }
  }
}

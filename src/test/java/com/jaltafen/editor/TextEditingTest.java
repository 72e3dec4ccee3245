/*
 * Adds a text from the bottom bar, opens TextEditorDialogFragment on it, and changes its words,
 * size, colour (from the tray, then typed into the picker), alignment and font, then checks the
 * model's media 3 and the font files requested. FontHost serves the font downloads from a
 * MockWebServer held in fonts.server. pick() scrolls a tray to a row, lays it out and clicks it;
 * fontsServed() drains the server's recorded requests.
 */
package com.jaltafen.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.jaltafen.editor.dialog.ColorPickerBottomSheetFragment;
import com.jaltafen.editor.dialog.TextEditorDialogFragment;
import com.jaltafen.editor.models.Media;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A text added from the bottom bar is edited in the text editor: new words, two sizes up, a colour of the
 * colour tray (R.array.color_list) and then one typed into the colour picker (ColorPickerView), centred, and another font of fontList.json, whose fonts FontLoader downloads
 * from a font host on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class TextEditingTest {
  /**
   * One host per test instance.
   */
  private final EditingHost host = new EditingHost();

  /**
   * Set inside the test, so it stays null if the test fails before that; closeEditor checks for
   * null.
   */
  private FontHost fonts;

  @After
  public void closeEditor() throws IOException {
    host.close();
    if (fonts != null) fonts.close();
  }

  @Test
  public void addedTextIsEditedAndStyled() throws Exception {
    fonts = new FontHost(host.app);
    host.open("editing/design.json");
    host.action(host.string(R.string.menu_bottom_media_addText));
    host.settle();
    // The new text takes uuid 3, after the design's 1 and 2.
    View added = host.element("3");
    assertNotNull(added);
    assertEquals(host.string(R.string.sample_text),
        ((TextView) added.findViewById(R.id.tvPhotoEditorText)).getText().toString());
    // Centred on the page by its measured size.
    assertEquals(host.canvas().getWidth(), 2 * added.getX() + added.getWidth(), 2f);
    // Centring means x + w/2 = W/2, that is 2x + w = W: on a 1000 px canvas a 400 px text sits at
    // x 300, and 2·300 + 400 = 1000, within 2 px.
    assertEquals(host.canvas().getHeight(), 2 * added.getY() + added.getHeight(), 2f);

    host.tap(added);
    host.action(host.string(R.string.edit));
    TextEditorDialogFragment editor = (TextEditorDialogFragment)
        host.activity.getSupportFragmentManager().findFragmentByTag("TextEditorDialogFragment");
    // Waits until the done button has a listener, which marks the dialog as ready for input.
    host.runUntil(() -> editor.getView() != null
        && editor.getView().findViewById(R.id.add_text_done_tv).hasOnClickListeners(), "the text editor");
    View dialog = editor.getView();
    EditText field = dialog.findViewById(R.id.add_text_edit_text);
    host.type(field, "Hello lake");
    // The size is read before the two increases; each press adds one, so size + 2 is expected at
    // the end, within 1.
    int size = Integer.parseInt(((TextView) dialog.findViewById(R.id.editTextTextViewSize)).getText().toString());
    dialog.findViewById(R.id.editTextImageViewIncreaseSizeSize).performClick();
    dialog.findViewById(R.id.editTextImageViewIncreaseSizeSize).performClick();
    // The colour button shows the tray the colours are picked from.
    dialog.findViewById(R.id.editTextImageViewColor).performClick();
    RecyclerView colors = dialog.findViewById(R.id.add_text_color_picker_recycler_view);
    pick(colors, 3);
    // The tray entry at position 3 gives the field this text colour.
    assertEquals(0xFFF44336, field.getCurrentTextColor());
    // The tray's first entry opens the colour picker, where a colour is typed in.
    pick(colors, 0);
    // The picker is a child fragment of the text editor dialog.
    ColorPickerBottomSheetFragment picker = null;
    for (Fragment child : editor.getChildFragmentManager().getFragments()) {
      if (child instanceof ColorPickerBottomSheetFragment) picker = (ColorPickerBottomSheetFragment) child;
    }
    assertNotNull(picker);
    host.type(picker.getView().findViewById(R.id.colorPickerTextViewSelectedColor), "#1565c0");
    // Typed without '#', the field puts the '#' in front and keeps the typed order.
    EditText hex = picker.getView().findViewById(R.id.colorPickerTextViewSelectedColor);
    // The same field is typed again, now without the '#'.
    host.type(hex, "1565c0");
    assertEquals("#1565c0", hex.getText().toString());
    picker.getView().findViewById(R.id.bottomSheetImageViewClose).performClick();
    // Moves the main looper's clock on by 300 ms so that work delayed by closing the picker runs.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    // One press of alignment gives the centred text checked below.
    dialog.findViewById(R.id.editTextImageViewAlignment).performClick();
    dialog.findViewById(R.id.editTextImageViewFont).performClick();
    pick(dialog.findViewById(R.id.editTextRecyclerViewFontOptions), 2);
    // The field's tag becomes the font's name once the font is applied; the test polls for it.
    host.runUntil(() -> "Lato-Regular".equals(field.getTag()), "the font");
    dialog.findViewById(R.id.add_text_done_tv).performClick();
    host.settle();

    Media media = EditingHost.media(3);
    assertEquals("Hello lake", media.getExtra().getText());
    // The fill is stored as upper-case hex, though it was typed in lower case.
    assertEquals("#1565C0", media.getFill());
    assertEquals("center", media.getExtra().getTextAlign());
    assertEquals("Lato-Regular", media.getExtra().getFontFamily());
    assertEquals(size + 2, media.getExtra().getFontSize(), 1.0);
    // The GET paths served include these three font files, so more than the picked font was
    // downloaded.
    assertTrue(fontsServed().containsAll(List.of("/googlefonts/opensans/main/fonts/ttf/OpenSans-Regular.ttf",
        "/googlefonts/roboto/main/src/hinted/Roboto-Regular.ttf", "/google/fonts/main/ofl/lato/Lato-Regular.ttf")));
    host.screenshot("editing-text");
  }

  /** Taps the tray's row at that position, scrolling to it first. */
  private void pick(RecyclerView tray, int position) {
    tray.scrollToPosition(position);
    // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the tray is
    // laid out after the scroll.
    EditingHost.layout(tray);
    tray.findViewHolderForAdapterPosition(position).itemView.performClick();
    // Runs whatever the click posted to the main looper.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Takes as many requests as the server has counted and keeps the paths of the GETs; takeRequest
   * blocks when none is queued, so reading the count first bounds the loop, and a second call sees
   * only newer requests.
   */
  private List<String> fontsServed() throws InterruptedException {
    List<String> paths = new ArrayList<>();
    for (int i = fonts.server.getRequestCount(); i > 0; i--) {
      RecordedRequest request = fonts.server.takeRequest();
      if ("GET".equals(request.getMethod())) paths.add(request.getPath());
    }
    return paths;
  }
}

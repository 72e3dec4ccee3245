/*
 * Opens a fixed design and works the editing tools on its photo, a 120 x 60 mm element on a 300 x
 * 200 mm page, reading the element's Media back in millimetres after each step. The first test
 * chains the position sheet, layer order, typed properties, flips and fit/fill, so each step
 * starts from where the previous one left the photo. The second turns the screen sideways, where
 * the page is scaled to fit, and checks that the properties sheet still reads and writes
 * millimetres. Each test opens its own editor and the After method closes it.
 */
package com.jaltafen.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.jaltafen.editor.dialog.MoreBottomSheetFragment;
import com.jaltafen.editor.dialog.PropertiesBottomSheetFragment;
import com.jaltafen.editor.models.Media;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The position sheet (left/centre/right/top/middle/bottom), the layer order (front/back/forward/backward),
 * the properties sheet (width and height with the lock, rotation, left and top typed in), flips and fit/fill, on
 * the design's photo (120 x 60 mm on a 300 x 200 mm page).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PositionPropertiesTest {
  /**
   * JUnit builds a new instance for each test method, so every test gets a fresh host.
   */
  private final EditingHost host = new EditingHost();

  @After
  public void closeEditor() {
    host.close();
  }

  /**
   * Tolerance of half a millimetre for position and size checks, absorbing rounding between
   * millimetres and pixels.
   */
  private static final double MM = 0.5;

  @Test
  public void positionAndPropertiesSheetsMoveAndShapeThePhoto() {
    host.open("editing/design.json");
    View photo = host.element("1");
    View text = host.element("2");
    host.tap(photo);

    host.action(host.string(R.string.menu_bottom_media_position));
    View position = host.sheet(MoreBottomSheetFragment.class).getView();
    host.click(position, host.string(R.string.menu_bottom_editor_alignment_right));
    host.click(position, host.string(R.string.menu_bottom_editor_alignment_bottom));
    // Lets the moves reach the design before Media is read.
    host.settle();
    Media media = EditingHost.media(1);
    // Right and bottom put the far edges on the page edges: x = 300 - 120 = 180 and y = 200 - 60 =
    // 140.
    assertEquals(300.0, media.getX() + media.getWidth(), MM);
    assertEquals(200.0, media.getY() + media.getHeight(), MM);
    host.click(position, host.string(R.string.menu_bottom_editor_alignment_center));
    host.click(position, host.string(R.string.menu_bottom_editor_alignment_middle));
    host.settle();
    // Centre and middle: x = (300 - 120) / 2 = 90 and y = (200 - 60) / 2 = 70.
    assertEquals(90.0, EditingHost.media(1).getX(), MM);
    assertEquals(70.0, EditingHost.media(1).getY(), MM);
    host.click(position, host.string(R.string.menu_bottom_editor_alignment_left));
    host.click(position, host.string(R.string.menu_bottom_editor_alignment_top));
    host.settle();
    assertEquals(0.0, EditingHost.media(1).getX(), MM);
    assertEquals(0.0, EditingHost.media(1).getY(), MM);
    host.sheet(MoreBottomSheetFragment.class).dismiss();

    // The layer order: the photo starts under the text.
    host.action(host.string(R.string.menu_bottom_media_more));
    View more = host.sheet(MoreBottomSheetFragment.class).getView();
    // With only the photo and the text on the page, each one-step move swaps their order, so every
    // click flips the comparison.
    host.click(more, host.string(R.string.menu_bottom_media_to_front));
    assertTrue(photo.getZ() > text.getZ());
    host.click(more, host.string(R.string.menu_bottom_media_backward));
    assertTrue(photo.getZ() < text.getZ());
    host.click(more, host.string(R.string.menu_bottom_media_forward));
    assertTrue(photo.getZ() > text.getZ());
    host.click(more, host.string(R.string.menu_bottom_media_to_back));
    assertTrue(photo.getZ() < text.getZ());

    // Width typed with the lock on keeps the 2:1 shape; left, top and rotation typed in.
    host.click(more, host.string(R.string.menu_bottom_editor_media_properties));
    View properties = host.sheet(PropertiesBottomSheetFragment.class).getView();
    EditText height = properties.findViewById(R.id.bottomSheetTextEditTextHeight);
    assertEquals(60.0, Double.parseDouble(height.getText().toString()), MM);
    // Height typed with the lock on gives the width of the same 2:1 shape.
    EditText width = properties.findViewById(R.id.bottomSheetTextEditTextWidth);
    host.type(height, "50");
    // The lock keeps width at twice the height: 50 gives 100, then a typed width of 160 gives a
    // height of 80.
    assertEquals(100.0, Double.parseDouble(width.getText().toString()), MM);
    host.type(width, "160");
    assertEquals(80.0, Double.parseDouble(height.getText().toString()), MM);
    // Left and top place the turned photo's top left corner.
    host.type(properties.findViewById(R.id.bottomSheetEditTextRotation), "30");
    host.type(properties.findViewById(R.id.bottomSheetEditTextPositionLeft), "25");
    host.type(properties.findViewById(R.id.bottomSheetEditTextPositionTop), "40");
    host.settle();
    media = EditingHost.media(1);
    assertEquals(160.0, media.getWidth(), MM);
    assertEquals(80.0, media.getHeight(), MM);
    assertEquals(25.0, media.getX(), MM);
    assertEquals(40.0, media.getY(), MM);
    // The rotation is read back truncated to whole degrees.
    assertEquals(30, (int) media.getR());
    host.sheet(PropertiesBottomSheetFragment.class).dismiss();
    // Both sheets are closed so the bottom bar's actions below can be reached.
    host.sheet(MoreBottomSheetFragment.class).dismiss();
    host.settle();

    host.action(host.string(R.string.menu_bottom_editor_image_flip_h));
    host.action(host.string(R.string.menu_bottom_editor_image_flip_v));
    host.settle();
    assertEquals(Boolean.TRUE, EditingHost.media(1).getFlipX());
    assertEquals(Boolean.TRUE, EditingHost.media(1).getFlipY());

    // On this landscape page "fit" matches the page height and "fill" its width, keeping the 2:1 shape.
    host.action(host.string(R.string.menu_bottom_editor_image_fit));
    host.settle();
    media = EditingHost.media(1);
    assertEquals(200.0, media.getHeight(), MM);
    // 200 mm high at 2:1 gives 400 mm wide; the wider tolerance allows for the ratio drifting
    // after earlier rounding.
    assertEquals(400.0, media.getWidth(), 1.5);
    host.action(host.string(R.string.menu_bottom_editor_image_fill));
    host.settle();
    media = EditingHost.media(1);
    assertEquals(300.0, media.getWidth(), MM);
    // 300 mm wide at 2:1 gives 150 mm high.
    assertEquals(150.0, media.getHeight(), 1.5);
    // Records the canvas as "editing-fill"; the class uses Robolectric's native graphics mode, so
    // views really draw.
    host.screenshot("editing-fill");
  }

  /** Held sideways, the page is fitted to the screen's height: the sheet still shows and sets the design's mm. */
  @Test
  @Config(qualifiers = "w891dp-h411dp-xxhdpi")
  public void propertiesSheetKeepsTheDesignsPositionOnAFittedPage() {
    host.open("editing/design.json");
    host.tap(host.element("1"));
    host.action(host.string(R.string.menu_bottom_media_more));
    host.click(host.sheet(MoreBottomSheetFragment.class).getView(),
        host.string(R.string.menu_bottom_editor_media_properties));
    View properties = host.sheet(PropertiesBottomSheetFragment.class).getView();
    EditText left = properties.findViewById(R.id.bottomSheetEditTextPositionLeft);
    EditText top = properties.findViewById(R.id.bottomSheetEditTextPositionTop);
    // The design places the photo at 30 x 20 mm, and the fitted page must still show those
    // millimetres.
    assertEquals(30.0, Double.parseDouble(left.getText().toString()), MM);
    assertEquals(20.0, Double.parseDouble(top.getText().toString()), MM);
    host.type(left, "40");
    host.type(top, "50");
    host.settle();
    // The typed values reach the design unscaled.
    assertEquals(40.0, EditingHost.media(1).getX(), MM);
    assertEquals(50.0, EditingHost.media(1).getY(), MM);
  }
}

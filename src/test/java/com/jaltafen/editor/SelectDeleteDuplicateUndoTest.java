/*
 * Opens the editor on the editing/design.json design through an EditingHost, selects elements by
 * their uuid, runs bottom-bar actions and the top bar's undo and redo views, and checks both the
 * canvas views and the design model in DesignDataSource. Every test opens the design itself, and
 * the shared host is closed after each test. Model checks go through uuids(), which reads only the
 * first page of the first spread, so the elements under test must stay there. After undo or redo
 * the test polls with runUntil until the view has come or gone, while direct actions are followed
 * by a single settle().
 */
package com.jaltafen.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltafen.editor.common.DesignDataSource;
import com.jaltafen.editor.dialog.MoreBottomSheetFragment;
import com.jaltafen.editor.models.Media;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Select an element, delete, duplicate or flip it, and undo and redo each change from the top bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SelectDeleteDuplicateUndoTest {
  /**
   * JUnit makes a new instance of the class for each test method, so every test gets its own host.
   */
  private final EditingHost host = new EditingHost();

  @After
  public void closeEditor() {
    // Runs after every test, even after a failed assertion, so no editor stays open into the next
    // test.
    host.close();
  }

  @Test
  public void deleteAndDuplicateAreUndoneAndRedone() {
    // The design holds elements with uuids 1 and 2 on its first page, as the uuid lists below
    // show.
    host.open("editing/design.json");
    View undo = host.activity.findViewById(R.id.editorImageViewUndo);
    View redo = host.activity.findViewById(R.id.editorImageViewRedo);

    // The delete action works on the selection, so element 1 is tapped first.
    host.tap(host.element("1"));
    host.action(host.string(R.string.delete));
    host.settle();
    assertNull(host.element("1"));
    // The model loses uuid 1 too, not just the canvas view.
    assertEquals(List.of(2), uuids());

    undo.performClick();
    // Polls until the view is back; the text names what was awaited.
    host.runUntil(() -> host.element("1") != null, "the photo back");
    assertEquals(List.of(1, 2), uuids());
    redo.performClick();
    host.runUntil(() -> host.element("1") == null, "the photo deleted again");
    assertEquals(List.of(2), uuids());
    // Undo brought the photo back selected; its selection left with it, so the bar shows the page's tools.
    RecyclerView bar = host.fragment().getView().findViewById(R.id.editorRecyclerViewActions);
    // Lays out the bar's rows so that find can see their labels.
    EditingHost.layout(bar);
    // The add-text action stands here for the page's tools, so finding it shows that no element is
    // selected.
    assertNotNull(JobsHost.find(bar, host.string(R.string.menu_bottom_media_addText)));

    host.tap(host.element("2"));
    host.action(host.string(R.string.menu_bottom_media_duplicate));
    host.settle();
    // The copy is expected under uuid 3, one past the design's highest uuid, 2.
    View copy = host.element("3");
    assertNotNull(copy);
    // The copy keeps the text of element 2.
    assertEquals("Lake days", ((TextView) copy.findViewById(R.id.tvPhotoEditorText)).getText().toString());
    assertEquals(List.of(2, 3), uuids());
    // The copy is placed to the right of its source rather than on top of it.
    assertTrue(copy.getX() > host.element("2").getX());

    undo.performClick();
    host.runUntil(() -> host.element("3") == null, "the copy undone");
    assertEquals(List.of(2), uuids());
    redo.performClick();
    host.runUntil(() -> host.element("3") != null, "the copy redone");
    assertEquals(List.of(2, 3), uuids());
    // Records the screen with the copy redone.
    host.screenshot("editing-duplicate");
  }

  @Test
  public void flipStaysThroughUndoRedoAndSave() {
    host.open("editing/design.json");
    host.tap(host.element("1"));
    // The flip is undone straight away, with no settle in between.
    host.action(host.string(R.string.menu_bottom_editor_image_flip_h));
    host.activity.findViewById(R.id.editorImageViewUndo).performClick();
    host.settle();
    // A scaleX of 1 is the unflipped image; the delta of 0 asks for the exact value.
    assertEquals(1f, host.element("1").findViewById(R.id.imgPhotoEditorImage).getScaleX(), 0f);
    // Redo loads the flipped design as opening it does.
    host.activity.findViewById(R.id.editorImageViewRedo).performClick();
    host.settle();
    assertEquals(-1f, host.element("1").findViewById(R.id.imgPhotoEditorImage).getScaleX(), 0f);
    // Saving the instance state makes the editor send onSave over the bridge, and the test waits
    // for that event before reading the model.
    host.controller.saveInstanceState(new Bundle());
    host.runUntil(() -> !host.bridge.events("onSave").isEmpty(), "onSave");
    // The flip is kept as flipX on media 1 in the model.
    assertEquals(Boolean.TRUE, EditingHost.media(1).getFlipX());
  }

  @Test
  public void layeringIsSavedAndUndoneAndATapBesideClearsTheSelection() {
    host.open("editing/design.json");
    host.tap(host.element("1"));
    host.action(host.string(R.string.menu_bottom_media_more));
    // "To front" is reached through the More sheet, found by its class.
    host.click(host.sheet(MoreBottomSheetFragment.class).getView(), host.string(R.string.menu_bottom_media_to_front));
    host.settle();
    // After the move, the model puts media 1 above media 2 by zIndex.
    assertTrue(EditingHost.media(1).getZIndex() > EditingHost.media(2).getZIndex());
    host.activity.findViewById(R.id.editorImageViewUndo).performClick();
    host.settle();
    // Undo restores the order on the canvas: view 1 sits below view 2 again.
    assertTrue(host.element("1").getZ() < host.element("2").getZ());
    // The More sheet is dismissed before the taps that follow.
    host.sheet(MoreBottomSheetFragment.class).dismiss();

    // A tap on the editing area beside the photo (the editor's top left corner) leaves the page's tools in the bar.
    host.tap(host.element("1"));
    // The photo is selected first, so this tap beside it has a selection to clear.
    host.tap(host.fragment().getView());
    RecyclerView bar = host.fragment().getView().findViewById(R.id.editorRecyclerViewActions);
    EditingHost.layout(bar);
    assertNotNull(JobsHost.find(bar, host.string(R.string.menu_bottom_media_addText)));
  }

  /**
   * Collects the uuids of all media on the first page of the first spread in the shared
   * DesignDataSource, so a change reaches the assertions only once the model holds it.
   */
  private static List<Integer> uuids() {
    List<Integer> uuids = new ArrayList<>();
    for (Media media : DesignDataSource.INSTANCE.getDesignResponse().getDesignData().getDesignStructure().getSpreads()
        .get(0).getPages().get(0).getGroups().getMedia()) {
      uuids.add(media.getUuid());
    }
    // Sorting with null uses Integer's natural order, so the lists compare in the same way
    // whatever order the media are layered or inserted in.
    uuids.sort(null);
    return uuids;
  }
}

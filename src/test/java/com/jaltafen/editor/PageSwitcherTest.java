/*
 * Opens editing/design.json through EditingHost, moves from the front spread to the back spread
 * with the page switcher, and deletes the back spread's text element. The test checks that the
 * deletion leaves the front spread's elements untouched. It then switches back to the front spread
 * and checks that the same fragment shows its photo again before taking a screenshot.
 */
package com.jaltafen.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltafen.editor.editor.EditorFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The page switcher moves between the design's spreads, and each spread keeps its own edits. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PageSwitcherTest {
  /**
   * A new host for each test instance, closed after each test.
   */
  private final EditingHost host = new EditingHost();

  @After
  public void closeEditor() {
    host.close();
  }

  @Test
  public void switcherOpensTheBackSpreadAndReturnsToTheFront() {
    host.open("editing/design.json");
    EditorFragment front = host.fragment();
    assertEquals("Front", selectedPage(host));

    switchTo(host, "Back");
    // The switch finishes asynchronously, so the test waits for a new fragment, element 3 on its
    // canvas and the label reading Back.
    host.runUntil(() -> host.fragment() != front && host.element("3") != null && "Back".equals(selectedPage(host)),
        "the back spread");
    assertEquals(1, host.activity.getCurrentIndex());
    // Element 1 belongs to the front spread, so it is not on the back spread's canvas.
    assertNull(host.element("1"));
    assertEquals("Printed with care",
        ((TextView) host.element("3").findViewById(R.id.tvPhotoEditorText)).getText().toString());

    // An edit on the back spread stays there; the front spread keeps its own elements.
    host.tap(host.element("3"));
    host.action(host.string(R.string.delete));
    host.settle();
    assertNull(host.element("3"));
    // The deletion reaches the design data as well as the canvas, while the front spread's
    // elements 1 and 2 stay in the data.
    assertNull(EditingHost.media(1, 3));
    assertNotNull(EditingHost.media(0, 1));
    assertNotNull(EditingHost.media(0, 2));

    switchTo(host, "Front");
    // Returning to the front shows the same fragment instance that was first opened.
    host.runUntil(() -> host.fragment() == front && host.element("2") != null && "Front".equals(selectedPage(host)),
        "the front spread");
    // The photo loads asynchronously, so the test waits for its drawable before taking the
    // screenshot.
    host.runUntil(() -> ((ImageView) host.element("1").findViewById(R.id.imgPhotoEditorImage)).getDrawable() != null,
        "the front photo");
    host.screenshot("editing-front-again");
  }

  /** Opens the switcher's list of pages and picks one, as the user taps them. */
  private static void switchTo(EditingHost host, String page) {
    View root = host.fragment().getView();
    View selected = root.findViewById(R.id.editorRelativeLayoutPageSwitcherSelected);
    View all = root.findViewById(R.id.editorRelativeLayoutPageSwitcherAll);
    // Clicking the selected page opens the list of all pages; the list must be visible before the
    // page is clicked by its label.
    selected.performClick();
    assertEquals(View.VISIBLE, all.getVisibility());
    host.click(all, page);
  }

  private static String selectedPage(EditingHost host) {
    return ((TextView) host.fragment().getView().findViewById(R.id.editorTextViewPageSelected)).getText().toString();
  }
}

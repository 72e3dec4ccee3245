/*
 * Runs the native editor end to end through EditorHost. A design sent as a prop must start
 * EditorActivity with the configured EditorConfig. After the bridge requests are answered, the
 * editor must place the design's elements and photo, show tools and price, and switch to the back
 * page. An unreadable design must instead raise an error toast and close the activity.
 */
package com.jaltafen.NativeEditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltafen.editor.R;
import com.jaltafen.editor.common.enums.EditorTools;
import com.jaltafen.editor.common.enums.Language;
import com.jaltafen.editor.models.config.EditorConfig;
import com.jaltafen.editor.models.config.ProductType;
import com.jaltafen.editor.editor.EditorActivity;
import com.jaltafen.editor.editor.EditorFragment;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes views draw real pixels for the screenshot. The qualifiers fix a
 * 411×891 dp xxhdpi screen, so layout positions don't depend on the machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class EditorOpeningTest {
  @Test
  public void designFromTheBridgeOpensTheEditor() {
    EditorHost host = new EditorHost();
    // This picture is used both by the design and by the gallery list answered below.
    String photo = host.photo("photo-1", 640, 440, Color.rgb(0x2E, 0x7D, 0x32));
    host.configure();
    // The resource marks the photo URL with {photo}, and replacing that marker points the design
    // at the file just written.
    Intent intent = host.sendDesign(EditorHost.resource("editor/design-two-pages.json").replace("{photo}", photo));
    assertEquals(EditorActivity.class.getName(), intent.getComponent().getClassName());
    // The props reach the activity as a parcelled EditorConfig, with "canvas", "de" and
    // "image,text,layout" from configure turned into enum values.
    EditorConfig config = intent.getParcelableExtra(EditorActivity.KEY_EDITOR_CONFIG);
    assertEquals(ProductType.canvas, config.getProductType());
    assertEquals(Language.de, config.getLanguage());
    assertArrayEquals(new EditorTools[] {EditorTools.IMAGE, EditorTools.TEXT, EditorTools.LAYOUT}, config.getMainTools());
    // The aws key prop is not passed on unchanged.
    assertNotEquals("key", config.getCredentialConfig().getSafeAwsConfig().getAwsKeyValue());

    EditorActivity activity = host.open(intent).get();
    // Each answer waits until the editor posts that event. The answers give no design grounds, one
    // gallery photo at the same file, and a price report with an initial and a current price.
    host.answer("onFetchDesignGroundImages", "designGroundImages", "[]");
    host.answer("onFetchPhotoGalleryListCall", "photoGalleryList",
        "[{\"name\":\"photo-1\",\"url\":\"" + photo + "\",\"previewUrl\":\"" + photo
            + "\",\"sourcePictureId\":\"photo-1\",\"hostPictureId\":\"photo-1\"}]");
    host.answer("onFetchPriceReport", "priceReport",
        "{\"productName\":\"Canvas\",\"productFormat\":[],\"totalPrice\":{\"title\":\"Total\","
            + "\"initialPriceFormatted\":\"39,99 €\",\"priceFormatted\":\"29,99 €\"}}");

    // Waiting for tag 2, the text element, shows that the first page's elements are on the canvas.
    EditorHost.runUntil(() -> {
      EditorFragment fragment = activity.getCurrentFragment();
      return fragment != null && fragment.getView() != null && fragment.requireView().findViewById(R.id.photoEditorView).findViewWithTag("2") != null;
    }, "the design's elements");
    EditorFragment fragment = activity.getCurrentFragment();
    PhotoEditorView canvas = fragment.requireView().findViewById(R.id.photoEditorView);
    View photoElement = canvas.findViewWithTag("1");
    View textElement = canvas.findViewWithTag("2");
    assertNotNull(photoElement);
    // The photo loads off the main thread, so its drawable appears only after several looper
    // passes.
    EditorHost.runUntil(() -> ((ImageView) photoElement.findViewById(R.id.imgPhotoEditorImage)).getDrawable() != null,
        "the photo");
    // Loading leaves its last photo selected; the editor clears that selection 200 ms later.
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    assertEquals("Summer 2026", ((TextView) textElement.findViewById(R.id.tvPhotoEditorText)).getText().toString());
    assertTrue(textElement.getY() > photoElement.getY());
    assertEquals(2, activity.editorManager.getNumberOfSpreads());
    RecyclerView tools = fragment.requireView().findViewById(R.id.editorRecyclerViewActions);
    // The adapter holds one entry per mainTools value set in configure.
    assertEquals(3, tools.getAdapter().getItemCount());
    // The price view must show the current price, not the initial one.
    assertTrue(((TextView) fragment.requireView().findViewById(R.id.editorPriceTextView)).getText().toString().contains("29,99 €"));
    EditorHost.screenshot(activity, "editor-opening");

    // The page switcher lists both pages; choosing the back page opens its spread.
    LinearLayout pages = fragment.requireView().findViewById(R.id.editorRelativeLayoutPageSwitcherAll);
    assertEquals(2, pages.getChildCount());
    pages.getChildAt(1).performClick();
    // The back page asks for the gallery list again. That second event gets its own answer,
    // because EditorHost counts answers per event.
    host.answer("onFetchPhotoGalleryListCall", "photoGalleryList", "[]");
    EditorHost.runUntil(() -> {
      EditorFragment back = activity.getCurrentFragment();
      // The back spread appears in a new fragment instance, not in the front page's fragment.
      return back != null && back != fragment && back.getView() != null
          && back.requireView().findViewById(R.id.photoEditorView).findViewWithTag("3") != null;
    }, "the back page");
    View note = activity.getCurrentFragment().requireView().findViewById(R.id.photoEditorView).findViewWithTag("3");
    assertEquals("Back page", ((TextView) note.findViewById(R.id.tvPhotoEditorText)).getText().toString());
  }

  @Test
  public void unreadableDesignIsReportedAndTheEditorCloses() {
    EditorHost host = new EditorHost();
    host.configure();
    // Truncated JSON that no parser can complete.
    EditorActivity activity = host.open(host.sendDesign("{\"spreads\": [ {\"name\": ")).get();
    EditorHost.runUntil(activity::isFinishing, "the editor to close");

    assertEquals(activity.getString(R.string.error_design_unreadable), ShadowToast.getTextOfLatestToast());
    // The editor closes before it ever asks the bridge for design grounds.
    assertTrue(host.bridge.events("onFetchDesignGroundImages").isEmpty());
  }

  @Test
  public void moduleAnswersTheEditorVersion() {
    EditorHost host = new EditorHost();
    RNNativeEditorModule module = (RNNativeEditorModule) host.bridge.modules.get("RNNativeEditorModule");
    assertEquals("1.1.27", module.getVersion());
  }
}

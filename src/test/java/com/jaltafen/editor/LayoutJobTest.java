/*
 * Tests the layout job in two steps. First, the host's layouts are applied from the sheet, and one
 * placed image frame is filled from the gallery. Second, a layout of layouts.json is returned from
 * LayoutListActivity as an activity result and applied. The test checks that the filled frame's
 * photo moves into the new layout's image frame and that the design's own photo stays. It also
 * checks that every frame has numeric coordinates, and that the text frame lies below the image
 * frame within the 200 mm page.
 */
package com.jaltafen.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltafen.editor.common.DesignDataSource;
import com.jaltafen.editor.editor.EditorActivity;
import com.jaltafen.editor.gallery.GalleryBottomSheetFragment;
import com.jaltafen.editor.layouts.LayoutBottomSheetFragment;
import com.jaltafen.editor.layouts.LayoutListActivity;
import com.jaltafen.editor.models.LayoutSchema;
import com.jaltafen.editor.models.Media;
import com.jaltafen.editor.models.Spread;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The layouts sheet applies the host's LayoutSchema; LayoutListActivity returns one from layouts.json. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LayoutJobTest {
  /**
   * Two schemas, both with a 10 mm offset and 4 mm spacing. wa_i1_t1 has one column with an image
   * row of height 3 above a text row of height 1. wa_i2 has two equal image frames side by side,
   * and it is the second row the sheet shows.
   */
  private static final String LAYOUTS = "[{\"name\":\"wa_i1_t1\",\"allowForSpreadWithPages\":1,\"frameRows\":"
      + "[[{\"type\":\"image\",\"width\":1,\"height\":3}],[{\"type\":\"text\",\"width\":1,\"height\":1}]],"
      + "\"params\":{\"cols\":1,\"rows\":2,\"shiftSteps\":0,\"useBleed\":false,\"spacing\":{\"horizontal\":4,"
      + "\"vertical\":4},\"offset\":{\"left\":10,\"top\":10,\"right\":10,\"bottom\":10},\"padding\":{\"left\":0,"
      + "\"top\":0,\"right\":0,\"bottom\":0}}},"
      + "{\"name\":\"wa_i2\",\"allowForSpreadWithPages\":1,\"frameRows\":"
      + "[[{\"type\":\"image\",\"width\":1,\"height\":1},{\"type\":\"image\",\"width\":1,\"height\":1}]],"
      + "\"params\":{\"cols\":2,\"rows\":1,\"shiftSteps\":0,\"useBleed\":false,\"spacing\":{\"horizontal\":4,"
      + "\"vertical\":4},\"offset\":{\"left\":10,\"top\":10,\"right\":10,\"bottom\":10},\"padding\":{\"left\":0,"
      + "\"top\":0,\"right\":0,\"bottom\":0}}}]";

  /**
   * Read again from the data source on each call, so the spread returned is the one after the
   * latest layout change.
   */
  private static Spread spread() {
    return DesignDataSource.INSTANCE.getDesignResponse().getDesignData().getDesignStructure().getSpreads().get(0);
  }

  /** The frames a layout placed (locked media) of the given type. */
  private static long frames(Spread spread, String type) {
    // Only media with locked true count, so the design's own photo, which has no locked key, is
    // never counted as a frame.
    List<Media> media = spread.getPages().get(0).getGroups().getMedia();
    return media.stream().filter(m -> type.equals(m.getType()) && Boolean.TRUE.equals(m.getLocked())).count();
  }

  /**
   * findFirst().get() throws when no frame of that type exists.
   */
  private static Media frame(Spread spread, String type) {
    return spread.getPages().get(0).getGroups().getMedia().stream()
        .filter(m -> type.equals(m.getType()) && Boolean.TRUE.equals(m.getLocked())).findFirst().get();
  }

  @Test
  public void layoutsFromTheHostAndFromTheAssetAreApplied() {
    JobsHost host = new JobsHost();
    EditorActivity activity = host.open("image,layout", "canvas", host.photo);

    host.clickAction(R.string.layout_chooser_title);
    host.answer("onFetchLayouts", "layouts", LAYOUTS);
    LayoutBottomSheetFragment sheet = null;
    for (Fragment f : host.fragment().getChildFragmentManager().getFragments()) {
      if (f instanceof LayoutBottomSheetFragment) sheet = (LayoutBottomSheetFragment) f;
    }
    RecyclerView list = sheet.requireView().findViewById(R.id.layoutRecyclerView);
    JobsHost.runUntil(() -> list.getChildCount() == 2, "the host's two layouts");
    // Index 1 is wa_i2, the second entry of LAYOUTS.
    list.getChildAt(1).performClick();
    JobsHost.runUntil(() -> "wa_i2".equals(spread().getLayoutSchemaName()), "the layout applied");
    assertEquals(2, frames(spread(), "image"));
    // A frame filled from the gallery, next to the design's own photo (not a frame).
    String framePhoto = JobsHost.photo("frame-photo", 200, 200, 0xFFEF6C00);
    // The tap selects the frame by the view tag that equals its uuid, so that the replace action
    // applies to it.
    JobsHost.tap(host.canvas().findViewWithTag(String.valueOf(frame(spread(), "image").getUuid())));
    host.clickAction(R.string.menu_bottom_media_replace);
    host.answer("onFetchPhotoGalleryListCall", "photoGalleryList",
        "[" + JobsHost.galleryPhoto("frame-photo", framePhoto) + "]");
    RecyclerView grid = null;
    for (Fragment f : host.fragment().getChildFragmentManager().getFragments()) {
      if (f instanceof GalleryBottomSheetFragment) grid = f.requireView().findViewById(R.id.galleryRecyclerView);
    }
    RecyclerView gallery = grid;
    // With one photo answered, the gallery shows two children; the photo is the child at index 1.
    JobsHost.runUntil(() -> gallery.getChildCount() == 2, "the gallery's photo");
    gallery.getChildAt(1).performClick();
    JobsHost.runUntil(() -> "frame-photo".equals(frame(spread(), "image").getImageId()), "the frame filled");

    // LayoutListActivity, started for a result from the editor, returns a layout of layouts.json.
    host.fragment().getResultLauncher().launch(new Intent(activity, LayoutListActivity.class));
    ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    LayoutListActivity chooser = Robolectric.buildActivity(LayoutListActivity.class, started.intent).setup().get();
    RecyclerView assetList = chooser.findViewById(R.id.galleryRecyclerView);
    JobsHost.runUntil(() -> assetList.getChildCount() == 2, "the asset's layouts");
    // The second asset entry, which the next assertion shows to be wa_i1_t1.
    assetList.getChildAt(1).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
    Intent result = shadowOf(chooser).getResultIntent();
    assertEquals("wa_i1_t1", ((LayoutSchema) result.getParcelableExtra("KEY_LAYOUT")).getName());
    // Delivers the chooser's result to the editor as the launcher's answer.
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
    JobsHost.runUntil(() -> "wa_i1_t1".equals(spread().getLayoutSchemaName()), "the asset's layout applied");
    // The host's two frames give way to the asset layout's image and text frames.
    assertEquals(1, frames(spread(), "image"));
    assertEquals(1, frames(spread(), "text"));
    // The filled frame's photo moves into the new image frame; the design's own photo stays on the canvas.
    assertEquals("frame-photo", frame(spread(), "image").getImageId());
    assertNotNull(host.canvas().findViewWithTag("1"));
    // layouts.json's shiftSteps can be divided by: the frames have numbers.
    spread().getPages().get(0).getGroups().getMedia()
        .forEach(m -> assertFalse(Double.isNaN(m.getX() + m.getY() + m.getWidth() + m.getHeight())));
    // Its text frame lies under the image frame, within the 200 mm page.
    Media image = frame(spread(), "image");
    Media text = frame(spread(), "text");
    // The image frame ends at or above the text frame's top.
    assertTrue(image.getY() + image.getHeight() <= text.getY());
    assertTrue(text.getY() + text.getHeight() <= 200.0);
  }
}

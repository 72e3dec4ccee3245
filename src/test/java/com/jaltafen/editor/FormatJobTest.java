/*
 * Drives the editor through JobsHost, from picking a format to laying out the design that the host
 * sends back. The test answers onFetchFormats with the JSON from formats, opens InfoActivity from
 * the Frame option's info button, then clicks the 30x20 option and reads its productUid from
 * onOnFormatChanged. Each answer is a formatChangedData prop built from JobsHost.design with its
 * width and product swapped; the test waits on DesignDataSource and the canvas, shared state read
 * after each step. Three rounds run in order: with designFormats, without them, and with a page
 * that has no groups.
 */
package com.jaltafen.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jaltafen.editor.common.DesignDataSource;
import com.jaltafen.editor.editor.EditorActivity;
import com.jaltafen.editor.formats.FormatBottomSheetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Formats from the host, an option picked, the host's new design applied; InfoActivity shows the info. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class FormatJobTest {
  /**
   * Builds one option's JSON: price fills both price fields, and description is added only when
   * not null. Arguments go in unescaped, so they must hold no quotes or backslashes. The
   * callback's data carries the option's name as value and its productUid, which the app passes
   * back in onOnFormatChanged.
   */
  private static String option(String name, boolean active, String price, String uid, String description) {
    return "{\"name\":\"" + name + "\",\"active\":" + active + ",\"priceFormatted\":\"" + price
        + "\",\"priceInitialFormatted\":\"" + price + "\"" + (description == null ? "" : ",\"description\":\""
        + description + "\"") + ",\"callback\":{\"type\":\"formatChange\",\"data\":{\"typeName\":\"CanvasFormat\","
        + "\"value\":\"" + name + "\",\"productUid\":\"" + uid + "\"}}}";
  }

  /**
   * wideActive marks which Size option is active: false picks 20x20 cm and true picks 30x20 cm.
   * The single Binding option, Frame, is always active and carries the HTML description.
   */
  private static String formats(boolean wideActive) {
    return "[{\"name\":\"Size\",\"typeName\":\"CanvasFormat\",\"options\":["
        + option("20x20 cm", !wideActive, "29,99 €", "canvas_200x200-mm", null) + ","
        + option("30x20 cm", wideActive, "39,99 €", "canvas_300x200-mm", null) + "]},"
        + "{\"name\":\"Binding\",\"typeName\":\"poster_binding\",\"options\":["
        + option("Frame", true, "5,00 €", "canvas_200x200-mm", "<b>Wooden</b> frame") + "]}]";
  }

  @Test
  public void pickedFormatReachesTheHostAndItsDesignIsLaidOut() throws Exception {
    JobsHost host = new JobsHost();
    EditorActivity activity = host.open("image,format", "canvas", host.photo);

    host.clickAction(R.string.menu_bottom_media_chooseFormat);
    // The format action asks the host for formats; this answer supplies formats(false) under the
    // key "formats".
    host.answer("onFetchFormats", "formats", formats(false));
    FormatBottomSheetFragment sheet = null;
    // The last FormatBottomSheetFragment among the child fragments wins; with none, sheet stays
    // null and requireView below throws.
    for (Fragment f : host.fragment().getChildFragmentManager().getFragments()) {
      if (f instanceof FormatBottomSheetFragment) sheet = (FormatBottomSheetFragment) f;
    }
    View view = sheet.requireView();
    // The rows appear only after the answer is processed; runUntil names what it waited for.
    JobsHost.runUntil(() -> JobsHost.find(view, "30x20 cm") != null, "the format options");
    // Climbs from the text to the row, the ancestor tagged with its FormatOption.
    View wide = JobsHost.find(view, "30x20 cm");
    while (!(wide.getTag() instanceof com.jaltafen.editor.models.FormatOption)) wide = (View) wide.getParent();

    // The option's info opens InfoActivity with its HTML.
    JobsHost.find(view, "Frame").getRootView();
    View frameRow = JobsHost.find(view, "Frame");
    while (!(frameRow.getTag() instanceof com.jaltafen.editor.models.FormatOption)) {
      frameRow = (View) frameRow.getParent();
    }
    frameRow.findViewById(R.id.formatOptionTextViewInfo).performClick();
    // The info click only records the intent; building InfoActivity from it shows what the user
    // would see.
    Intent info = shadowOf(activity).getNextStartedActivity();
    InfoActivity infoActivity = Robolectric.buildActivity(InfoActivity.class, info).setup().get();
    // The description's <b> tags are rendered rather than shown, which leaves the text Wooden
    // frame; trim drops any whitespace around it.
    assertEquals("Wooden frame",
        ((TextView) infoActivity.findViewById(R.id.infoTextView)).getText().toString().trim());
    assertEquals("Frame", ((TextView) infoActivity.findViewById(R.id.toolbarTitle)).getText().toString());

    // The wider option goes to the host with the design; its answer is the new format's design.
    wide.performClick();
    JobsHost.runUntil(() -> !host.bridge.events("onOnFormatChanged").isEmpty(), "onOnFormatChanged");
    // callBackData is a JSON string holding the clicked option's callback data.
    String callback = (String) host.lastEvent("onOnFormatChanged").get("callBackData");
    assertEquals("canvas_300x200-mm", new ObjectMapper().readTree(callback).path("productUid").asText());
    // The greedy .* in replaceAll spans from the first "media":[ to the last ]}}]}]}, so
    // everything between is replaced by an empty media list before the structure is closed again.
    String wideDesign = JobsHost.design("").replace("\"url\":\"\",", "")
        .replace("canvas_200x200-mm", "canvas_300x200-mm").replace("\"width\":200.0", "\"width\":300.0")
        .replaceAll("\"media\":\\[.*\\]\\}\\}\\]\\}\\]\\}", "\"media\":[]}}]}]}");
    // The host's layouts hold the design's own layout, so the photo keeps its place in the new format.
    String layouts = "[{\"name\":\"custom\",\"allowForSpreadWithPages\":1,\"frameRows\":[[{\"type\":\"image\","
        + "\"width\":1,\"height\":1}]],\"params\":{\"cols\":1,\"rows\":1,\"shiftSteps\":0,\"useBleed\":true,"
        + "\"spacing\":{\"horizontal\":0,\"vertical\":0},\"offset\":{\"left\":0,\"top\":0,\"right\":0,"
        + "\"bottom\":0},\"padding\":{\"left\":0,\"top\":0,\"right\":0,\"bottom\":0}}}]";
    // The host's answer arrives as the formatChangedData prop, here with formats(true) so that
    // 30x20 cm is active.
    host.props("formatChangedData", "{\"designData\":" + wideDesign + ",\"layouts\":" + layouts
        + ",\"designFormats\":" + formats(true) + "}");
    // Both the data source's product and a view tagged "1" on the canvas must change before the
    // checks run.
    JobsHost.runUntil(() -> "canvas_300x200-mm".equals(
        DesignDataSource.INSTANCE.getDesignResponse().getDesignData().getDesignStructure().getProductUid())
        && host.canvas().findViewWithTag("1") != null, "the new format's design");
    assertEquals(300.0, DesignDataSource.INSTANCE.getDesignResponse().getDesignData().getDesignStructure()
        .getSpreads().get(0).getPages().get(0).getWidth(), 0.0);
    // The photo of the old design is carried over and the canvas takes the new aspect ratio.
    View canvas = host.canvas();
    // 300 wide over 200 high gives 1.5; the 0.05 tolerance allows for pixel rounding.
    JobsHost.runUntil(() -> Math.abs(canvas.getWidth() / (double) canvas.getHeight() - 1.5) < 0.05,
        "the canvas laid out at 3:2");
    // The rows are rebuilt from the host's formats, with the wider option selected.
    View rebuilt = JobsHost.find(sheet.requireView(), "30x20 cm");
    while (!(rebuilt.getTag() instanceof com.jaltafen.editor.models.FormatOption)) {
      rebuilt = (View) rebuilt.getParent();
    }
    // Selected because formats(true) marked this option active.
    assertTrue(rebuilt.isSelected());
    assertNotNull(host.canvas().findViewWithTag("1"));

    // An answer without designFormats keeps the rows the sheet shows.
    rebuilt.performClick();
    JobsHost.runUntil(() -> host.bridge.events("onOnFormatChanged").size() == 2, "the second onOnFormatChanged");
    // No designFormats key, so the rows from the last answer stay.
    host.props("formatChangedData", "{\"designData\":" + wideDesign + ",\"layouts\":" + layouts + "}");
    JobsHost.runUntil(() -> host.canvas().findViewWithTag("1") != null, "the design laid out again");
    assertNotNull(JobsHost.find(sheet.requireView(), "30x20 cm"));

    // A new design whose page has no groups yet still takes the old design's photo, and loads without a failure
    // (a coroutine's failure goes to the main thread's handler).
    Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
    List<Throwable> failures = new ArrayList<>();
    // Collects uncaught failures instead of letting them end the run; the finally block puts the
    // old handler back even if a wait times out.
    Thread.currentThread().setUncaughtExceptionHandler((thread, failure) -> failures.add(failure));
    try {
      rebuilt.performClick();
      JobsHost.runUntil(() -> host.bridge.events("onOnFormatChanged").size() == 3, "the third onOnFormatChanged");
      // Cuts the groups object through to the end of the page and changes the width to 250.0, so
      // the wait below can tell this design from the previous one.
      String withoutGroups = wideDesign.replaceAll(",\"groups\":\\{.*\\}\\}\\]\\}\\]\\}", "}]}]}")
          .replace("\"width\":300.0", "\"width\":250.0");
      host.props("formatChangedData", "{\"designData\":" + withoutGroups + ",\"layouts\":" + layouts + "}");
      JobsHost.runUntil(() -> DesignDataSource.INSTANCE.getDesignResponse().getDesignData().getDesignStructure()
          .getSpreads().get(0).getPages().get(0).getWidth() == 250.0, "the page without groups laid out");
      // Runs pending work so that a late failure reaches the handler before the handler is
      // restored.
      JobsHost.idle();
    } finally {
      Thread.currentThread().setUncaughtExceptionHandler(handler);
    }
    // An empty ArrayList equals List.of(); on failure the message lists each throwable.
    assertEquals(List.of(), failures);
    // The old design's photo_1 is carried into the new page's media although the page came with no
    // groups.
    assertEquals("photo_1", DesignDataSource.INSTANCE.getDesignResponse().getDesignData().getDesignStructure()
        .getSpreads().get(0).getPages().get(0).getGroups().getMedia().get(0).getName());
  }
}

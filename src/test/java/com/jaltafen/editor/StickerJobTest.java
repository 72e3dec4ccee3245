/*
 * Has JobsHost answer the sticker sheet's host calls (onFetchAddons, onFetchAddonsForCategoryId,
 * onFetchAddonsQuery) with addon JSON built by string concatenation, then checks what the sheet
 * shows and that a picked sticker lands on the page. element, category and data nest into the
 * results.category shape that every answer uses. Each answer is given right after the action that
 * asks for it, and the request's arguments are read back with lastEvent. The model is then read
 * from DesignDataSource through addons().
 */
package com.jaltafen.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltafen.editor.common.DesignDataSource;
import com.jaltafen.editor.models.Media;
import com.jaltafen.editor.stickers.StickerBottomSheetFragment;
import com.jaltafen.editor.stickers.StickerViewModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Sticker categories, a category's addons, search and the "all" view from the host; a sticker added. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StickerJobTest {
  /**
   * Builds one addon element; values are inserted as they are, so ids, names and previews must
   * hold no quotes or backslashes.
   */
  private static String element(String id, String name, String preview) {
    return "{\"id\":\"" + id + "\",\"type\":\"addon\",\"name\":\"" + name + "\",\"preview\":\"" + preview + "\"}";
  }

  /**
   * elements is a comma-joined list of element strings and goes into the array unchanged.
   */
  private static String category(String id, String name, String elements) {
    return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"elements\":[" + elements + "]}";
  }

  /**
   * Wraps one category as results.category, the shape that every answer below uses.
   */
  private static String data(String category) {
    return "{\"results\":{\"category\":" + category + "}}";
  }

  @Test
  public void stickersFromTheHostAreBrowsedSearchedAndAdded() {
    JobsHost host = new JobsHost();
    host.open("image,sticker", "canvas", host.photo);
    // Two previews from JobsHost.photo, used as the preview field of the elements.
    String heart = JobsHost.photo("heart", 64, 64, 0xFFE53935);
    String star = JobsHost.photo("star", 64, 64, 0xFFFDD835);
    // Two hearts, so that the Hearts row has two items to count.
    String hearts = element("h1", "Red heart", heart) + "," + element("h2", "Pink heart", heart);

    host.clickAction(R.string.menu_bottom_media_addSticker);
    // The root's subcategories become the sheet's rows: Hearts with two elements and Stars with
    // one.
    host.answer("onFetchAddons", "addonData", data("{\"id\":\"root\",\"name\":\"All\",\"subcategories\":["
        + category("c1", "Hearts", hearts) + "," + category("c2", "Stars", element("s1", "Star", star)) + "]}"));
    // The sheet is a child fragment of the editor fragment; if none is found, sheet stays null and
    // requireView throws.
    StickerBottomSheetFragment sheet = null;
    for (Fragment f : host.fragment().getChildFragmentManager().getFragments()) {
      if (f instanceof StickerBottomSheetFragment) sheet = (StickerBottomSheetFragment) f;
    }
    View view = sheet.requireView();
    // Waits until both category labels appear in the sheet.
    JobsHost.runUntil(() -> JobsHost.find(view, "Hearts") != null && JobsHost.find(view, "Stars") != null,
        "the categories");

    // A category's "more" asks the host for its addons and shows them all.
    View heartsRow = JobsHost.find(view, "Hearts");
    while (heartsRow.findViewById(R.id.btnMore) == null) heartsRow = (View) heartsRow.getParent();
    // The row shows both its stickers.
    assertEquals(2, ((RecyclerView) heartsRow.findViewById(R.id.recyclerViewList)).getChildCount());
    // The loop above climbs from the Hearts label through its parents to the row that holds the
    // more button.
    heartsRow.findViewById(R.id.btnMore).performClick();
    // Answers the category request with the same Hearts category and both of its elements.
    host.answer("onFetchAddonsForCategoryId", "addonData", data(category("c1", "Hearts", hearts)));
    // The request carries the category's id, c1, not its name.
    assertEquals("c1", host.lastEvent("onFetchAddonsForCategoryId").get("catId"));
    // The gallery may not exist yet, hence the null check before its child count is read.
    JobsHost.runUntil(() -> all(view) != null && all(view).getChildCount() == 2, "the category's two addons");

    // A search asks the host with the query and shows what it finds.
    ((EditText) view.findViewById(R.id.bottomSheetEditTextSearchStickers)).setText("star");
    // The search answer is a category named after the query, holding the one star element.
    host.answer("onFetchAddonsQuery", "addonData", data(category("search", "star", element("s1", "Star", star))));
    // The host receives the query as it was typed.
    assertEquals("star", host.lastEvent("onFetchAddonsQuery").get("query"));
    JobsHost.runUntil(() -> all(view) != null && all(view).getChildCount() == 1, "the search result");

    // The sticker picked is added to the page.
    all(view).getChildAt(0).performClick();
    // Only addon media count, so the photo already on the page is left out.
    JobsHost.runUntil(() -> addons().size() == 1, "the sticker on the page");
    // The addon's id is the picked element's id.
    assertEquals("s1", addons().get(0).getAddonId());
    // Canvas views are tagged with their media's uuid as a string.
    assertNotNull(host.canvas().findViewWithTag(String.valueOf(addons().get(0).getUuid())));

    // Once the sheet is closed, the editor's sticker model no longer reaches it.
    assertFalse(sheet.isAdded());
    // Posts an error on the activity's StickerViewModel after the sheet has gone; the test passes
    // as long as delivering it throws nothing.
    new ViewModelProvider(host.activity).get(StickerViewModel.class).getExceptionObservable()
        .postValue(new Exception("No stickers"));
    // postValue delivers on the main looper, so the looper must be idled for the error to reach
    // its observers.
    JobsHost.idle();
  }

  /**
   * The gallery list that shows a category's full set and the search results alike.
   */
  private static RecyclerView all(View sheet) {
    return sheet.findViewById(R.id.galleryRecyclerView);
  }

  /**
   * The addon media on the first page of the first spread in DesignDataSource.
   */
  private static List<Media> addons() {
    List<Media> media = DesignDataSource.INSTANCE.getDesignResponse().getDesignData().getDesignStructure()
        .getSpreads().get(0).getPages().get(0).getGroups().getMedia();
    return media.stream().filter(m -> "addon".equals(m.getType())).collect(java.util.stream.Collectors.toList());
  }
}

/*
 * Opens a canvas design, checks the price in the editor, then opens the price sheet and answers
 * its priceReport request. It reads back the title, total, banner and the discounted add-on row.
 * Re-posting the same report to the sheet's PriceViewModel checks that rows are rebuilt rather
 * than appended. Tapping the sheet's banner must send the host action and close the sheet.
 */
package com.jaltafen.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jaltafen.editor.editor.EditorActivity;
import com.jaltafen.editor.price.PriceInfoBottomSheetFragment;
import com.jaltafen.editor.price.PriceViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The price banner and bottom sheet show the host's priceReport; the banner's action reaches the host. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PriceJobTest {
  @Test
  public void priceSheetShowsTheReportAndItsBannerCallsTheHost() {
    JobsHost host = new JobsHost();
    EditorActivity activity = host.open("image", "canvas", host.photo);
    View fragmentView = host.fragment().requireView();
    // Currency formatting may put a non-breaking space between amount and symbol, so it becomes a
    // plain space before comparing.
    assertEquals("29,99 €",
        ((TextView) fragmentView.findViewById(R.id.editorPriceTextView)).getText().toString().replace('\u00a0', ' ')
            .trim());

    fragmentView.findViewById(R.id.editorRelativeLayoutPrice).performClick();
    // Lets the sheet open and send its request before the answer is given.
    JobsHost.idle();
    host.answer("onFetchPriceReport", "priceReport", JobsHost.PRICE);
    // The sheet is looked up among the editor fragment's children, the last match winning.
    PriceInfoBottomSheetFragment sheet = null;
    for (Fragment f : host.fragment().getChildFragmentManager().getFragments()) {
      if (f instanceof PriceInfoBottomSheetFragment) sheet = (PriceInfoBottomSheetFragment) f;
    }
    View view = sheet.requireView();
    JobsHost.runUntil(() -> "Canvas 20x20".contentEquals(
        ((TextView) view.findViewById(R.id.bottomSheetTextViewTitle)).getText()), "the report in the sheet");
    assertEquals("29,99 €",
        ((TextView) view.findViewById(R.id.priceTextViewTotalPriceAmount)).getText().toString());
    assertEquals("Free shipping today",
        ((TextView) view.findViewById(R.id.priceTextViewBanner)).getText().toString());
    // The first row of the report shows its discount: the initial price struck through, then the price.
    CharSequence row = ((TextView) view.findViewById(R.id.priceTextViewAddonPrice)).getText();
    Spanned spanned = (Spanned) row;
    // Takes the first strikethrough span, which must cover exactly the initial price.
    StrikethroughSpan strike = spanned.getSpans(0, row.length(), StrikethroughSpan.class)[0];
    assertEquals("39,99 €", row.subSequence(spanned.getSpanStart(strike), spanned.getSpanEnd(strike)).toString()
        .replace('\u00a0', ' ').trim());
    assertTrue(row.toString().trim().endsWith("29,99 €"));
    // The report delivered again still shows one row per add-on.
    PriceViewModel model = new ViewModelProvider(sheet).get(PriceViewModel.class);
    // Posting the same value again re-runs the sheet's observer; the count below shows the old row
    // was replaced, not duplicated.
    model.getPriceObservable().setValue(model.getPriceObservable().getValue());
    assertEquals(1, ((ViewGroup) view.findViewById(R.id.priceRelativeLayoutAddon)).getChildCount());

    view.findViewById(R.id.priceRelativeLayoutBanner).performClick();
    // The banner's action id reaches the host as an event.
    JobsHost.runUntil(() -> !host.bridge.events("onOnHostActionTriggered").isEmpty(), "the host action");
    assertEquals("open-shipping-info", host.lastEvent("onOnHostActionTriggered").get("actionID"));
    JobsHost.idle();
    // After the action the sheet is closing or already gone.
    assertTrue(sheet.isRemoving() || !sheet.isAdded());
  }
}

/*
 * Opens the editor on a host, presses its preview button and starts PreviewActivity from the
 * intent it fires, then answers the preview's requests to the host. A mug gets a 2D/3D switch
 * whose pager pages each ask the host for previewData, while a canvas gets no switch. The tests
 * check that flat pages reach a ViewPager and the 3D URL reaches a WebView. They also check that
 * an error answer, or previewData missing either part, shows a snackbar. Request counts are
 * awaited before answering because the answer goes to whichever page asked last.
 */
package com.jaltafen.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jaltafen.editor.editor.EditorActivity;
import com.jaltafen.editor.preview.Preview2DFragment;
import com.jaltafen.editor.preview.PreviewActivity;
import com.jaltafen.editor.preview.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** PreviewActivity shows the host's previewData (2D pages, a mug's 3D URL) or its error. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PreviewJobTest {
  /**
   * 3D URL the host sends; the WebView must load exactly this string.
   */
  private static final String THREE_D = "https://preview.example/3d?design=mug-1";

  /**
   * Presses the preview button, checks that the started intent targets PreviewActivity and builds
   * it through setup, which takes it to resumed so its fragments make their requests.
   */
  private static PreviewActivity openPreview(JobsHost host, EditorActivity activity) {
    activity.findViewById(R.id.editorButtonPreview).performClick();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
  }

  /**
   * Joins the page URIs into previewData JSON together with the 3D URL; pages a and b give
   * {"flatPreviews":["a","b"],"the3dPreviewUrl":...}.
   */
  private static String previewData(String... pages) {
    return "{\"flatPreviews\":[\"" + String.join("\",\"", pages) + "\"],\"the3dPreviewUrl\":\"" + THREE_D + "\"}";
  }

  @Test
  public void mugPreviewShowsTheFlatPagesAndThe3dUrl() {
    JobsHost host = new JobsHost();
    EditorActivity activity = host.open("image", "mug", host.photo);
    String left = JobsHost.photo("preview-left", 200, 80, 0xFF6A1B9A);
    String right = JobsHost.photo("preview-right", 200, 80, 0xFF00897B);

    PreviewActivity preview = openPreview(host, activity);
    // A mug shows the 2D/3D switch container and hides the plain 2D one.
    assertEquals(View.VISIBLE, preview.findViewById(R.id.preview2D3DContainer).getVisibility());
    assertEquals(View.GONE, preview.findViewById(R.id.preview2DContainer).getVisibility());
    // The pager's 2D page asks the host (after the hidden 2D-only fragment did); the answer goes to the last asker.
    JobsHost.runUntil(() -> host.bridge.events("onFetchPreviewData").size() == 2, "the 2D page's request");
    host.props("previewData", previewData(left, right));
    // Tags f0 and f1 name the pager's first and second pages, the 2D and the 3D preview.
    Fragment page2d = preview.getSupportFragmentManager().findFragmentByTag("f0");
    assertTrue(page2d instanceof Preview2DFragment);
    ViewPager flat = page2d.requireView().findViewById(R.id.viewPagerMain);
    // Two flat pages were sent, so the adapter's count must match.
    JobsHost.runUntil(() -> flat.getAdapter() != null && flat.getAdapter().getCount() == 2, "the two flat pages");

    preview.findViewById(R.id.previewRadioButton3D).performClick();
    // Switching to 3D adds a third request, which the next answer serves.
    JobsHost.runUntil(() -> host.bridge.events("onFetchPreviewData").size() == 3, "the 3D page's request");
    host.props("previewData", previewData(left, right));
    Fragment page3d = preview.getSupportFragmentManager().findFragmentByTag("f1");
    assertTrue(page3d instanceof WebViewFragment);
    WebView web = page3d.requireView().findViewById(R.id.editorWebView);
    JobsHost.runUntil(() -> THREE_D.equals(shadowOf(web).getLastLoadedUrl()), "the 3D preview URL");
    // The 3D preview page runs with JavaScript enabled.
    assertTrue(web.getSettings().getJavaScriptEnabled());
  }

  @Test
  public void previewErrorIsShown() {
    JobsHost host = new JobsHost();
    EditorActivity activity = host.open("image", "canvas", host.photo);

    PreviewActivity preview = openPreview(host, activity);
    // A canvas has no 3D preview, so the switch container is hidden.
    assertEquals(View.GONE, preview.findViewById(R.id.preview2D3DContainer).getVisibility());
    // Text under previewDataError is shown to the user as it stands.
    host.answer("onFetchPreviewData", "previewDataError", "The preview could not be made");
    JobsHost.runUntil(() -> "The preview could not be made".equals(JobsHost.snackbar(preview)), "the error");
  }

  @Test
  public void previewDataWithoutThe3dUrlShowsTheError() {
    JobsHost host = new JobsHost();
    PreviewActivity preview = openPreview(host, host.open("image", "mug", host.photo));
    preview.findViewById(R.id.previewRadioButton3D).performClick();
    JobsHost.runUntil(() -> host.bridge.events("onFetchPreviewData").size() == 3, "the 3D page's request");
    // Without the3dPreviewUrl the mug's 3D page shows the app's own failure message, not host
    // text.
    host.props("previewData", "{\"flatPreviews\":[\"" + host.photo + "\"]}");
    JobsHost.runUntil(() -> preview.getString(R.string.error_preview_failed).equals(JobsHost.snackbar(preview)),
        "the error");
  }

  @Test
  public void previewDataWithoutFlatPagesShowsTheError() {
    JobsHost host = new JobsHost();
    PreviewActivity preview = openPreview(host, host.open("image", "canvas", host.photo));
    // Without flatPreviews the 2D page shows the same failure message.
    host.answer("onFetchPreviewData", "previewData", "{\"the3dPreviewUrl\":\"" + THREE_D + "\"}");
    JobsHost.runUntil(() -> preview.getString(R.string.error_preview_failed).equals(JobsHost.snackbar(preview)),
        "the error");
  }
}

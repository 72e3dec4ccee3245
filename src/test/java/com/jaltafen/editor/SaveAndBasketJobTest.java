/*
 * Drives saving and the basket on one host, reading the design JSON the editor sends with each
 * host event. The first test is one ordered story: a duplicated photo is saved and the basket is
 * refused while the photo is still local. An upload broadcast then fixes both photos so the basket
 * goes through, and the save-and-exit dialog, the more menu and the host's closeEditor prop are
 * checked last. The other tests check that host plugins survive a save and that empty frames make
 * the basket ask first.
 */
package com.jaltafen.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jaltafen.editor.editor.EditorActivity;
import com.jaltafen.uploader.picker.models.DesignGalleryPhoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Save, save and exit, add to basket, closeEditor, the more menu and the save-and-exit dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SaveAndBasketJobTest {
  private static final String S3 = "https://bucket.s3.eu-west-1.amazonaws.com/android/p1.png";

  /**
   * Parses the design string of the latest event with this name and walks to the first page's
   * media array; Jackson's path returns a missing node instead of null, so an absent level gives
   * size 0 rather than an exception.
   */
  private static JsonNode media(JobsHost host, String event) throws Exception {
    String design = (String) host.lastEvent(event).get("design");
    return new ObjectMapper().readTree(design).path("spreads").path(0).path("pages").path(0).path("groups")
        .path("media");
  }

  /**
   * Robolectric remembers the last dialog shown; the cast expects an AppCompat AlertDialog.
   */
  private static AlertDialog latestDialog() {
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  @Test
  public void theEditedDesignReachesTheHostOnceUploadsAreDone() throws Exception {
    JobsHost host = new JobsHost();
    EditorActivity activity = host.open("image", "canvas", host.photo);

    // The edit: the photo duplicated from the bottom bar.
    JobsHost.tap(host.canvas().findViewWithTag("1"));
    // Duplicating the selected photo leaves two media using the same image.
    host.clickAction(R.string.menu_bottom_media_duplicate);

    // Saving the state hands the design to the host.
    host.controller.saveInstanceState(new Bundle());
    JobsHost.runUntil(() -> !host.bridge.events("onSave").isEmpty(), "onSave");
    assertEquals(2, media(host, "onSave").size());

    // The photo is still a local file: add to basket and save-and-exit are refused.
    activity.findViewById(R.id.editorButtonAddToCart).performClick();
    JobsHost.idle();
    // Add to basket is blocked while an image is still a local file.
    assertEquals(activity.getString(R.string.error_upload_image_not_finished), JobsHost.snackbar(activity));
    assertTrue(host.bridge.events("onAddToBasket").isEmpty());

    // The uploader's success broadcast points both photos at the upload.
    DesignGalleryPhoto uploaded = new DesignGalleryPhoto("p1", S3, S3, "photo-1", "host-1");
    LocalBroadcastManager.getInstance(activity)
        .sendBroadcast(new Intent("EVENT_UPLOAD_SUCCESS").putExtra("KEY_DESIGN_GALLERY_PHOTO", uploaded));
    JobsHost.idle();

    activity.findViewById(R.id.editorButtonAddToCart).performClick();
    JobsHost.runUntil(() -> !host.bridge.events("onAddToBasket").isEmpty(), "onAddToBasket");
    JsonNode basket = media(host, "onAddToBasket");
    assertEquals(2, basket.size());
    assertEquals(S3, basket.path(0).path("url").asText());
    assertEquals(S3, basket.path(1).path("url").asText());

    // JavaScript refuses the basket: the editor shows its message.
    host.props("addToBasketError", "The basket is not available");
    JobsHost.runUntil(() -> "The basket is not available".equals(JobsHost.snackbar(activity)), "the error");

    // Save and exit from the top bar: "keep editing" sends nothing, "save changes" sends the design.
    activity.findViewById(R.id.editorImageViewSaveExit).performClick();
    JobsHost.idle();
    // The positive button keeps editing and must send nothing.
    latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    JobsHost.idle();
    assertTrue(host.bridge.events("onSaveAndExit").isEmpty());
    // The bridge's config has no Exit button, so there is no "leave without saving".
    activity.findViewById(R.id.editorImageViewSaveExit).performClick();
    JobsHost.idle();
    // A neutral button the dialog never created counts as hidden.
    assertEquals(View.GONE, visibility(latestDialog().getButton(AlertDialog.BUTTON_NEUTRAL)));
    // The negative button saves changes, sending the design with both photos.
    latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    JobsHost.runUntil(() -> !host.bridge.events("onSaveAndExit").isEmpty(), "onSaveAndExit");
    assertEquals(2, media(host, "onSaveAndExit").size());

    // The more menu: only its last item (exit and save) acts, opening the same dialog.
    activity.findViewById(R.id.editorButtonMore).performClick();
    JobsHost.idle();
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    RecyclerView items = popup.getContentView().findViewById(R.id.recyclerView);
    // Remembers the current dialog so a newly shown one can be told apart.
    AlertDialog before = latestDialog();
    items.getChildAt(0).performClick();
    JobsHost.idle();
    // The first item only closes the popup; the latest dialog is still the same object.
    assertFalse(popup.isShowing());
    assertTrue(before == latestDialog());
    activity.findViewById(R.id.editorButtonMore).performClick();
    JobsHost.idle();
    // Index 3 is the menu's last item, which opens a fresh save-and-exit dialog.
    items.getChildAt(3).performClick();
    JobsHost.idle();
    assertTrue(before != latestDialog() && latestDialog().isShowing());

    // JavaScript closes the editor.
    host.props("closeEditor", 1.0);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void theHostsPluginsStayInTheSavedDesign() throws Exception {
    JobsHost host = new JobsHost();
    String plugins = "[{\"name\":\"gift-wrap\",\"options\":{\"ribbon\":\"red\"}}]";
    // Splices a plugins field in front of the design's own fields: substring(1) drops the design
    // JSON's opening brace, so {a} becomes {"plugins":[...],a}.
    host.openDesign("image", "canvas", "{\"plugins\":" + plugins + "," + JobsHost.design(host.photo).substring(1));
    host.controller.saveInstanceState(new Bundle());
    JobsHost.runUntil(() -> !host.bridge.events("onSave").isEmpty(), "onSave");
    ObjectMapper mapper = new ObjectMapper();
    // Comparing parsed trees ignores key order and spacing, so only the content counts.
    assertEquals(mapper.readTree(plugins),
        mapper.readTree((String) host.lastEvent("onSave").get("design")).path("plugins"));
  }

  /**
   * Treats a button the dialog never created as GONE.
   */
  private static int visibility(View button) {
    return button == null ? View.GONE : button.getVisibility();
  }

  @Test
  public void emptyFramesAskBeforeTheBasket() {
    JobsHost host = new JobsHost();
    // A frame whose url is a data placeholder counts as uploaded but empty.
    EditorActivity activity = host.open("image", "canvas", "data:image/png;base64,");

    // An empty frame makes add to basket ask before sending anything.
    activity.findViewById(R.id.editorButtonAddToCart).performClick();
    JobsHost.idle();
    AlertDialog ask = latestDialog();
    assertTrue(ask.isShowing());
    // The positive answer cancels, so no basket event reaches the host.
    ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    JobsHost.idle();
    assertTrue(host.bridge.events("onAddToBasket").isEmpty());

    activity.findViewById(R.id.editorButtonAddToCart).performClick();
    JobsHost.idle();
    // The negative answer goes ahead and the basket event is sent.
    latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    JobsHost.runUntil(() -> !host.bridge.events("onAddToBasket").isEmpty(), "onAddToBasket");
  }
}

/*
 * Drives the editor from a design to the crop screen and back. cropRequest opens a design through
 * EditingHost, selects photo element 1, presses the crop action, and captures the intent the
 * editor starts. The first test runs CropActivity by hand with that intent, feeds its result back
 * to the editor, and checks the photo's exported frame and picture geometry. The second recreates
 * the crop screen first and checks that it still returns a crop.
 */
package com.jaltafen.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.jaltafen.editor.crop.CropActivity;
import com.jaltafen.editor.models.Media;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The crop screen crops the photo (3:2) to its frame (2:1, 120 x 60 mm), and the frame applies the crop:
 * the picture keeps the frame's width, grows to 80 mm high and moves up by the cut-off top, 10 mm.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CropTest {
  /**
   * The tolerance for the millimetre comparisons below: values may differ by up to 1 mm.
   */
  private static final double MM = 1.0;
  /**
   * Each test gets a new host, and closeEditor shuts it down afterwards so the editor's static
   * component does not carry over into the next test.
   */
  private final EditingHost host = new EditingHost();

  @After
  public void closeEditor() {
    host.close();
  }

  /** Opens the design, selects its photo once it shows and asks for Crop: the editor's request for the crop screen. */
  private ShadowActivity.IntentForResult cropRequest() {
    host.open("editing/design.json");
    ImageView picture = host.element("1").findViewById(R.id.imgPhotoEditorImage);
    // runUntil idles the main looper and answers host calls until the image view has a drawable.
    host.runUntil(() -> picture.getDrawable() != null, "the photo");
    host.tap(host.element("1"));
    host.action(host.string(R.string.menu_bottom_editor_image_crop));
    return shadowOf(host.activity).getNextStartedActivityForResult();
  }

  @Test
  public void cropScreenResultIsAppliedToTheFrame() {
    ShadowActivity.IntentForResult request = cropRequest();
    assertEquals(CropActivity.class.getName(), request.intent.getComponent().getClassName());
    // Robolectric records started activities instead of launching them, so the test builds
    // CropActivity itself from the recorded intent.
    ActivityController<CropActivity> crop = Robolectric.buildActivity(CropActivity.class, request.intent).setup();
    crop.get().findViewById(R.id.cropTextViewCropAction).performClick();
    assertTrue(crop.get().isFinishing());
    Intent result = shadowOf(crop.get()).getResultIntent();
    assertEquals(Activity.RESULT_OK, shadowOf(crop.get()).getResultCode());
    assertEquals(CropActivity.KEY_CROP_OPTION, result.getStringExtra(CropActivity.KEY_CROP_OPTION));
    crop.destroy();

    // Hands the crop result to the editor as if CropActivity had returned it. settle then lets
    // delayed work finish before media(1) reads the exported design.
    shadowOf(host.activity).receiveResult(request.intent, Activity.RESULT_OK, result);
    host.settle();
    Media media = EditingHost.media(1);
    assertNotNull(media);
    // A 3:2 photo in a 2:1 frame of 120 x 60: at the frame's width of 120 the picture is 120 * 2 /
    // 3 = 80 high. The top loses (80 - 60) / 2 = 10, which gives py -10.
    assertEquals(120.0, media.getWidth(), MM);
    assertEquals(60.0, media.getHeight(), MM);
    assertEquals(120.0, media.getPw(), MM);
    assertEquals(80.0, media.getPh(), MM);
    assertEquals(0.0, media.getPx(), MM);
    assertEquals(-10.0, media.getPy(), MM);
    host.screenshot("editing-crop");
  }

  /** Recreated while open (a configuration change), the crop screen still crops its photo. */
  @Test
  public void recreatedCropScreenStillCrops() {
    Intent request = cropRequest().intent;
    // recreate destroys and rebuilds the activity with the same intent, as a configuration change
    // does.
    ActivityController<CropActivity> crop = Robolectric.buildActivity(CropActivity.class, request).setup().recreate();
    crop.get().findViewById(R.id.cropTextViewCropAction).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(crop.get()).getResultCode());
    assertEquals(CropActivity.KEY_CROP_OPTION,
        shadowOf(crop.get()).getResultIntent().getStringExtra(CropActivity.KEY_CROP_OPTION));
    crop.destroy();
  }
}

/*
 * Checks two rules of the host's answers that the photo and sticker jobs depend on. An import
 * answered with an empty url makes the suspending import fail. A reloadAddonData answer makes a
 * pending addons request receive the addon data from the last addonData answer. Each suspending
 * call runs on its own thread while the test thread answers through JobsHost, which pumps the main
 * looper until the bridge records the call's event.
 */
package com.jaltafen.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaltafen.editor.editor.CustomFrame;
import com.jaltafen.editor.editor.ImportAPIImpl;
import com.jaltafen.editor.models.AddonData;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of the bridge's answers that the photo and sticker jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class HostAnswerRulesTest {
  /** Runs a suspending host call on its own thread, as the editor's coroutines do; returns its result or error. */
  private static Thread call(AtomicReference<Object> out, Function1<Continuation<Object>, Object> body) {
    // A separate thread is needed because runBlocking blocks until the host answers, and that
    // answer can only arrive while the test thread drives the main looper in host.answer.
    Thread thread = new Thread(() -> {
      try {
        // The lambda passes runBlocking's continuation to body, which lets Java call a suspend
        // function. Both the result and any exception are stored in the same reference, so callers
        // check its type.
        out.set(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> body.invoke(cont)));
      } catch (Exception e) {
        out.set(e);
      }
    });
    thread.start();
    return thread;
  }

  @Test
  public void importWithoutUrlFailsAndReloadReplaysTheLastAddons() throws Exception {
    JobsHost host = new JobsHost();

    // The host answers an import with an empty url: the worker's import fails instead of using it.
    AtomicReference<Object> imported = new AtomicReference<>();
    // The call is started before host.answer, which waits for the event this import sends.
    Thread upload = call(imported, cont -> ImportAPIImpl.INSTANCE.importPhotoToGallery(
        "https://bucket.s3.amazonaws.com/android/x.png?X-Amz-Signature=1", "x", "file:///x.png", cont));
    host.answer("onImportPhotosToGallery", "importedPhotos", "[{\"url\":\"\",\"sourcePictureId\":\"x\"}]");
    // The join waits at most 10 seconds. If the thread is still running, imported is null and the
    // instanceof assertion fails.
    upload.join(10_000);
    assertTrue(imported.get() instanceof Exception);

    // reloadAddonData answers a pending addons request with the last addonData JavaScript set.
    AtomicReference<Object> first = new AtomicReference<>();
    Thread one = call(first, cont -> CustomFrame.Companion.getHostAPI().fetchAddons(cont));
    host.answer("onFetchAddons", "addonData", "{\"categoryId\":7}");
    one.join(10_000);
    assertEquals(Integer.valueOf(7), ((AddonData) first.get()).getCategoryID());
    AtomicReference<Object> second = new AtomicReference<>();
    Thread two = call(second, cont -> CustomFrame.Companion.getHostAPI().fetchAddons(cont));
    // The value 1.0 carries no addon data of its own. The pending request is answered with
    // categoryId 7, which was stored from the first addonData answer.
    host.answer("onFetchAddons", "reloadAddonData", 1.0);
    two.join(10_000);
    assertEquals(Integer.valueOf(7), ((AddonData) second.get()).getCategoryID());
  }
}

/*
 * Checks under Robolectric that the Zoomable manager's zoomToElement command zooms the content
 * onto a child named by its React tag, and that resetZoom undoes it. mount enters the child in the
 * UIManager's native hierarchy under tag 21 so the command can resolve it. After each command the
 * test waits, then reads the onZoomStateChange events in order and the content's transform.
 */
package com.jaltafen.zoomable;

import static org.junit.Assert.assertEquals;

import android.view.View;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIImplementation;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.views.view.ReactViewGroup;
import com.jaltafen.draganddrop.DragAndDropPackage;
import com.jaltafen.viewutils.ViewHost;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZoomableTest {
  /** React Native's own UIManager, which the app's core package set registers. */
  private static final class CorePackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext context) {
      // No view managers are given: the views come from the host, and this module is used only for
      // tag lookup and UI blocks.
      return List.of(new UIManagerModule(context, List.<ViewManager>of(), -1));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext context) {
      return List.of();
    }
  }

  private final ViewHost host = new ViewHost(new CorePackage(), new DragAndDropPackage());

  /** Makes the view known to the UIManager under its tag, as mounting it from JavaScript would. */
  private void mount(UIManagerModule uiManager, int tag, View view) throws Exception {
    // If either getter is renamed, mount throws NoSuchMethodException before any command runs;
    // getDeclaredMethod also misses methods that a class only inherits from its superclass.
    Method queue = UIImplementation.class.getDeclaredMethod("getUIViewOperationQueue");
    queue.setAccessible(true);
    Object operations = queue.invoke(uiManager.getUIImplementation());
    Method views = operations.getClass().getDeclaredMethod("getNativeViewHierarchyManager");
    views.setAccessible(true);
    ((NativeViewHierarchyManager) views.invoke(operations)).addRootView(tag, view);
  }

  @Test
  @SuppressWarnings("unchecked")
  public void zoomToElementZoomsOnTheTaggedChildAndResetZoomUndoesIt() throws Exception {
    ZoomableView zoomable = host.create("Zoomable", 20);
    ReactViewGroup content = host.add("Zoomable", zoomable, new ReactViewGroup(host.context), 0, 0, 1000, 1000);
    View text = new View(host.context);
    content.addView(text);
    // A 100x100 box off the content's centre in both axes, so both translations checked below come
    // out non-zero.
    ViewHost.place(text, 600, 200, 700, 300);
    host.show(zoomable, 1000, 1000);
    UIManagerModule uiManager = host.appContext.getNativeModule(UIManagerModule.class);
    // This must be the tag that zoomToElement receives below.
    mount(uiManager, 21, text);

    ViewManager manager = host.bridge.viewManagers.get("Zoomable");
    Map<String, Integer> commands = manager.getCommandsMap();
    manager.receiveCommand(zoomable, commands.get("zoomToElement"), JavaOnlyArray.of(21));
    // The end of the JavaScript batch: the UIManager runs its queued UI blocks.
    uiManager.getUIImplementation().dispatchViewUpdates(1);
    // The assertions read end values, so the zoom has to settle within this wait.
    host.wait(500);

    assertEquals(true, ((ReadableMap) host.bridge.events("onZoomStateChange").get(0)).getBoolean("isZoomed"));
    // 3x, moved so that the element's centre (650,250) comes to the middle.
    assertEquals(3f, content.getScaleX(), 0.01f);
    // With the pivot at the content's centre (500,500), x lands at 500 + 3(x - 500) + tx; for x =
    // 650 that is 950 + tx = 500, so tx = -450, and for y = 250, -250 + ty = 500 gives ty = 750.
    assertEquals(-450f, content.getTranslationX(), 0.01f);
    assertEquals(750f, content.getTranslationY(), 0.01f);

    manager.receiveCommand(zoomable, commands.get("resetZoom"), null);
    host.wait(500);
    assertEquals(false, ((ReadableMap) host.bridge.events("onZoomStateChange").get(1)).getBoolean("isZoomed"));
    assertEquals(1f, content.getScaleX(), 0.01f);
    assertEquals(0f, content.getTranslationX(), 0.01f);
  }
}

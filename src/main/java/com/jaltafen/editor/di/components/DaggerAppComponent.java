/*
 * Builds the editor's dependency graph from a CoreComponent: the Builder needs one, and the
 * Context it supplies is fed to each editor scope. addEditorComponent opens an EditorComponentImpl
 * for a given EditorModule, and its inject methods fill the fields of activities, fragments,
 * managers and history commands. Within one EditorComponentImpl, EditorManager and UploadInitiator
 * are cached, so every injected object shares them. LayoutManager and FormatManager are asked of
 * the module on each injection. Calls run in order builder().coreComponent(...).build(), then
 * addEditorComponent, then inject.
 */
package com.jaltafen.editor.di.components;

import android.content.Context;

import com.jaltafen.core.di.CoreComponent;
import com.jaltafen.editor.di.modules.AppModule;
import com.jaltafen.editor.di.modules.EditorModule;
import com.jaltafen.editor.di.modules.EditorModule_ProvidesEditorManagerFactory;
import com.jaltafen.editor.di.modules.EditorModule_ProvidesFormatManagerFactory;
import com.jaltafen.editor.di.modules.EditorModule_ProvidesLayoutManagerFactory;
import com.jaltafen.editor.di.modules.EditorModule_ProvidesUploadInitiatorFactory;
import com.jaltafen.editor.dialog.TextEditorDialogFragment;
import com.jaltafen.editor.dialog.TextEditorDialogFragment_MembersInjector;
import com.jaltafen.editor.editor.EditorActivity;
import com.jaltafen.editor.editor.EditorActivity_MembersInjector;
import com.jaltafen.editor.editor.EditorFragment;
import com.jaltafen.editor.editor.EditorFragment_MembersInjector;
import com.jaltafen.editor.editor.EditorManager;
import com.jaltafen.editor.editor.EditorManager_MembersInjector;
import com.jaltafen.editor.editor.FormatManager;
import com.jaltafen.editor.editor.FormatManager_MembersInjector;
import com.jaltafen.editor.editor.LayoutManager;
import com.jaltafen.editor.editor.LayoutManager_MembersInjector;
import com.jaltafen.editor.gallery.GalleryBottomSheetFragment;
import com.jaltafen.editor.gallery.GalleryBottomSheetFragment_MembersInjector;
import com.jaltafen.editor.layouts.LayoutBottomSheetFragment;
import com.jaltafen.editor.layouts.LayoutBottomSheetFragment_MembersInjector;
import com.jaltafen.editor.layouts.LayoutListActivity;
import com.jaltafen.editor.layouts.LayoutListActivity_MembersInjector;
import com.jaltafen.editor.preview.PreviewActivity;
import com.jaltafen.editor.preview.PreviewActivity_MembersInjector;
import com.jaltafen.editor.undoredo.HistoryCommand;
import com.jaltafen.editor.undoredo.HistoryCommand_MembersInjector;
import com.jaltafen.uploader.upload.UploadInitiator;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DaggerAppComponent implements AppComponent {
  // Set once in initialize and read by every EditorComponentImpl when creating its cached
  // managers.
  private Provider<Context> contextProvider;

  // Handed to each subcomponent so it can reach contextProvider.
  private final DaggerAppComponent appComponent = this;

  private DaggerAppComponent(CoreComponent coreComponentParam) {

    initialize(coreComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final CoreComponent coreComponentParam) {
    // The provider calls CoreComponent.context() on each get and stores no Context itself.
    this.contextProvider = new com_jaltafen_core_di_CoreComponent_context(coreComponentParam);
  }

  @Override
  public EditorComponent addEditorComponent(EditorModule editorModule) {
    // A null module is rejected here, before any subcomponent state is built.
    Preconditions.checkNotNull(editorModule);
    // Each call returns a new scope with its own cached providers, so two calls yield two separate
    // EditorManager and UploadInitiator instances.
    return new EditorComponentImpl(appComponent, editorModule);
  }

  // One editor scope: holds the module and the two cached providers, and performs field injection
  // by calling the module's factories.
  public static final class EditorComponentImpl implements EditorComponent {
    private final DaggerAppComponent appComponent;

    private final EditorModule editorModule;

    private final EditorComponentImpl editorComponentImpl = this;

    /**
     * Both providers are filled in initialize, which the constructor runs, so they are set before
     * any inject call can use them.
     */
    private Provider<EditorManager> providesEditorManagerProvider;

    private Provider<UploadInitiator> providesUploadInitiatorProvider;

    private EditorComponentImpl(DaggerAppComponent appComponent, EditorModule editorModuleParam) {
      this.appComponent = appComponent;
      this.editorModule = editorModuleParam;
      initialize(editorModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final EditorModule editorModuleParam) {
      // DoubleCheck keeps the first object the factory returns, so EditorManager is created lazily
      // on first use and then reused; the factory gets the module and the shared Context provider.
      this.providesEditorManagerProvider = DoubleCheck.provider(EditorModule_ProvidesEditorManagerFactory.create(editorModuleParam, appComponent.contextProvider));
      this.providesUploadInitiatorProvider = DoubleCheck.provider(EditorModule_ProvidesUploadInitiatorFactory.create(editorModuleParam, appComponent.contextProvider));
    }

    /**
     * Each public inject delegates to a private helper that sets that type's fields and returns
     * the instance.
     */
    @Override
    public void inject(GalleryBottomSheetFragment galleryBottomSheetFragment) {
      injectGalleryBottomSheetFragment(galleryBottomSheetFragment);
    }

    @Override
    public void inject(LayoutListActivity layoutActivity) {
      injectLayoutListActivity(layoutActivity);
    }

    @Override
    public void inject(EditorManager editorManager) {
      injectEditorManager(editorManager);
    }

    @Override
    public void inject(HistoryCommand historyCommand) {
      injectHistoryCommand(historyCommand);
    }

    @Override
    public void inject(EditorFragment editorFragment) {
      injectEditorFragment(editorFragment);
    }

    @Override
    public void inject(LayoutBottomSheetFragment layoutBottomSheetFragment) {
      injectLayoutBottomSheetFragment(layoutBottomSheetFragment);
    }

    @Override
    public void inject(LayoutManager layoutManager) {
      injectLayoutManager(layoutManager);
    }

    @Override
    public void inject(FormatManager formatManager) {
      injectFormatManager(formatManager);
    }

    @Override
    public void inject(PreviewActivity previewActivity) {
      injectPreviewActivity(previewActivity);
    }

    @Override
    public void inject(EditorActivity editorActivity) {
      injectEditorActivity(editorActivity);
    }

    @Override
    public void inject(TextEditorDialogFragment textEditorDialogFragment) {
      injectTextEditorDialogFragment(textEditorDialogFragment);
    }

    private GalleryBottomSheetFragment injectGalleryBottomSheetFragment(
        GalleryBottomSheetFragment instance) {
      // The gallery fragment receives the same UploadInitiator as EditorManager, EditorFragment
      // and EditorActivity in this scope.
      GalleryBottomSheetFragment_MembersInjector.injectUploadInitiator(instance, providesUploadInitiatorProvider.get());
      return instance;
    }

    private LayoutListActivity injectLayoutListActivity(LayoutListActivity instance) {
      // LayoutManager is requested from the module on every injection; this class keeps no copy,
      // so sharing depends on what the module returns.
      LayoutListActivity_MembersInjector.injectLayoutManager(instance, EditorModule_ProvidesLayoutManagerFactory.providesLayoutManager(editorModule));
      return instance;
    }

    private EditorManager injectEditorManager(EditorManager instance) {
      EditorManager_MembersInjector.injectUploadInitiator(instance, providesUploadInitiatorProvider.get());
      return instance;
    }

    private HistoryCommand injectHistoryCommand(HistoryCommand instance) {
      // History commands get the scope's single EditorManager, the one the editor screens also
      // hold.
      HistoryCommand_MembersInjector.injectEditorManager(instance, providesEditorManagerProvider.get());
      return instance;
    }

    /**
     * The fragment gets both cached objects plus a fresh module call each for FormatManager and
     * LayoutManager.
     */
    private EditorFragment injectEditorFragment(EditorFragment instance) {
      EditorFragment_MembersInjector.injectEditorManager(instance, providesEditorManagerProvider.get());
      EditorFragment_MembersInjector.injectFormatManager(instance, EditorModule_ProvidesFormatManagerFactory.providesFormatManager(editorModule));
      EditorFragment_MembersInjector.injectLayoutManager(instance, EditorModule_ProvidesLayoutManagerFactory.providesLayoutManager(editorModule));
      EditorFragment_MembersInjector.injectUploadInitiator(instance, providesUploadInitiatorProvider.get());
      return instance;
    }

    private LayoutBottomSheetFragment injectLayoutBottomSheetFragment(
        LayoutBottomSheetFragment instance) {
      LayoutBottomSheetFragment_MembersInjector.injectLayoutManager(instance, EditorModule_ProvidesLayoutManagerFactory.providesLayoutManager(editorModule));
      return instance;
    }

    private LayoutManager injectLayoutManager(LayoutManager instance) {
      // The LayoutManager passed to inject receives the cached EditorManager, tying the
      // module-made managers back to the shared one.
      LayoutManager_MembersInjector.injectEditorManager(instance, providesEditorManagerProvider.get());
      return instance;
    }

    private FormatManager injectFormatManager(FormatManager instance) {
      FormatManager_MembersInjector.injectEditorManager(instance, providesEditorManagerProvider.get());
      // FormatManager gets its LayoutManager from another module call rather than from any
      // LayoutManager injected earlier.
      FormatManager_MembersInjector.injectLayoutManager(instance, EditorModule_ProvidesLayoutManagerFactory.providesLayoutManager(editorModule));
      return instance;
    }

    private PreviewActivity injectPreviewActivity(PreviewActivity instance) {
      PreviewActivity_MembersInjector.injectEditorManager(instance, providesEditorManagerProvider.get());
      return instance;
    }

    private EditorActivity injectEditorActivity(EditorActivity instance) {
      EditorActivity_MembersInjector.injectEditorManager(instance, providesEditorManagerProvider.get());
      EditorActivity_MembersInjector.injectUploadInitiator(instance, providesUploadInitiatorProvider.get());
      return instance;
    }

    private TextEditorDialogFragment injectTextEditorDialogFragment(
        TextEditorDialogFragment instance) {
      TextEditorDialogFragment_MembersInjector.injectEditorManager(instance, providesEditorManagerProvider.get());
      return instance;
    }
  }

  // Collects the one required dependency; build fails if coreComponent was never set.
  public static final class Builder {
    private CoreComponent coreComponent;

    private Builder() {
    }

    /**
     * The module is only null-checked and not stored, so passing it has no effect on the graph.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder coreComponent(CoreComponent coreComponent) {
      // A null core component is rejected at the call, not later at build.
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }

    public AppComponent build() {
      // Throws if coreComponent was not given, so a half-built graph is never returned.
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      return new DaggerAppComponent(coreComponent);
    }
  }

  // Adapts CoreComponent.context() to a Provider so the editor factories can take the Context
  // lazily.
  public static final class com_jaltafen_core_di_CoreComponent_context implements Provider<Context> {
    private final CoreComponent coreComponent;

    public com_jaltafen_core_di_CoreComponent_context(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Context get() {
      // A null Context from the core component fails here, rather than being passed on to the
      // managers.
      return Preconditions.checkNotNullFromComponent(coreComponent.context());
    }
  }
}

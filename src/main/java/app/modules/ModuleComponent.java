/*
 * Wires the module subsystem's object graph by hand: every field is a Provider, and the
 * constructor creates them in dependency order, wrapping most in ProviderUtil.cached. Factories
 * receive other Providers rather than built objects, so each resolves its dependencies only when
 * its own get() runs, as ModuleFactory shows. Two SetProvider placeholders, callbackSet and
 * listenerRegistry, are handed to consumers before their delegates exist and are bound later with
 * setDelegate, which breaks dependency cycles.
 */
package app.modules;

import android.content.Context;

import app.errors.ErrorCode;
import app.errors.ErrorCodes;
import app.handles.TaskHandle;
import app.handles.TaskHandleProvider;
import app.inject.Provider;
import app.inject.ProviderUtil;
import app.inject.SetProvider;

import java.util.concurrent.Executor;

/**
 * Factories such as ModuleFactory implement raw Provider and return Object, yet are stored in
 * typed Provider fields, which produces raw and unchecked conversions.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ModuleComponent {
    public Provider<SessionManager> sessionManager;
    public Provider<CallbackSet> callbackSet;
    public Provider<ModuleSession> moduleSession;
    public Provider<Repository> repository;
    public Provider<ModuleManager> moduleManager;
    public Provider<ListenerFactory> listenerFactory;
    public Provider<InstallRecorder> installRecorder;
    public Provider<ModuleLoader> moduleLoader;
    public Provider<TaskScheduler> taskScheduler;
    public Provider<ProgressTracker> progressTracker;
    public Provider<StateStore> stateStore;
    public Provider<String> packageName;
    public Provider<Executor> executor;
    public Provider<Context> appContext;
    public Provider<ListenerRegistry> listenerRegistry;
    public Provider<TaskHandle> taskHandle;
    public Provider<SessionTimer> sessionTimer;
    public Provider<ModuleCompleter> moduleCompleter;
    public Provider<TaskRegistry> taskRegistry;
    public Provider<Executor> backgroundExecutor;
    public Provider<ErrorCode> errorCodes;
    public Provider<LocalBroadcaster> localBroadcaster;
    public Provider<ResourceProvider> resourceProvider;
    public Provider<ModuleRegistry> registry;

    // Within the constructor it is only used to create the context provider, which many later
    // factories take.
    public final AppConfig appConfig;

    public ModuleComponent(final AppConfig appConfig) {
        this.appConfig = appConfig;

        // The context provider is stored without the cached wrapper and must exist first, since
        // the next providers take it.
        this.appContext = new ContextModule(appConfig);
        this.taskRegistry = ProviderUtil.cached(new ConfigProvider(this.appContext));
        this.repository = ProviderUtil.cached(new StorageProvider(this.appContext, this.taskRegistry));
        // Singleton INSTANCE factories take no dependencies, so they are wrapped directly with no
        // arguments.
        this.sessionTimer = ProviderUtil.cached(DefaultSettings.INSTANCE);
        this.registry =
                ProviderUtil.cached(new NetworkProvider(this.appContext, this.sessionTimer));
        this.packageName = ProviderUtil.cached(new CacheProvider(this.appContext));
        // Created without a delegate so that sessionManager, listenerFactory and others can take
        // it now; its delegate is set only after moduleCompleter, which that delegate needs,
        // exists.
        this.callbackSet = new SetProvider<>();
        this.executor = ProviderUtil.cached(ExecutorProvider.INSTANCE);
        this.sessionManager =
                ProviderUtil.cached(
                        new ModuleManagerProvider(
                                this.repository,
                                this.callbackSet,
                                this.sessionTimer,
                                this.executor));
        // Same placeholder pattern: listenerFactory takes it here, while its delegate later takes
        // moduleManager, which itself takes listenerFactory.
        this.listenerRegistry = new SetProvider<>();
        this.listenerFactory =
                ProviderUtil.cached(
                        new SessionProvider(
                                this.repository,
                                this.callbackSet,
                                this.listenerRegistry,
                                this.sessionTimer));
        this.installRecorder = ProviderUtil.cached(new ClientProvider(this.repository));
        this.moduleLoader = ProviderUtil.cached(new VersionProvider(this.repository));
        this.errorCodes = ProviderUtil.cached(ErrorCodes.INSTANCE);
        this.taskScheduler =
                ProviderUtil.cached(
                        new TaskDispatcherProvider(
                                this.repository,
                                this.callbackSet,
                                this.sessionManager,
                                this.executor,
                                this.sessionTimer,
                                this.errorCodes));
        this.progressTracker =
                ProviderUtil.cached(new ListenerProvider(this.repository, this.callbackSet));
        this.stateStore = ProviderUtil.cached(new HandlerProvider(this.callbackSet));
        // ModuleFactory builds a new ModuleSession on every get(); how often that runs depends on
        // the cached wrapper around it.
        this.moduleSession =
                ProviderUtil.cached(
                        new ModuleFactory(this.sessionManager, this.repository, this.stateStore));
        this.moduleManager =
                ProviderUtil.cached(
                        new ServiceProvider(
                                this.sessionManager,
                                this.callbackSet,
                                this.listenerFactory,
                                this.installRecorder,
                                this.moduleLoader,
                                this.taskScheduler,
                                this.progressTracker,
                                this.moduleSession));
        this.resourceProvider = ProviderUtil.cached(ResourceFactory.INSTANCE);
        this.backgroundExecutor = ProviderUtil.cached(TimeProvider.INSTANCE);

        // Binds listenerRegistry; this must come after moduleManager is created, because the
        // DownloadProvider takes it.
        SetProvider.setDelegate(
                this.listenerRegistry,
                ProviderUtil.cached(
                        new DownloadProvider(
                                this.appContext,
                                this.sessionManager,
                                this.moduleManager,
                                this.callbackSet,
                                this.sessionTimer,
                                this.resourceProvider,
                                this.executor,
                                this.backgroundExecutor)));

        // Built after listenerRegistry is bound and before callbackSet is bound, since the
        // callbackSet delegate takes moduleCompleter.
        this.moduleCompleter =
                ProviderUtil.cached(
                        new RequestProvider(
                                this.packageName,
                                this.listenerRegistry,
                                this.sessionTimer,
                                this.appContext,
                                this.taskRegistry,
                                this.executor));

        // Closes the last cycle: moduleCompleter depends through listenerRegistry on
        // sessionManager, which took callbackSet before it had a delegate.
        SetProvider.setDelegate(
                this.callbackSet,
                ProviderUtil.cached(
                        new ReceiverProvider(this.appContext, this.registry, this.moduleCompleter)));

        this.taskHandle = ProviderUtil.cached(new TaskHandleProvider(this.appContext));
        // Takes both set placeholders, and comes after both have been bound.
        this.localBroadcaster =
                ProviderUtil.cached(
                        new StateProvider(
                                this.repository,
                                this.callbackSet,
                                this.listenerRegistry,
                                this.taskHandle,
                                this.sessionManager,
                                this.sessionTimer,
                                this.resourceProvider,
                                this.executor,
                                this.errorCodes));

        ProviderUtil.cached(new InitializerProvider(this.localBroadcaster, this.appContext));
    }
}

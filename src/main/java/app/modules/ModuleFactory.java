/*
 * Provider that builds a new ModuleSession on each get(), resolving its session manager,
 * repository and state store from the injected providers at call time rather than at construction.
 */
package app.modules;

import app.inject.Provider;

/**
 * Implementing raw Provider with an Object return lets this factory serve where ModuleComponent
 * expects a Provider of ModuleSession.
 */
@SuppressWarnings("rawtypes")
public final class ModuleFactory implements Provider {
    public final Provider<SessionManager> sessionManagerProvider;
    public final Provider<Repository> repositoryProvider;
    public final Provider<StateStore> stateStoreProvider;

    public ModuleFactory(
            Provider<SessionManager> sessionManagerProvider,
            Provider<Repository> repositoryProvider,
            Provider<StateStore> stateStoreProvider) {
        this.sessionManagerProvider = sessionManagerProvider;
        this.repositoryProvider = repositoryProvider;
        this.stateStoreProvider = stateStoreProvider;
    }

    @Override
    public final Object get() {
        return new ModuleSession(
                this.sessionManagerProvider.get(),
                this.repositoryProvider.get(),
                this.stateStoreProvider.get());
    }
}

package lib.mobile.sdk.services.cast.internal;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;

/**
 * Implementação padrão da interface {@link CastResultHolder} que inclui um
 * status, {@link CastDevice}, session ID, Application Name e um indicador
 * de lançamento.
 */
public final class CastResult implements Cast.ApplicationConnectionResult {
    /**
     * All fields are final, so a result never changes after construction.
     */
    public final Status status;
    public final ApplicationMetadata castDevice;
    public final String sessionId;
    public final String applicationName;
    public final boolean wasLaunched;

    /**
     * Cria um novo {@link CastResult} apenas com o status.
     * {@link #getSessionId}, {@link #getCastDevice} e Application Name serão
     * nulos, e {@link #wasLaunched} será falso neste caso.
     *
     * @param status O Status resultante da invocação de métodos Cast.
     */
    public CastResult(Status status) {
        // Every getter except getStatus returns null or false for a result built here.
        this.status = status;
        this.castDevice = null;
        this.sessionId = null;
        this.applicationName = null;
        this.wasLaunched = false;
    }

    /**
     * Cria um novo {@link CastResult}.
     * @param status O Status resultante da invocação de métodos Cast.
     * @param castDevice o dispositivo para o qual o aplicativo foi iniciado.
     * @param sessionId O ID de sessão da aplicação.
     * @param applicationName O nome da aplicação.
     * @param wasLaunched Se a aplicação foi lançada.
     */
    public CastResult(
            Status status,
            ApplicationMetadata castDevice,
            String sessionId,
            String applicationName,
            boolean wasLaunched) {
        // Values are stored exactly as given with no null checks, so any of them may be null.
        this.status = status;
        this.castDevice = castDevice;
        this.sessionId = sessionId;
        this.applicationName = applicationName;
        this.wasLaunched = wasLaunched;
    }

    /**
     * The getters return the stored references directly and copy nothing.
     */
    @Override
    public final String getSessionId() {
        return sessionId;
    }

    @Override
    public final String getApplicationStatus() {
        return applicationName;
    }

    @Override
    public final ApplicationMetadata getApplicationMetadata() {
        return castDevice;
    }

    @Override
    public final Status getStatus() {
        return status;
    }

    @Override
    public final boolean getWasLaunched() {
        return wasLaunched;
    }
}

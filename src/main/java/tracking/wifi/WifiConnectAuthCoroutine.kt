/*
 * Validates the stored CARD_ID through GymUtils.cardIdValidator using the worker's appService,
 * which must already be set, and ignores both outcome callbacks.
 */
package tracking.wifi

import app.cardid.GymUtils
import app.util.ViewUtils.getPreference as getStoredString
import com.sellalia.gym_user_ui.tracking.WifiConnectWorker

suspend fun authenticateUser(worker: WifiConnectWorker) {
    val appService = worker.appService!!
    val cardId = getStoredString("CARD_ID")

    GymUtils.cardIdValidator("MEGym-Client", appService, cardId, {

    }) {

    }
}

/*
 * Suspending launch routine for LaunchLandingActivity that makes sure the exercise table is
 * usable, runs exercise setup, then moves to the next screen. The database work runs on whichever
 * dispatcher calls invoke. Only the dialog dismissal and navigation switch to the main thread.
 * When a known exercise row is missing, the table is dropped and recreated empty before setup
 * runs. Setup runs on every launch.
 */
package app.ads

import android.content.Intent
import com.sellalia.MEApplication
import com.sellalia.fitness.activity.FitnessActivity
import com.sellalia.gym_user_ui.main.activity.MainActivity
import app.cardid.GymUtils
import app.util.ViewUtils
import app.workout2.ExerciseSql
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LaunchLandingCoroutine(private val owner: LaunchLandingActivity) {

    suspend operator fun invoke() {
        val mainDB = MEApplication.fromContext(MEApplication.getAppContext()).appComponent.localStore
        // The query result is turned into an Int; any non-zero value means the marker exercise row
        // exists.
        val hasData = mainDB.query(
            "SELECT 1 FROM EXC_Base_MET where thumbnailUrl = 'alternating_bicep_curlsdumbbell' LIMIT 1",
            false, "", "0", arrayOf()
        ).toInt() != 0
        if (!hasData) {
            // Recreates the table empty, with PK and Name each unique, and stores an empty value
            // under setUpExercises before setup runs.
            MEApplication.fromContext(MEApplication.getAppContext()).appComponent.localStore.execSql("DROP TABLE [EXC_Base_MET]")
            MEApplication.fromContext(MEApplication.getAppContext()).appComponent.localStore.execSql("CREATE TABLE IF NOT EXISTS [EXC_Base_MET] ([Id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, InputType Int Default 0, [PK] TEXT NOT NULL UNIQUE, [Source] Int Default 0, [Name] TEXT NOT NULL UNIQUE, [Description] TEXT NULL, [ExLevelId] INTEGER NULL, [Extra] TEXT NULL, [videoUrl] TEXT NULL, [thumbnailUrl] TEXT NULL, [CategoryId] INTEGER NULL, [BodyPartId] INTEGER NULL, [SubBodyPartId] INTEGER NULL, [Prev] TEXT NULL, [MusclePartId] INTEGER NULL, [MusclePartPriority] INTEGER NULL)")
            ViewUtils.putPreference("", "setUpExercises")
        }
        ExerciseSql.setUpExercises()
        // Dismissing the dialog and starting activities must happen on the main thread.
        withContext(Dispatchers.Main) {
            owner.dialog.dismiss()
            val intent: Intent
            val cardId = ViewUtils.getPreference("CARD_ID")
            // && binds tighter than ||: a CARD_ID of "-" with hasCardId false goes to
            // FitnessActivity, while any other non-empty CARD_ID goes to MainActivity.
            intent = if (cardId.isNotEmpty() && cardId != "-" ||
                GymUtils.hasCardId()
            ) {
                Intent(
                    owner.activity,
                    MainActivity::class.java
                )
            } else {
                Intent(
                    owner.activity,
                    FitnessActivity::class.java
                )
            }
            owner.activity.startActivity(intent)
            // Finishing the landing activity keeps back navigation from returning to it.
            owner.activity.finish()
        }
    }
}

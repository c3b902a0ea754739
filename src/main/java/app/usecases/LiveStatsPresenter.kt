/*
 * Turns a live stats model into a LiveStatsUseCase.Response. The current-count text is parsed into
 * a message or a schedule list, a numeric crowd count and a crowded flag. Each image URL becomes a
 * media item, and the result or any error goes to the use case's callback.
 */
package app.usecases

import app.stats.LiveStatsListener
import com.sellalia.base.MediaAdapter
import com.sellalia.repositories.LiveStatsDataRepository
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

class LiveStatsPresenter(private val useCase: LiveStatsUseCase) : LiveStatsListener {

    override fun onError(t: Throwable) {
        useCase.callback?.onError(t)
    }

    override fun onLiveStats(model: LiveStatsDataRepository.Model, maxCrowdMessage: String, maxCrowdCount: Float) {
        var scheduleMessage = ""
        var isCrowded = false
        val ageAlist = ArrayList<Float>()
        val ageBList = ArrayList<Float>()
        var schedule: List<String> = ArrayList()
        val currentCount: String =  model.CurrentCCount
        val uCC = currentCount.toUpperCase(Locale.ENGLISH)
        var currentCrowdCount = ""
        // Text containing an AM or PM time is parsed as live data; any other text is shown as the
        // message, with each #RZ# turned into a line break.
        if(uCC.contains(" PM") || uCC.contains(" AM")) {
            val currentHour = GregorianCalendar()
            // Hours 0 to 7 inclusive, in device local time, report closed and skip parsing.
            if (0 <= currentHour.get(Calendar.HOUR_OF_DAY) && currentHour.get(Calendar.HOUR_OF_DAY) <= 7) {
                scheduleMessage = "Gym is Closed"
            } else {
                if (currentCount.contains("#RZ#")) {
                    scheduleMessage = currentCount.substring(currentCount.indexOf("#RZ#") + 4)
                    scheduleMessage = scheduleMessage.replace("#RZ#", "\n")
                    currentCrowdCount = currentCount.substring(0, (currentCount.indexOf("#RZ#")))
                    // For example, "Expected customers at 5 PM is 20" becomes "5 PM#*#20", and the
                    // lines are split on the #$# that replaced each break.
                    val exp = scheduleMessage.replace("Expected customers at ", "").replace(" is ", "#*#").replace("\n", "#$#")
                    schedule = exp.split("#$#")
                    // "(12 peak hour)" becomes 12; any other leftover text makes toFloat throw.
                    val cCC = currentCrowdCount.replace("(", "").replace(")", "").replace("few", "").replace("average", "").replace("peak", "").replace("hour", "").replace(" ", "").toFloat()
                    // The flag is set only when a max-crowd message exists and the count reaches
                    // the max.
                    if (cCC >= maxCrowdCount && maxCrowdMessage.isNotEmpty()) {
                        isCrowded = true
                    }
                    ageAlist.add(cCC)
                    ageBList.add(maxCrowdCount)
                    // the schedule is passed on as a list only
                    scheduleMessage = ""
                } else {
                    scheduleMessage = "Something is wrong :("
                }
            }
        }else{
            scheduleMessage = currentCount.replace("#RZ#", "\n")
        }

        val mediaAds = ArrayList<MediaAdapter.MediaAdapterObject>()
        // A null imgUrls throws here.
        for(img in model.imgUrls!!){
                mediaAds.add(MediaAdapter.MediaAdapterObject(2, img))
        }
        useCase.callback?.onSuccess(LiveStatsUseCase.Response(mediaAds, scheduleMessage, currentCrowdCount, isCrowded, ageAlist, ageBList, maxCrowdCount.toString(), schedule))
    }

}

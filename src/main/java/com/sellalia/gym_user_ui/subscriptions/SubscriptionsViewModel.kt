/*
 * Loads a user's subscription and the attendance figures for the subscriptions screen, all on one
 * IO coroutine started at construction. If a card id is stored, a use case fills subscription and
 * subscriptionItems. A bar chart is then built from a local SQLite table and published to
 * chartData. Finally, month and week attendance counts are read from preferences and published to
 * stringList.
 */
package com.sellalia.gym_user_ui.subscriptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import usecase.handler.BaseUseCase
import usecase.handler.UseCaseHandler
import app.cardid.ChartBuilder
import app.subscriptions.SubscriptionsFragmentWrapper
import app.usecases.SubscriptionUseCase
import app.util.ViewUtils
import com.sellalia.MEApplication
import com.sellalia.R
import com.sellalia.repositories.UserSubscriptionsRepository
import com.dallazo.architecture.mvvm.MVVMViewModel
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import app.stats.DataRepository
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SubscriptionsViewModel : MVVMViewModel<SubscriptionsFragmentWrapper>() {

    /**
     * These fields are exposed as read-only LiveData but are created as MutableLiveData, and the
     * class casts them back to write values.
     */
    @JvmField val subscription: LiveData<UserSubscriptionsRepository.SubscriptionModel?> = MutableLiveData()
    @JvmField val subscriptionItems: LiveData<ArrayList<UserSubscriptionsRepository.SubscriptionItemModel>?> = MutableLiveData()

    @JvmField val stringList: LiveData<List<String>> = MutableLiveData()
    @JvmField val chartData: LiveData<Array<Any>?> = MutableLiveData()
    /**
     * Reuses the shared UseCaseHandler.instance; if there is none, it creates one and stores it
     * there for later callers.
     */
    val configHelper: UseCaseHandler = UseCaseHandler.instance ?: UseCaseHandler().also { UseCaseHandler.instance = it }
    val subscriptionDataSource: SubscriptionUseCase
    init {
        val dataSource: DataRepository =
            UserSubscriptionsRepository.getInstance()
        subscriptionDataSource = SubscriptionUseCase(dataSource)

            viewModelScope.launch(Dispatchers.IO) {


                // A stored card id of "-" is treated the same as an empty one, so no subscription
                // request is made.
                if (ViewUtils.getPreference("CARD_ID").isNotEmpty() && ViewUtils.getPreference("CARD_ID")!="-") {

                    val requestValue = SubscriptionUseCase.Request()


                    configHelper.execute(
                        subscriptionDataSource, requestValue,
                        object : BaseUseCase.UseCaseCallback<SubscriptionUseCase.ResponseValue> {
                            override fun onSuccess(response: SubscriptionUseCase.ResponseValue) {
                                (subscription as MutableLiveData<UserSubscriptionsRepository.SubscriptionModel?>).value = response.subscriptionModel
                                (subscriptionItems as MutableLiveData<ArrayList<UserSubscriptionsRepository.SubscriptionItemModel>?>).value = response.subscriptions

                            }

                            override fun onComplete() {
                            }

                            // On error, only subscription is cleared; subscriptionItems keeps
                            // whatever it last held.
                            override fun onError(t: Throwable) {
                                (subscription as MutableLiveData<UserSubscriptionsRepository.SubscriptionModel?>).value = null
                            }


                        })
                }
                setUpAttendanceGraph()

                // This is the last attendance capture time, in yyyy-MM-dd HH:mm:ss. Both counters
                // stay "0" when it is empty or fails to parse.
                val lastDate = ViewUtils.getPreference("ATTENDANCE_CAPTURE")
                var monthValueWeight = "0"
                var weekValueWeight = "0"
                if (lastDate.isNotEmpty()) {

                    val lastDateDate: Date? = ViewUtils.parseDate(lastDate, "yyyy-MM-dd HH:mm:ss");

                    if (lastDateDate != null) {
                        val cal1 = Calendar.getInstance()
                        cal1.time = lastDateDate
                        val cal2 = Calendar.getInstance()
                        cal2.time = Date()

                        // Only the MONTH field is compared. A capture from the same month of an
                        // earlier year also passes.
                        val sameMonth = cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)

                        if (sameMonth) {
                            monthValueWeight = ViewUtils.getPreference("ATTENDANCE_MONTH")
                            val lastDateDate: Date? = ViewUtils.parseDate(lastDate, "yyyy-MM-dd HH:mm:ss");

                            val sameWeek = if (lastDateDate != null) {
                                val cal1 = Calendar.getInstance()
                                cal1.time = lastDateDate
                                val cal2 = Calendar.getInstance()
                                cal2.time = Date()
                                // WEEK_OF_MONTH is checked only after the month matched. For
                                // example, a capture in week 2 and a current date in week 2 keep
                                // the stored week count.
                                cal1.get(Calendar.WEEK_OF_MONTH) == cal2.get(Calendar.WEEK_OF_MONTH)
                            } else
                                false

                            if (sameWeek) {
                                // The key is read exactly as spelled, with a lowercase w.
                                weekValueWeight = ViewUtils.getPreference("ATTENDANCE_wEEK")
                            }
                        }

                    }
                }
                // LiveData.value must be set on the main thread, so the coroutine switches there
                // for this step.
                withContext(Dispatchers.Main) {
                    (stringList as MutableLiveData<List<String>>).value = listOf(monthValueWeight, weekValueWeight)
                }
            }

        }


    override fun onCleared() {

    }
    /**
     * Creates the Attendance_MET table if absent and deletes rows older than the cutoff. It then
     * reads up to 12 rows and, only when some exist, publishes a bar chart of their Month values
     * labelled by MonthText.
     */
    suspend fun setUpAttendanceGraph() {
        val months: MutableList<Float> = ArrayList()
        val monthsString: MutableList<String> = ArrayList()



        (model as SubscriptionsFragmentWrapper).getAppComponent().localStore.execSql("CREATE TABLE IF NOT EXISTS [Attendance_MET] (" +
                "[ID] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "[Week] INTEGER DEFAULT 0, " +
                "[Month] INTEGER DEFAULT 0, " +
                "InsertionDT TEXT NOT NULL, " +
                "MonthText Text Not Null, " +
                "[CreationDT] datetime  NULL DEFAULT (Datetime('now', 'localtime'))" +
                ")")


        val cal: Calendar = Calendar.getInstance()
        // The cutoff is 366 days before the current moment.
        cal.add(Calendar.DAY_OF_YEAR, -366)
        val minus365dDateFormat: Date = cal.time

        val cal2: Calendar = Calendar.getInstance()
        cal2.time = minus365dDateFormat
        val minus7dDateFormatter =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(cal2.time)
        // Rows are compared as text. This orders correctly because the cutoff and the CreationDT
        // default from Datetime('now','localtime') share the yyyy-MM-dd HH:mm:ss layout.
        val sqlCommand = "DELETE FROM [Attendance_MET] WHERE CreationDT < '${minus7dDateFormatter}'"
        (model as SubscriptionsFragmentWrapper).getAppComponent().localStore.rawQuery(sqlCommand)

        // ORDER BY Id ASC LIMIT 12 returns the 12 earliest-inserted rows that remain. Each row is
        // indexed as 0 Week, 1 Month, 2 MonthText.
        val bankAccountList = (model as SubscriptionsFragmentWrapper).getAppComponent().localStore
            .rawQuery("SELECT Week,Month,MonthText FROM [Attendance_MET]  ORDER BY Id ASC LIMIT 12")

        // With no rows, chartData is not posted and keeps its previous value.
        if (bankAccountList.size > 0) {
            for (item in bankAccountList) {
                months.add(item[1].toFloat())
                monthsString.add(item[2])
            }
            val monthsArray = monthsString
            val graphColor = ResourcesCompat.getColor(
                MEApplication.getAppContext().resources,
                R.color.textColorSecondary,
                null
            )
            val values: MutableList<BarEntry> = ArrayList<BarEntry>()
            var i = 0
            for (monthValue in months) {
                // Bars sit at x = 0, 1, 2… in row order. The label at index i in monthsString
                // therefore belongs to bar i.
                values.add(BarEntry(i.toFloat(), monthValue))
                i++
            }
            val set1: BarDataSet
            val set: BarDataSet = BarDataSet(values, "Monthly Attendance")
            set1 = set

            set1.setColor(graphColor)
            // The default color list is replaced so every bar uses the single secondary text
            // color.
            set1.colors.clear()
            set1.colors.add(graphColor) //input color list

            set1.valueTextColor = graphColor
            // 12 dp is converted to pixels for the value labels.
            set1.valueTextSize = Utils.convertDpToPixel(12.0f)
            set1.setDrawValues(true)

            set1.valueFormatter = ChartBuilder.IntValueFormatter()
            val dataSets: MutableList<BarDataSet> = ArrayList<BarDataSet>()
            dataSets.add(set1)


            withContext(Dispatchers.Main) {
                (chartData as MutableLiveData<Array<Any>?>).value = arrayOf<Any>(BarData(dataSets), monthsArray)
            }
        }

    }
}

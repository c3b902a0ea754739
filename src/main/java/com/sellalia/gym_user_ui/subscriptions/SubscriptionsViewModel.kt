package com.sellalia.gym_user_ui.subscriptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import usecase.handler.BaseUseCase
import usecase.handler.UseCaseHandler
import app.cardid.IntegerValueFormatter
import app.subscriptions.SubscriptionsFragmentWrapper
import app.usecases.SubscriptionUseCase
import app.util.common.extensions.view.ViewUtils
import com.sellalia.MEApplication
import com.sellalia.R
import com.sellalia.repositories.UserSubscriptionsRepository
import com.dallazo.architecture.mvvm.MVVMViewModel
import e0.a.j0_2
import h.h.a.a.e.b
import h.h.a.a.e.c
import h.h.a.a.l.h_2
import h0.a.b.a.a.m
import i0.p.t
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Loads the user's subscription, the stored attendance counts and the monthly attendance chart
 * once, when the ViewModel is created.
 */
class SubscriptionsViewModel : MVVMViewModel<SubscriptionsFragmentWrapper>() {

    val subscription: LiveData<UserSubscriptionsRepository.SubscriptionModel?> = t()
    val subscriptionItems: LiveData<ArrayList<UserSubscriptionsRepository.SubscriptionItemModel>?> = t()

    val stringList: LiveData<List<String>> = t()
    val chartData: LiveData<Array<Any>?> = t()
    val configHelper: UseCaseHandler = UseCaseHandler.getInstance()
    val subscriptionDataSource: SubscriptionUseCase
    init {
        val dataSource: SubscriptionUseCase.SubscriptionDataSource =
            UserSubscriptionsRepository.getInstance()
        subscriptionDataSource = SubscriptionUseCase(dataSource)

            // This runs in viewModelScope, so the work is cancelled when the ViewModel is cleared.
            viewModelScope.launch(j0_2.b_3) {


                // The subscription is requested only when CARD_ID is stored and is not "-"; the
                // attendance work below runs either way.
                if (ViewUtils.S0("CARD_ID").isNotEmpty() && ViewUtils.S0("CARD_ID")!="-") {

                    val requestValue = SubscriptionUseCase.Request()


                    configHelper.execute(
                        subscriptionDataSource, requestValue,
                        object : BaseUseCase.UseCaseCallback<SubscriptionUseCase.ResponseValue> {
                            override fun onSuccess(response: SubscriptionUseCase.ResponseValue) {
                                (subscription as t<UserSubscriptionsRepository.SubscriptionModel?>).h(response.subscriptionModel)
                                (subscriptionItems as t<ArrayList<UserSubscriptionsRepository.SubscriptionItemModel>?>).h(response.subscriptions)

                            }

                            override fun onCancelled() {
                            }

                            // On failure only the subscription is cleared; subscriptionItems keeps
                            // its last value.
                            override fun onError(t: Throwable) {
                                (subscription as t<UserSubscriptionsRepository.SubscriptionModel?>).h(null)
                            }


                        })
                }
                setUpAttendanceGraph()

                val lastDate = ViewUtils.S0("ATTENDANCE_CAPTURE")
                var monthValueWeight = "0"
                var weekValueWeight = "0"
                // Both counts stay "0" unless the last capture parses and falls in the current
                // month. The week count also needs the same week of the month.
                if (lastDate.isNotEmpty()) {

                    val lastDateDate: Date? = ViewUtils.d2(lastDate, "yyyy-MM-dd HH:mm:ss");

                    if (lastDateDate != null) {
                        val cal1 = Calendar.getInstance()
                        cal1.time = lastDateDate
                        val cal2 = Calendar.getInstance()
                        cal2.time = Date()

                        val sameMonth = cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)

                        if (sameMonth) {
                            monthValueWeight = ViewUtils.S0("ATTENDANCE_MONTH")
                            val lastDateDate: Date? = ViewUtils.d2(lastDate, "yyyy-MM-dd HH:mm:ss");

                            val sameWeek = if (lastDateDate != null) {
                                val cal1 = Calendar.getInstance()
                                cal1.time = lastDateDate
                                val cal2 = Calendar.getInstance()
                                cal2.time = Date()
                                cal1.get(Calendar.WEEK_OF_MONTH) == cal2.get(Calendar.WEEK_OF_MONTH)
                            } else
                                false

                            if (sameWeek) {
                                weekValueWeight = ViewUtils.S0("ATTENDANCE_wEEK")
                            }
                        }

                    }
                }
                withContext(j0_2.a()) {
                    (stringList as t<List<String>>).h(listOf(monthValueWeight, weekValueWeight))
                }
            }

        }


    override fun onCleared() {

    }
    /**
     * Creates the attendance table if it is absent, so the delete and select below cannot fail on
     * first use. Then it prunes old rows and posts chart data from up to 12 rows.
     */
    suspend fun setUpAttendanceGraph() {
        val months: MutableList<Float> = ArrayList()
        val monthsString: MutableList<String> = ArrayList()



        (model as SubscriptionsFragmentWrapper).getAppComponent().database().execSQL("CREATE TABLE IF NOT EXISTS [Attendance_MET] (" +
                "[ID] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "[Week] INTEGER DEFAULT 0, " +
                "[Month] INTEGER DEFAULT 0, " +
                "InsertionDT TEXT NOT NULL, " +
                "MonthText Text Not Null, " +
                "[CreationDT] datetime  NULL DEFAULT (Datetime('now', 'localtime'))" +
                ")")


        val cal: Calendar = Calendar.getInstance()
        // The cutoff is 366 days before now. Formatted as yyyy-MM-dd HH:mm:ss, the string compares
        // in date order against CreationDT's Datetime text.
        cal.add(Calendar.DAY_OF_YEAR, -366)
        val minus365dDateFormat: Date = cal.time

        val cal2: Calendar = Calendar.getInstance()
        cal2.time = minus365dDateFormat
        val minus7dDateFormatter =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(cal2.time)
        val sqlCommand = "DELETE FROM [Attendance_MET] WHERE CreationDT < '${minus7dDateFormatter}'"
        (model as SubscriptionsFragmentWrapper).getAppComponent().database().rawQuery(sqlCommand)

        val bankAccountList = (model as SubscriptionsFragmentWrapper).getAppComponent().database()
            .rawQuery("SELECT Week,Month,MonthText FROM [Attendance_MET]  ORDER BY Id ASC LIMIT 12")

        // With no rows, chartData is never posted and keeps its previous value.
        if (bankAccountList.size > 0) {
            for (item in bankAccountList) {
                months.add(item[1].toFloat())
                monthsString.add(item[2])
            }
            val monthsArray = monthsString
            val graphColor = m.L(
                MEApplication.getAppContext().resources,
                R.color.textColorSecondary,
                null
            )
            val values: MutableList<c> = ArrayList<c>()
            // X is the row position 0..n-1, so entry i lines up with label monthsString[i].
            var i = 0
            for (monthValue in months) {
                values.add(c(i, monthValue))
                i++
            }
            val set1: b
            val set: b = b(values, "Monthly Attendance")
            set1 = set

            set1.m0(graphColor)
            set1.d.clear()
            set1.d.add(graphColor) //input color list

            set1.w = graphColor
            set1.p = h_2.d(12.0f)
            set1.m = true

            set1.h_4 = IntegerValueFormatter()
            val dataSets: MutableList<b> = ArrayList<b>()
            dataSets.add(set1)


            withContext(j0_2.a()) {
                (chartData as t<Array<Any>?>).h(arrayOf<Any>(h.h.a.a.e.a(dataSets), monthsArray))
            }
        }

    }
}

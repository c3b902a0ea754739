/*
 * Observer of LiveStatsUseCase.Response that passes the schedule, ageA, ageB and max to
 * MainPageFragment.populateCrowdChart.
 */
package app.gym.crowd;

import app.usecases.LiveStatsUseCase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Reading observer: a reading with expected crowd times fills the crowd table and chart, the crowd
 * now and the recommended maximum first.
 */
public final class ExtrasCallback extends Lambda implements Function1 {
    public final MainPageFragment fragment;

    public ExtrasCallback(MainPageFragment mainPageFragment) {
        super(1);
        this.fragment = mainPageFragment;
    }

    @Override
    public Object invoke(Object obj) {
        LiveStatsUseCase.Response response = (LiveStatsUseCase.Response) obj;
        // A null response or an empty schedule leaves the table and chart as they are.
        if (response != null && !response.getSchedule().isEmpty()) {
            // populateCrowdChart is static, so the fragment is passed in explicitly.
            MainPageFragment.populateCrowdChart(this.fragment, response.getSchedule(), response.getAgeA(), response.getAgeB(), response.getMax());
        }
        return Unit.INSTANCE;
    }
}

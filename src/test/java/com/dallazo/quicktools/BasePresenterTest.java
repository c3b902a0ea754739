/*
 * Checks that BasePresenter.attachView works in both directions: it hands itself to the screen
 * through PresenterView.setPresenter, and it keeps the screen as both its view and its activity,
 * so string resources resolve through that screen.
 */
package com.dallazo.quicktools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.appcompat.app.AppCompatActivity;

import com.sellalia.AppTestRunner;
import com.sellalia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.core.PresenterView;

@RunWith(AppTestRunner.class)
public class BasePresenterTest {

    /**
     * A minimal activity that only records the presenter it is given, so the test can see that the
     * callback happened.
     */
    public static class Screen extends AppCompatActivity implements PresenterView {
        QuickBaseClass.BasePresenter<?, ?> presenter;

        @Override
        public void setPresenter(QuickBaseClass.BasePresenter<?, ?> presenter) {
            this.presenter = presenter;
        }
    }

    @Test
    public void attachingAScreenGivesThePresenterItsActivityAndStrings() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        QuickBaseClass.BasePresenter<Screen, Object> presenter = new QuickBaseClass.BasePresenter<>();
        presenter.attachView(screen);
        assertSame(presenter, screen.presenter);
        assertSame(screen, presenter.getView());
        assertSame(screen, presenter.getActivity());
        // getStringRes is compared with the activity's own lookup of the same resource.
        assertEquals(screen.getString(R.string.app_name), presenter.getStringRes(R.string.app_name));
    }
}

/*
 * Runs each TABLE row by reflection: it builds the action class with a no-op click listener and
 * the row's code, calls onComplete and reads the intent started from one plain Activity that was
 * built with ThemeID 87. Each row checks the started screen's class name and either that ThemeID
 * is absent or that it equals the expected number. getNextStartedActivity removes the intent it
 * returns, so rows only stay apart if each onComplete starts exactly one activity.
 */
package com.synevel.galaxykeyboardthemes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import action.ClickAction;
import action.ThemeApplyAction;
import callbacks.AdCallback;
import navigation.SettingsRedirect;
import permission.PermissionRequest;
import settings.ThemeClickHandler;
import share.ThemeShareAction;

/**
 * Every code of shared/ACTIONS.md, run through its class's onComplete from the app's current
 * activity: the screen it opens and the ThemeID it hands over.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionCodesTest {

    /** class, code, screen opened, ThemeID extra (null: none). */
    private static final Object[][] TABLE = {
            {ThemeApplyAction.class, 3, StartActivity.class, null},
            {PermissionRequest.class, 4, MenuActivity.class, null},
            {SettingsRedirect.class, 6, StartActivity.class, null},
            {SettingsRedirect.class, 7, FontActivity.class, null},
            {ClickAction.class, 7, WallpaperActivity.class, null},
            {ThemeShareAction.class, 6, LanguageActivity.class, null},
            // the current activity was given ThemeID 87, as CustomizeActivity is
            {ClickAction.class, 5, LedBackgroundActivity.class, 87},
            {ClickAction.class, 6, PreviewActivity.class, 9},
            {ThemeClickHandler.class, 6, PreviewActivity.class, 3},
            {ThemeClickHandler.class, 7, PreviewActivity.class, 13},
            {PermissionRequest.class, 9, PreviewActivity.class, 7},
            {PermissionRequest.class, 10, PreviewActivity.class, 14},
            {PermissionRequest.class, 11, PreviewActivity.class, 55},
            {ThemeApplyAction.class, 8, PreviewActivity.class, 8},
            {ThemeApplyAction.class, 9, PreviewActivity.class, 15},
            {ThemeApplyAction.class, 10, PreviewActivity.class, 56},
            {SettingsRedirect.class, 11, PreviewActivity.class, 10},
            {SettingsRedirect.class, 12, PreviewActivity.class, 51},
            {SettingsRedirect.class, 13, PreviewActivity.class, 57},
            {ClickAction.class, 11, PreviewActivity.class, 11},
            {ClickAction.class, 12, PreviewActivity.class, 52},
            {ClickAction.class, 13, PreviewActivity.class, 58},
            {ThemeShareAction.class, 10, PreviewActivity.class, 12},
            {ThemeShareAction.class, 11, PreviewActivity.class, 53},
            {ThemeShareAction.class, 12, PreviewActivity.class, 59},
            {ThemeClickHandler.class, 8, PreviewActivity.class, 54},
            {ThemeClickHandler.class, 9, PreviewActivity.class, 60},
            {SettingsRedirect.class, 8, CustomizeActivity.class, 81},
            {SettingsRedirect.class, 9, CustomizeActivity.class, 87},
            {SettingsRedirect.class, 10, CustomizeActivity.class, 93},
            {ClickAction.class, 8, CustomizeActivity.class, 82},
            {ClickAction.class, 9, CustomizeActivity.class, 88},
            {ClickAction.class, 10, CustomizeActivity.class, 94},
            {ThemeShareAction.class, 7, CustomizeActivity.class, 83},
            {ThemeShareAction.class, 8, CustomizeActivity.class, 89},
            {ThemeShareAction.class, 9, CustomizeActivity.class, 95},
            {ThemeClickHandler.class, 4, CustomizeActivity.class, 84},
            {ThemeClickHandler.class, 5, CustomizeActivity.class, 90},
            {PermissionRequest.class, 7, CustomizeActivity.class, 85},
            {PermissionRequest.class, 8, CustomizeActivity.class, 91},
            {ThemeApplyAction.class, 6, CustomizeActivity.class, 86},
            {ThemeApplyAction.class, 7, CustomizeActivity.class, 92},
            {PermissionRequest.class, 12, GradientActivity.class, 201},
            {PermissionRequest.class, 6, GradientActivity.class, 207},
            {ThemeApplyAction.class, 11, GradientActivity.class, 202},
            {ThemeApplyAction.class, 5, GradientActivity.class, 208},
            {SettingsRedirect.class, 14, GradientActivity.class, 203},
            {ClickAction.class, 14, GradientActivity.class, 204},
            {ThemeShareAction.class, 13, GradientActivity.class, 205},
            {ThemeClickHandler.class, 3, GradientActivity.class, 206},
    };

    /**
     * The row ClickAction 5 expects ThemeID 87, the value the current activity was given, while
     * other rows expect fixed numbers such as 9 or 201.
     */
    @Test
    public void everyCodeOpensItsScreenWithItsTheme() throws Exception {
        // A plain screen in front that was opened with ThemeID 87; the actions only know the click
        // listener, so they must start from it.
        Activity current = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra("ThemeID", 87)).setup().get();
        // The lambda has to be a View.OnClickListener to match the constructor looked up below.
        View.OnClickListener listener = view -> { };

        for (Object[] row : TABLE) {
            // Gives each assertion a message such as "ClickAction 5", so a failure names its row.
            String name = ((Class<?>) row[0]).getSimpleName() + " " + row[1];
            // Every listed class needs a public (View.OnClickListener, int) constructor; otherwise
            // getConstructor throws and the test fails. newInstance unboxes the Integer in row[1]
            // for the int parameter.
            AdCallback action = (AdCallback) ((Class<?>) row[0])
                    .getConstructor(View.OnClickListener.class, int.class)
                    .newInstance(listener, row[1]);
            action.onComplete();

            // If onComplete starts nothing, started is null and the next line throws a
            // NullPointerException rather than an assertion carrying the row's name.
            Intent started = shadowOf(current).getNextStartedActivity();
            assertEquals(name, ((Class<?>) row[2]).getName(), started.getComponent().getClassName());
            // A null in the fourth column means the intent must not carry ThemeID at all.
            if (row[3] == null) {
                assertFalse(name, started.hasExtra("ThemeID"));
            } else {
                // The -1 default never matches an expected ID, so a missing extra fails here as
                // well; the int result is boxed and compared with the Integer in row[3].
                assertEquals(name, row[3], started.getIntExtra("ThemeID", -1));
            }
        }
    }
}

/*
 * Styles a day cell by comparing its date with the selected one. It builds a fresh
 * GradientDrawable for each cell, so cells never share one drawable, and sets it as the day text's
 * background together with the text colour.
 */
package renrano.driverapplication.common.ui.horizontal_calendar.decorator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import org.joda.time.DateTime;

/**
 * The selected day gets the selected background (rounded by cornerRadius when it is set) and
 * text colour; the other days keep the main background with the bottom text colour.
 */
public class DefaultDayDecorator implements DayDecorator {

    private final int mainColor;
    private final int selectedDateBackground;
    private final int bottomTextColor;
    private final int selectedDateColor;
    private final float cornerRadius;

    public DefaultDayDecorator(Context context, int mainColor, int selectedDateBackground, int bottomTextColor,
                               int selectedDateColor, float cornerRadius) {
        this.mainColor = mainColor;
        this.selectedDateBackground = selectedDateBackground;
        this.bottomTextColor = bottomTextColor;
        this.selectedDateColor = selectedDateColor;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void decorate(View view, TextView dayTextView, DateTime dateTime, DateTime firstDay, DateTime selectedDateTime) {
        // Dates compare as local dates, so 09:00 and 18:30 on the same day match; a null selection
        // leaves every day unselected.
        boolean selected = selectedDateTime != null && dateTime.toLocalDate().equals(selectedDateTime.toLocalDate());
        GradientDrawable background = new GradientDrawable();
        background.setColor(selected ? selectedDateBackground : mainColor);
        // A negative radius leaves the drawable's default square corners, and 0 also gives square
        // corners.
        if (cornerRadius >= 0) {
            background.setCornerRadius(cornerRadius);
        }
        dayTextView.setBackground(background);
        dayTextView.setTextColor(selected ? selectedDateColor : bottomTextColor);
    }
}

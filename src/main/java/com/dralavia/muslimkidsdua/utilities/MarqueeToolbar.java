package com.dralavia.muslimkidsdua.utilities;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * Toolbar whose title view scrolls as a marquee once the view has been found by reflection.
 */
public class MarqueeToolbar extends Toolbar {

    /**
     * Stays false after a failed attempt, so every setTitle call retries.
     */
    public boolean marqueeEnabled = false;
    public TextView titleView;

    public MarqueeToolbar(Context context) {
        super(context);
    }

    public MarqueeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final boolean enableMarquee(String title){

        try{

            // The argument is used as the name of the Toolbar field to read
            Field mTitleTextViewField = Toolbar.class.getDeclaredField(title);
            // The Toolbar field is private, so access has to be forced before reading it.
            mTitleTextViewField.setAccessible(true);

            // Get the title view from that field
            titleView = (TextView) mTitleTextViewField.get(this);
            // Set Marquee
            titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

            // Set to scroll forever
            titleView.setMarqueeRepeatLimit(-1);

            // Successfully enabled marquee
            return true;

        } catch (NoSuchFieldException e){
            e.printStackTrace();
            return false;
        } catch (IllegalAccessException e){
            e.printStackTrace();
            return false;
        } catch (NullPointerException e){
            // A null field value makes the setEllipsize call throw; this is reported as failure
            // rather than crashing.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public CharSequence getTitle() {
        // Until a title view is found, the title is the one the Toolbar keeps.
        return titleView != null ? titleView.getText() : super.getTitle();
    }

    public void focusTitle(){

        if (titleView != null){
            // A marquee only scrolls while its view is selected.
            titleView.setSelected(true);
        }

    }

    @Override
    public void setTitle(int resId) {

        // If marquee wasn't setup yet
        if (!marqueeEnabled)
            marqueeEnabled = enableMarquee("mTitleTextView");

        // The title is applied after the marquee attempt, then the view is selected again.
        super.setTitle(resId);
        focusTitle();
    }

    @Override
    public void setTitle(CharSequence title) {

        // If marquee wasn't setup yet
        if (!marqueeEnabled)
            marqueeEnabled = enableMarquee("mTitleTextView");

        super.setTitle(title);
        focusTitle();
    }

}

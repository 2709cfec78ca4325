/*
 * Stand-in for the discreet app-rate library, which no registry here serves: counts its checks in
 * the app's preferences and, from the third check on, shows its text as a small bar at the bottom
 * of the screen until the bar is tapped (which opens the app's store page) or closed.
 */
package fr.nicolaspomepuy.discreetapprate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRate {

    private static final String PREFS_NAME = "app_rate";
    private static final String KEY_CHECK_COUNT = "check_count";
    private static final String KEY_DONE = "done";
    private static final int MIN_CHECK_COUNT = 3;

    private final Activity mActivity;
    private String mText;
    private OnShowListener mListener;

    private AppRate(Activity activity) {
        mActivity = activity;
    }

    public static AppRate with(Activity activity) {
        return new AppRate(activity);
    }

    public AppRate text(int resId) {
        mText = mActivity.getString(resId);
        return this;
    }

    public AppRate listener(OnShowListener listener) {
        mListener = listener;
        return this;
    }

    public void checkAndShow() {
        final SharedPreferences prefs = mActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int count = prefs.getInt(KEY_CHECK_COUNT, 0) + 1;
        prefs.edit().putInt(KEY_CHECK_COUNT, count).apply();
        if (prefs.getBoolean(KEY_DONE, false) || count < MIN_CHECK_COUNT) {
            return;
        }

        final ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        final LinearLayout bar = new LinearLayout(mActivity);
        bar.setBackgroundColor(Color.DKGRAY);
        TextView txtText = new TextView(mActivity);
        txtText.setText(mText);
        txtText.setTextColor(Color.WHITE);
        txtText.setPadding(24, 24, 24, 24);
        TextView txtClose = new TextView(mActivity);
        txtClose.setText("X");
        txtClose.setTextColor(Color.WHITE);
        txtClose.setPadding(24, 24, 24, 24);
        bar.addView(txtText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(txtClose);
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        txtText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(bar);
                prefs.edit().putBoolean(KEY_DONE, true).apply();
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + mActivity.getPackageName())));
                if (mListener != null) {
                    mListener.onRateAppClicked();
                }
            }
        });
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(bar);
                prefs.edit().putBoolean(KEY_DONE, true).apply();
                if (mListener != null) {
                    mListener.onRateAppDismissed();
                }
            }
        });
        if (mListener != null) {
            mListener.onRateAppShowing(this, bar);
        }
    }

    public interface OnShowListener {
        void onRateAppShowing(AppRate appRate, View view);

        void onRateAppDismissed();

        void onRateAppClicked();
    }
}

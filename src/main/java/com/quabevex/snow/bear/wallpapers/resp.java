package com.quabevex.snow.bear.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Countdown screen started for a result. It shows the "fisheries" text full-screen and returns
 * RESULT_OK after "victorian" milliseconds.
 */
public class resp extends Activity {

    SharedPreferences prefs = null;
    String extraKey = "";
    Bundle extras = null;
    long timeoutMs = 0;
    String message = "";
    CountDownTimer timer = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        if (extras == null) {
            timeoutMs = 0;
            message = "";
        } else {
            // getLong returns 0 when the extra is absent, and any value of 0 or less starts no
            // timer.
            timeoutMs = extras.getLong( "victorian" );
            message = extras.getString( "fisheries" );
        }

        prefs = getSharedPreferences( "adds", Context.MODE_PRIVATE );
        extraKey = prefs.getString( "definitive", "" );
        prefs.edit().putString( "days", prefs.getString( "rajam", "" ) ).apply();

        // Must come before setContentView, because the platform throws if a window feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout rl = new RelativeLayout(this);
        TextView tv = new TextView(this);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setText(message);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setTextColor(0xffffffff);

        RelativeLayout.LayoutParams paramsTV = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsTV.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rl.addView(tv, paramsTV);

        setContentView(rl);

        if( timeoutMs > 0 ) {
            timer =
            new CountDownTimer(timeoutMs, timeoutMs) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(extraKey, "");
                    setResult(RESULT_OK, returnIntent);
                    resp.this.finish();
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Cancelling here stops a pending onFinish from setting a result on an activity that is
        // already destroyed.
        if( timer != null ) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

}

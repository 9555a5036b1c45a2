/*
 * Entry screen that waits 3000 ms and checks for an active network. If one exists, it opens
 * MainActivity and finishes itself. If not, it hides the progress bar, shows an error toast and
 * reveals a retry button. The retry button hides itself, shows the progress bar again and repeats
 * the same delayed check.
 */
package dranorio.ir.coronavirus;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.sdsmdg.tastytoast.TastyToast;

public class Splash extends AppCompatActivity {
    ProgressBar progressBar;
    Button try_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressBar = findViewById(R.id.progress);
        try_btn = findViewById(R.id.try_btn);
        check();
    }

    public void check() {
        final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // getActiveNetworkInfo returns null when no network is active, which is the only
                // case treated as offline.
                if (cm.getActiveNetworkInfo() != null) {
                    startActivity(new Intent(Splash.this, MainActivity.class));
                    // finish removes the splash, so Back from MainActivity does not return here.
                    finish();

                } else {
                    progressBar.setVisibility(View.GONE);
                    TastyToast.makeText(getApplicationContext(), "اتصال اینترنت چک شود", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    try_btn.setVisibility(View.VISIBLE);
                    // The retry listener is attached only once the check has failed.
                    initial();
                }
            }
        }, 3000);
    }

    private void initial() {
        try_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden during the next check so it cannot start a second
                // overlapping check.
                try_btn.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                check();
            }
        });
    }
}

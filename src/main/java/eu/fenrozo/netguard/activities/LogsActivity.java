package eu.fenrozo.netguard.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.shortc.adfree.adblocker.R;

/**
 * Only shows the activity_logs layout; holds no other logic.
 */
public final class LogsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logs);

    }

}

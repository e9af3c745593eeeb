package eu.fenrozo.netguard.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.shortc.adfree.adblocker.R;

/**
 * Only shows the activity_logs layout, with the options menu of its logs fragment.
 */
public final class LogsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logs);
        // All three fragments inflate the same menu into this one activity, where each one's
        // findItem would reach the first copy: only the logs fragment's menu is shown.
        getSupportFragmentManager().findFragmentById(R.id.fragment_allowed_url).setMenuVisibility(false);
        getSupportFragmentManager().findFragmentById(R.id.fragment_block_url).setMenuVisibility(false);

    }

}

// Stand-in for the Synth neumorphic button (club.cred.synth, not served here): a plain button. See README.
package club.cred.synth.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class SynthButton extends AppCompatButton {
    public SynthButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

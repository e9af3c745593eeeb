/*
 * Holds display and filtering settings that Gson parses from the remote-config string
 * "PlayConsole". Each getter first asks isThisActive, which needs the isThisActive flag and an
 * applyAppVersion of exactly 54. When that check fails, a getter falls back to a fixed value, or,
 * for the network filter, to the remote-config boolean "NetworkFilterActive". The Companion
 * fetches and parses the settings and returns null on failure. It can also read the bundled
 * play_console.json asset as raw text.
 */
package eu.fenrozo.netguard.data.objects;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import eu.fenrozo.netguard.ApplicationEx;
import eu.fenrozo.netguard.utils.LLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import kotlin.io.TextStreamsKt;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public final class PlayConsole
{
    
    @SerializedName("runningStateText")
    private String runningStateText;
    @SerializedName("pauseStateText")
    private String pauseStateText;
    @SerializedName("doNotFilter")
    private boolean doNotFilter;
    @SerializedName("networkFilterActive")
    private final boolean networkFilterActive;
    @SerializedName("isYtVisible")
    private final boolean isYtVisible;
    @SerializedName("isThisActive")
    private boolean isThisActive;
    @SerializedName("applyAppVersion")
    private Integer applyAppVersion;
    
    public static final Companion Companion = new Companion();
    
    public PlayConsole()
    {
        // Assigned here rather than inline so Gson can overwrite them
        isYtVisible = true;
        networkFilterActive = true;
    }
    
    public final boolean getNetworkFilterActive()
    {
        // && binds tighter than ?:, so both checks together pick the branch; isThisActive has
        // already ruled out a null applyAppVersion, so the unboxing comparison cannot throw.
        // Inactive data yields the remote-config value.
        return isThisActive() && 54 == this.applyAppVersion ? networkFilterActive
                : FirebaseRemoteConfig.getInstance().getBoolean( "NetworkFilterActive" );
    }
    
    public final String getPauseStateText()
    {
        // Inactive data falls back to the fixed labels "Start" here and "Blocking" below.
        return isThisActive() ? pauseStateText : "Start";
    }
    
    public final String getRunningStateText()
    {
        return isThisActive() ? runningStateText : "Blocking";
    }
    
    public final boolean isYtVisible()
    {
        return isThisActive() ? isYtVisible : true;
    }
    
    public static final PlayConsole getPlayConsoleData()
    {
        return Companion.getPlayConsoleData();
    }
    
    public final boolean getDoNotFilter()
    {
        // Needs both the stored flag and active data, so inactive data always yields false.
        return doNotFilter && isThisActive();
    }
    
    public final boolean isThisActive()
    {
        // The null check comes first, so JSON without applyAppVersion yields false instead of
        // failing on unboxing; an applyAppVersion of 53 also gives false.
        return isThisActive && applyAppVersion != null && 54 == applyAppVersion;
    }
    
    public final static class Companion
    {
        public final String getDefaultData()
        {
            try
            {
                InputStream ins = ApplicationEx.getContext().getAssets().open( "play_console.json" );
                Objects.requireNonNull( ins, "ins" );
                // Reads the whole asset as UTF-8 text; try-with-resources closes the reader, and
                // with it the stream, even when reading fails.
                try ( BufferedReader reader = new BufferedReader( new InputStreamReader( ins, StandardCharsets.UTF_8 ), 8192 ) )
                {
                    return TextStreamsKt.readText( reader );
                }
            }
            catch ( Throwable thrown )
            {
                // rethrow itself always throws, so this throw only satisfies the compiler; the
                // original Throwable, checked or not, reaches the caller unchanged.
                throw rethrow( thrown );
            }
        }
        
        public final PlayConsole getPlayConsoleData()
        {
            PlayConsole responseObject = null;
            
            try
            {
                String value = FirebaseRemoteConfig.getInstance().getString( "PlayConsole" );
                Objects.requireNonNull( value, "value" );
                Gson gson = new Gson();
                LLog.i( "PlayConsole", value );
                // Keys missing from the JSON keep the constructor defaults, because Gson builds
                // the object through the no-arg constructor.
                responseObject = gson.fromJson( value, PlayConsole.class );
            }
            catch ( Exception e )
            {
                // Any failure, including malformed JSON, is logged and becomes a null return, so
                // callers must handle null.
                LLog.e( "PlayConsole", e.getMessage() );
            }
            return responseObject;
        }
        
        private Companion()
        {
        }
        
        // Rethrows a checked exception without declaring it
        @SuppressWarnings( "unchecked" )
        private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T
        {
            throw (T) thrown;
        }
    }
}

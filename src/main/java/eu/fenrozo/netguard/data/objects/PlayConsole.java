package eu.fenrozo.netguard.data.objects;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import eu.fenrozo.netguard.ApplicationEx;
import eu.fenrozo.netguard.utils.LLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import kotlin.text.Charsets;

/**
 * Remote-config overrides apply only when isThisActive() holds; otherwise built-in defaults are
 * returned.
 */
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
    
    public static final Companion Companion = new Companion( null );
    
    public PlayConsole()
    {
        // Assigned here rather than inline so Gson can overwrite them
        isYtVisible = true;
        networkFilterActive = true;
    }
    
    public final boolean getNetworkFilterActive()
    {
        // isThisActive() runs first, so applyAppVersion is non-null before it is unboxed for the
        // comparison.
        return isThisActive() && 54 == this.applyAppVersion ? networkFilterActive
                : FirebaseRemoteConfig.getInstance().getBoolean( "NetworkFilterActive" );
    }
    
    public final String getPauseStateText()
    {
        // Returns the built-in default whenever the remote entry is inactive.
        return isThisActive() ? pauseStateText : "Start";
    }
    
    public final String getRunningStateText()
    {
        // Returns the built-in default whenever the remote entry is inactive.
        return isThisActive() ? runningStateText : "Blocking";
    }
    
    public final boolean isYtVisible()
    {
        // An inactive entry always reports visible.
        return isThisActive() ? isYtVisible : true;
    }
    
    public static final PlayConsole getPlayConsoleData()
    {
        return Companion.getPlayConsoleData();
    }
    
    public final boolean getDoNotFilter()
    {
        // Never true unless the entry is active for version 54.
        return doNotFilter && isThisActive();
    }
    
    public final boolean isThisActive()
    {
        // Needs both the flag and applyAppVersion equal to 54; a missing version counts as
        // inactive.
        return isThisActive && applyAppVersion != null && 54 == applyAppVersion;
    }
    
    public final static class Companion
    {
        public final String getDefaultData()
        {
            // Reads the whole play_console.json asset as text; any failure is rethrown unchecked.
            try
            {
                InputStream ins = ApplicationEx.getContext().getAssets().open( "play_console.json" );
                Intrinsics.checkNotNullExpressionValue( ins, "getContext().assets.open(\"play_console.json\")" );
                // Uses an 8192-character buffer for the read.
                BufferedReader reader = new BufferedReader( new InputStreamReader( ins, Charsets.UTF_8 ), 8192 );
                String text;
                
                try
                {
                    text = TextStreamsKt.readText( reader );
                }
                catch ( Throwable e )
                {
                    try
                    {
                        throw e;
                    }
                    finally
                    {
                        // On failure, the reader is passed to closeFinally with the cause before the
                        // exception propagates.
                        CloseableKt.closeFinally( reader, e );
                    }
                }
                
                // The success path also passes the reader to closeFinally, here with a null cause.
                CloseableKt.closeFinally( reader, null );
                return text;
            }
            catch ( Throwable thrown )
            {
                throw rethrow( thrown );
            }
        }
        
        /**
         * Returns null when reading or parsing throws, so callers must handle null.
         */
        public final PlayConsole getPlayConsoleData()
        {
            PlayConsole responseObject = null;
            
            try
            {
                String value = FirebaseRemoteConfig.getInstance().getString( "PlayConsole" );
                Intrinsics.checkNotNullExpressionValue( value, "getInstance().getString(\u2026Manager.KEY_PLAY_CONSOLE)" );
                Gson gson = new Gson();
                String TAG = "PlayConsole";
                // Logs the raw remote value before parsing it.
                LLog.i( TAG, value );
                responseObject = gson.fromJson( value, PlayConsole.class );
            }
            catch ( Exception e )
            {
                LLog.e( "PlayConsole", e.getMessage() );
            }
            return responseObject;
        }
        
        private Companion()
        {
        }
        
        /**
         * The argument is ignored; the static Companion field passes null.
         */
        public Companion( DefaultConstructorMarker marker )
        {
            this();
        }
        
        // Rethrows a checked exception without declaring it
        @SuppressWarnings( "unchecked" )
        private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T
        {
            // The return type lets callers write "throw rethrow(e)", though this line always
            // throws first.
            throw (T) thrown;
        }
    }
}

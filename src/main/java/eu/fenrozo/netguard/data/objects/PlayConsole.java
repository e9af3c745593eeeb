package eu.fenrozo.netguard.data.objects;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import eu.fenrozo.netguard.ApplicationEx;
import eu.fenrozo.netguard.utils.LLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import nc.a_2;
import nc.g_2;

import qc.h_2;
import qc.p_2;

import ra.f_2;

import sa.c_2;

import zc.d_2;

/**
 * Remote-config overrides apply only when isThisActive() holds; otherwise built-in defaults are
 * returned.
 */
public final class PlayConsole
{
    
    @c_2("runningStateText")
    private String runningStateText;
    @c_2("pauseStateText")
    private String pauseStateText;
    @c_2("doNotFilter")
    private boolean doNotFilter;
    @c_2("networkFilterActive")
    private final boolean networkFilterActive;
    @c_2("isYtVisible")
    private final boolean isYtVisible;
    @c_2("isThisActive")
    private boolean isThisActive;
    @c_2("applyAppVersion")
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
                p_2.f( ins, "getContext().assets.open(\"play_console.json\")" );
                // Uses an 8192-character buffer for the read.
                BufferedReader reader = new BufferedReader( new InputStreamReader( ins, d_2.b ), 8192 );
                String text;
                
                try
                {
                    text = g_2.c( reader );
                }
                catch ( Throwable e )
                {
                    try
                    {
                        throw e;
                    }
                    finally
                    {
                        // On failure, the reader is passed to a_2.a with the cause before the
                        // exception propagates.
                        a_2.a( reader, e );
                    }
                }
                
                // The success path also passes the reader to a_2.a, here with a null cause.
                a_2.a( reader, null );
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
                p_2.f( value, "getInstance().getString(\u2026Manager.KEY_PLAY_CONSOLE)" );
                f_2 gson = new f_2();
                String TAG = "PlayConsole";
                // Logs the raw remote value before parsing it.
                LLog.i( TAG, value );
                responseObject = gson.h( value, PlayConsole.class );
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
        public Companion( h_2 marker )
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

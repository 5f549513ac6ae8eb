/*
 * Presents a reflectively loaded IMediaPlayer backend through the android MediaPlayer API, so
 * callers keep using MediaPlayer methods while playback runs in the chosen backend. Construction
 * fixes the player type, and a readable config file overrides the argument. Each setDataSource
 * call loads a fresh backend, reapplies the saved display and surface, attaches wrapper listeners
 * for the app listeners already set, and only then passes the source on. Wrapper listeners hold
 * this object weakly and hand it, not the backend, to app listeners; the info and error wrappers
 * also publish timing and error events. Most calls made before any setDataSource return defaults
 * or do nothing.
 */
package com.dorvatro.kiplayer.wrapper;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dorvatro.kiplayer.IMediaPlayer;
import com.dorvatro.kiplayer.misc.ReflectMethods;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses lint's NewApi check for the whole class; the overrides that need newer platform
 * levels are also marked with TargetApi.
 */
@SuppressLint("NewApi")
public class KiMediaPlayer extends MediaPlayer {
	
    /**
     * Interface token that newRequest writes into each Parcel it hands out.
     */
    private static final String IMEDIA_PLAYER = "android.media.IMediaPlayer";
	/**
	 * Class name that createKiPlayer loads when the type is SYS_PLAYER.
	 */
	private static final String SYS_PLAYER_SIGN = "com.dorvatro.kiplayer.AndroidMediaPlayer";
    /**
     * Class name that createKiPlayer loads when the type is KI_PLAYER, which is also what
     * AUTO_PLAYER resolves to.
     */
    private static final String EXT_PLAYER_SIGN = "com.dorvatro.kiplayer.IjkMediaPlayer";
    
    /**
     * Listeners the app set through the MediaPlayer setters; reset leaves them in place and only
     * release clears them, so a later setDataSource can attach them to the new backend.
     */
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnPreparedListener mOnPreparedListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
	
    /**
     * Wrappers registered on the current backend; a null field means checkAllMyListeners will
     * build and register one at the next setDataSource if the matching app listener is set.
     */
    private MyOnBufferingUpdateListener mMyOnBufferingUpdateListener; 
    private MyOnCompletionListener mMyOnCompletionListener; 
    private MyOnErrorListener mMyOnErrorListener;
    private MyOnInfoListener mMyOnInfoListener;
    private MyOnPreparedListener mMyPreparedListener;
    private MyOnSeekCompleteListener mMySeekCompleteListener;
    private MyOnVideoSizeChangedListener mMyOnVideoSizeChangedListener;
    
	private static final String TAG = "KiMediaPlayer";
	/**
	 * Declaration order matters: getPlayerTypeFromConfig picks a value by its ordinal, so 0 is
	 * AUTO_PLAYER, 1 is SYS_PLAYER and 2 is KI_PLAYER.
	 */
	public enum PlayerType{
		AUTO_PLAYER,
		SYS_PLAYER,
		KI_PLAYER
	}
	
	/**
	 * Starts as AUTO_PLAYER; createKiPlayer rewrites AUTO_PLAYER to KI_PLAYER in place, and
	 * release sets it back to AUTO_PLAYER.
	 */
	private volatile PlayerType mPlayerType = PlayerType.AUTO_PLAYER;
	
	/**
	 * This instance's backend. getKiPlayer returns the backend this instance loaded last.
	 */
	private IMediaPlayer mKiPlayer = null;
	
	/**
	 * Timing state of this instance. It is written by createKiPlayer and the info callbacks.
	 */
	private int mTCPSpeed = 0;
	/**
	 * Set at each BUFFERING_START info event and subtracted at BUFFERING_END.
	 */
	private long mBufferStartTime = 0;
	/**
	 * Set by createKiPlayer, so the rendering-start time reported by the info wrapper counts from
	 * the last setDataSource call.
	 */
	private long mPlayStartTime = 0;
	
	private volatile String className = null;
	
	/**
	 * These hold the last display target given. createKiPlayer applies them after loading a
	 * backend.
	 */
	private Surface saveSurface = null;
	private SurfaceHolder saveSh = null;
	
	/**
	 * Read by each constructor; when the file is present and valid it decides the player type.
	 */
	private static final String CONFIG_FILE_PATH = "/storage/emulated/0/klm/ki.cfg";

	/**
	 * Each factory only forwards to the matching constructor, so the config file still applies to
	 * players made here.
	 */
	public static MediaPlayer createPlayer() {
		return new KiMediaPlayer();
	}
	
	public static MediaPlayer createPlayer(PlayerType type) {
		return new KiMediaPlayer(type);
	}
	
	public static MediaPlayer createPlayer(PlayerType type, String className){
		return new KiMediaPlayer(type, className);
	}
	
	public IMediaPlayer getKiPlayer(){
		return mKiPlayer;
	}
	
	/**
	 * Returns playerType unchanged unless the file exists, is not a directory and its player
	 * property parses to a valid ordinal. Example: player=1 gives SYS_PLAYER; a missing property
	 * makes parseInt throw, player=5 throws on the array index, and both are caught and logged, so
	 * the argument stands.
	 */
	private static PlayerType getPlayerTypeFromConfig(PlayerType playerType, String configFilePath) {
		PlayerType type = playerType;
		try {
			File configFile = new File(configFilePath);
			if (configFile.exists() && !configFile.isDirectory()) {
				Properties props = new Properties();
				KiLogger.d(TAG, "Use config file to select player");
				FileInputStream fis = new FileInputStream(configFile);
				try {
					props.load(fis);
					String player = props.getProperty("player");
					type = PlayerType.values()[Integer.parseInt(player)];
				} finally {
					// Closing in finally frees the stream even when parsing throws; that exception
					// then reaches the outer catch.
					fis.close();
				}
			}
		} catch (FileNotFoundException e) {
			KiLogger.d(TAG, "file not found: " + e.getMessage());
		} catch (Exception e) {
			KiLogger.d(TAG, "fail to read file: " + e.getMessage());
		}
		return type;
	}
	
	/**
	 * The no-argument and one-argument constructors default the class name to MediaPlayer's own
	 * name.
	 */
	public KiMediaPlayer(){
		this(PlayerType.AUTO_PLAYER, MediaPlayer.class.getName());
	}
	
	public KiMediaPlayer(PlayerType type) {
		this(type, MediaPlayer.class.getName());
	}
	
	public KiMediaPlayer(PlayerType type, String className) {
		// The config file is read first, so a valid setting there replaces the type the caller
		// passed.
		PlayerType playerType = getPlayerTypeFromConfig(type, CONFIG_FILE_PATH);
		// A null className is replaced by MediaPlayer's name before it is logged and stored.
		if(className == null){
			className = MediaPlayer.class.getName();
		}
		
        // All three enum values pass through unchanged; only the default branch falls back to
        // AUTO_PLAYER.
        switch (playerType) {  
        case AUTO_PLAYER:
        case KI_PLAYER:  
        case SYS_PLAYER:   
            break;  
        default:
        	KiLogger.w(TAG, "create unsupport " + playerType + " player");  
            playerType = PlayerType.AUTO_PLAYER;  
            break;  
        }
        
        KiLogger.d(TAG, "create " + playerType + " player" + " className: " + className);
        
        mPlayerType = playerType; 
        this.className = className;
        this.saveSurface = null;
        this.saveSh = null;
	}
	
	private String getCurrentApplicationName(){  
	    return ((Context) ReflectMethods.invokeStaticMethod("android.app.ActivityThread", "currentApplication", null, null)).getPackageName();  
	}
	
	/**
	 * Each wrapper keeps the KiMediaPlayer only through a WeakReference, so a callback registered
	 * on the backend does not keep it reachable; once it is collected, events are dropped. App
	 * listeners receive the KiMediaPlayer, not the backend.
	 */
	private static final class MyOnCompletionListener implements IMediaPlayer.OnCompletionListener{
		private WeakReference<KiMediaPlayer> mWeakPlayer;
		private OnCompletionListener listener;
		
		public MyOnCompletionListener(KiMediaPlayer kiMediaPlayer, OnCompletionListener listener){
			this.mWeakPlayer = new WeakReference<KiMediaPlayer>(kiMediaPlayer);
			this.listener = listener;
		}
		
		@Override
		public void onCompletion(IMediaPlayer iMp) {
			KiMediaPlayer player = mWeakPlayer.get();
			if(player != null){
				KiLogger.i(TAG, " onCompletion");
				if(listener != null){
					listener.onCompletion(player);
				}
			}
		}
	};
	
	private static final class MyOnErrorListener implements IMediaPlayer.OnErrorListener{

		private WeakReference<KiMediaPlayer> mWeakPlayer;
		private OnErrorListener listener;
		
		public MyOnErrorListener(KiMediaPlayer kiMediaPlayer, OnErrorListener listener){
			this.mWeakPlayer = new WeakReference<KiMediaPlayer>(kiMediaPlayer);
			this.listener = listener;
		}
		
		@Override
		public boolean onError(IMediaPlayer iMp, int what, int extra) {
            // The error event is published before the weak reference is checked, so it is sent
            // even when the player is gone or no app listener is set.
            try {
                JSONObject jsonObj_Event = new JSONObject();
                jsonObj_Event.put("event_key", 20000);
                jsonObj_Event.put("what", what);
                jsonObj_Event.put("extra", extra);
                KiMediaPlayerNotifier.sendEvent("error_event", jsonObj_Event);
            } catch (JSONException e) {
            	KiLogger.e(TAG, "e: " + e.toString());
            }
			KiMediaPlayer player = mWeakPlayer.get();
			if(player != null){
				KiLogger.i(TAG, "onError, error code:["+what+"]extra:"+extra );
				if(listener != null){
					// The app listener's return value decides whether the error is reported as
					// handled.
					return listener.onError(player, what, extra);
				}
			}
			// With no live player or no app listener, returns false, so the error is reported as
			// not handled.
			return false;
        }
	}
	
	private static final class MyOnInfoListener implements IMediaPlayer.OnInfoListener{

		private WeakReference<KiMediaPlayer> mWeakPlayer;
		private OnInfoListener listener;
		
		public MyOnInfoListener(KiMediaPlayer kiMediaPlayer, OnInfoListener listener){
			this.mWeakPlayer = new WeakReference<KiMediaPlayer>(kiMediaPlayer);
			this.listener = listener;
		}
		
		@Override
		public boolean onInfo(IMediaPlayer iMp, int what, int extra) {
			// The switch only records timing, sends events and builds a log line; every code,
			// listed or not, still reaches the app listener, and its result is returned.
			String log = null;
			KiMediaPlayer player = mWeakPlayer.get();
			if(player != null){
	            switch (what) {
	                case KiMediaPlayer.MEDIA_INFO_BUFFERING_START:
	                	// A buffering interval is measured from this player's most recent
	                	// BUFFERING_START.
	                	player.mBufferStartTime = System.currentTimeMillis();
	                	// The integer division keeps extra over 1000, logged as KB/s: extra 512000
	                	// gives 512, and remainders are dropped, so 999 gives 0.
	                	player.mTCPSpeed = extra / 1000;
	                    log = "MEDIA_INFO_BUFFERING_START, tcp speed: " + player.mTCPSpeed + " KB/s";
	                    break;
	                case KiMediaPlayer.MEDIA_INFO_BUFFERING_END:
	                	// Example: BUFFERING_START at 10000 ms and BUFFERING_END at 10750 ms gives
	                	// 750 ms. Without an earlier START on this player the field is still 0,
	                	// and the result is the whole current time.
	                	long bufferTime = System.currentTimeMillis() - player.mBufferStartTime;
	                	KiLogger.i(TAG, "timeStatis" + " MEDIA_INFO_BUFFERING_END" + ", buffering time: " + bufferTime + " ms");
	                	KiLogger.i(TAG, "MEDIA_INFO_BUFFERING_END" + ", tcp speed: " + extra / 1000 + " KB/s");
	                    try {
	                        JSONObject jsonObj_Event = new JSONObject();
	                        jsonObj_Event.put("event_key", 20002);
	                        jsonObj_Event.put("buffer_time", bufferTime + " ms");
	                        // Reports the speed stored at BUFFERING_START; the END event's own
	                        // extra is only logged.
	                        jsonObj_Event.put("tcp_speed", player.mTCPSpeed + " KB/s");
	                        KiMediaPlayerNotifier.sendEvent("buffer_event", jsonObj_Event);
	                    } catch (JSONException e) {
	                    	KiLogger.e(TAG, "e: " + e.toString());
	                    }
	                    break;
	                    
	                case KiMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
	                	// Time since createKiPlayer last ran: setDataSource at 5000 ms and first
	                	// frame at 5400 ms gives 400 ms.
	                	long startTime = System.currentTimeMillis() - player.mPlayStartTime;
	                	KiLogger.i(TAG, "timeStatis" + " MEDIA_INFO_VIDEO_RENDERING_START" + ", start time: " + startTime + " ms");
	                    try {
	                        JSONObject jsonObj_Event = new JSONObject();
	                        jsonObj_Event.put("event_key", 20001);
	                        jsonObj_Event.put("start_time", startTime + " ms");
	                        KiMediaPlayerNotifier.sendEvent("start_event", jsonObj_Event);
	                    } catch (JSONException e) {
	                    	KiLogger.e(TAG, "e: " + e.toString());
	                    }
	                    break;
	                    
	                // These two codes only set a log line; nothing is stored or sent for them.
	                case 10200:
	                	log = "== MEDIA_INFO_LOOP_PLAYBACK_COMPLETE ==";
	                    break;
	                    
	                case 10201:
	                	log = "== MEDIA_INFO_LOOP_PLAYBACK_RESTART ==";
	                    break;
	            }
	            if(log != null){
	            	KiLogger.i(TAG, log);
	            }
	            if (listener != null) {
	            	return listener.onInfo(player, what, extra);
	            }
			}
			return false;
		}
	}
	
	private static final class MyOnPreparedListener implements IMediaPlayer.OnPreparedListener{
		private WeakReference<KiMediaPlayer> mWeakPlayer;
		private OnPreparedListener listener;
		
		public MyOnPreparedListener(KiMediaPlayer kiMediaPlayer, OnPreparedListener listener){
			this.mWeakPlayer = new WeakReference<KiMediaPlayer>(kiMediaPlayer);
			this.listener = listener;
		}
		
		@Override
		public void onPrepared(IMediaPlayer iMp) {
			KiMediaPlayer player = mWeakPlayer.get();
			if(player != null){
				KiLogger.i(TAG, " onPrepared");
				if(listener != null){
					listener.onPrepared(player);
				}
			}
		}
	}
	
	private static final class MyOnSeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener{
		private WeakReference<KiMediaPlayer> mWeakPlayer;
		private OnSeekCompleteListener listener;
		
		public MyOnSeekCompleteListener(KiMediaPlayer kiMediaPlayer, OnSeekCompleteListener listener){
			this.mWeakPlayer = new WeakReference<KiMediaPlayer>(kiMediaPlayer);
			this.listener = listener;
		}
		
		@Override
		public void onSeekComplete(IMediaPlayer iMp) {
			KiMediaPlayer player = mWeakPlayer.get();
			if(player != null){
				KiLogger.i(TAG, " onSeekComplete");
				if(listener != null){
					listener.onSeekComplete(player);
				}
			}
		}
	};
	
	private static final class MyOnVideoSizeChangedListener implements IMediaPlayer.OnVideoSizeChangedListener{
		private WeakReference<KiMediaPlayer> mWeakPlayer;
		private OnVideoSizeChangedListener listener;
		
		public MyOnVideoSizeChangedListener(KiMediaPlayer kiMediaPlayer, OnVideoSizeChangedListener listener){
			this.mWeakPlayer = new WeakReference<KiMediaPlayer>(kiMediaPlayer);
			this.listener = listener;
		}
		
		@Override
		public void onVideoSizeChanged(IMediaPlayer iMp, int width, int height,
				int sar_num, int sar_den) {
			// The sample aspect ratio arguments are dropped because MediaPlayer's listener takes
			// width and height only.
			KiMediaPlayer player = mWeakPlayer.get();
			if(player != null){
				KiLogger.d(TAG, "onVideoSizeChanged width:"+width+", height:"+height);
				if(listener != null){
					listener.onVideoSizeChanged(player, width, height);
				}
			}
		}
	};
	
	private static final class MyOnBufferingUpdateListener implements IMediaPlayer.OnBufferingUpdateListener{
		private WeakReference<KiMediaPlayer> mWeakPlayer;
		private OnBufferingUpdateListener listener;
		
		public MyOnBufferingUpdateListener(KiMediaPlayer kiMediaPlayer, OnBufferingUpdateListener listener){
			this.mWeakPlayer = new WeakReference<KiMediaPlayer>(kiMediaPlayer);
			this.listener = listener;
		}
		
		@Override
		public void onBufferingUpdate(IMediaPlayer iMp, int percent) {
			KiMediaPlayer player = mWeakPlayer.get();
			if(player != null){
				if(listener != null){
					listener.onBufferingUpdate(player, percent);
				}
			}
		}
	};
	
	/**
	 * Called first by every setDataSource overload, so each call replaces the backend and one
	 * KiMediaPlayer can be pointed at several sources in turn.
	 */
	private void createKiPlayer(){
		KiLogger.d(TAG, "createkiPlayer, playerType: " + mPlayerType);
		// Starts the clock that the rendering-start event measures against.
		mPlayStartTime = System.currentTimeMillis();
		if(mKiPlayer != null){
			// The previous backend is released before the field is overwritten.
			mKiPlayer.release();
		}
		// AUTO_PLAYER is resolved into the field itself, so toString and later createKiPlayer
		// calls see KI_PLAYER.
		if(mPlayerType == PlayerType.AUTO_PLAYER)
			mPlayerType = PlayerType.KI_PLAYER;
		switch (mPlayerType) {  

        case KI_PLAYER:
            // ReflectMethods.Load is given only the class name; the cast throws ClassCastException
            // if it returns an object that is not an IMediaPlayer.
            mKiPlayer = (IMediaPlayer) ReflectMethods.Load(EXT_PLAYER_SIGN, null, null);
            
        	break;
        	
        case SYS_PLAYER:
        	mKiPlayer = (IMediaPlayer) ReflectMethods.Load(SYS_PLAYER_SIGN, null, null);
            
            break;
            
        default:  
        	KiLogger.w(TAG, "unsupport playerType: " + mPlayerType);  
            break; 
        }
		// The saved SurfaceHolder and Surface are applied to the new backend, display first and
		// surface second.
		if(saveSh != null){
			mKiPlayer.setDisplay(saveSh);
		}
		
		if(saveSurface != null){
			mKiPlayer.setSurface(saveSurface);
		}
	}
	
	/**
	 * Builds a wrapper only where its field is null and the app listener is set, and leaves
	 * existing wrappers alone, so after reset clears the fields the next setDataSource registers
	 * fresh wrappers on the new backend.
	 */
	private void checkAllMyListeners(){
		KiLogger.d(TAG," checkAllMyListeners");
		// With no backend there is nothing to register on.
		if(mKiPlayer == null){
			return;
		}
		if(mMyOnBufferingUpdateListener == null && mOnBufferingUpdateListener != null){
			mMyOnBufferingUpdateListener = new MyOnBufferingUpdateListener(this, mOnBufferingUpdateListener);
			mKiPlayer.setOnBufferingUpdateListener(mMyOnBufferingUpdateListener);
		}
		if(mMyOnVideoSizeChangedListener == null && mOnVideoSizeChangedListener != null){
			mMyOnVideoSizeChangedListener = new MyOnVideoSizeChangedListener(this, mOnVideoSizeChangedListener);
			mKiPlayer.setOnVideoSizeChangedListener(mMyOnVideoSizeChangedListener);
		}
		if(mMySeekCompleteListener == null && mOnSeekCompleteListener != null){
			mMySeekCompleteListener = new MyOnSeekCompleteListener(this, mOnSeekCompleteListener);
			mKiPlayer.setOnSeekCompleteListener(mMySeekCompleteListener);
		}
		if(mMyOnCompletionListener == null && mOnCompletionListener != null){
			mMyOnCompletionListener = new MyOnCompletionListener(this, mOnCompletionListener);
			mKiPlayer.setOnCompletionListener(mMyOnCompletionListener);
		}
		if(mMyOnErrorListener == null && mOnErrorListener != null){
			mMyOnErrorListener = new MyOnErrorListener(this, mOnErrorListener);
			mKiPlayer.setOnErrorListener(mMyOnErrorListener);
		}
		if(mMyOnInfoListener == null && mOnInfoListener != null){
			mMyOnInfoListener = new MyOnInfoListener(this, mOnInfoListener);
			mKiPlayer.setOnInfoListener(mMyOnInfoListener);
		}
		if(mMyPreparedListener == null && mOnPreparedListener != null){
			mMyPreparedListener = new MyOnPreparedListener(this, mOnPreparedListener);
			mKiPlayer.setOnPreparedListener(mMyPreparedListener);
		}
	}
	
	/**
	 * Drops the wrapper references but keeps the app listeners, so checkAllMyListeners can rebuild
	 * them; the backend itself is not called.
	 */
	private void clearAllMyListeners(){
		mMyOnBufferingUpdateListener = null;
		mMyOnVideoSizeChangedListener = null;
		mMySeekCompleteListener = null;
		mMyOnCompletionListener = null;
		mMyOnErrorListener = null;
		mMyOnInfoListener = null;
		mMyPreparedListener = null;
	}
	
	/**
	 * Called only by release, which ends every app callback.
	 */
	private void clearAllListeners(){
		mOnBufferingUpdateListener = null;
		mOnVideoSizeChangedListener = null;
		mOnSeekCompleteListener = null;
		mOnCompletionListener = null;
		mOnErrorListener = null;
		mOnInfoListener = null;
		mOnPreparedListener = null;
	}
	
    /**
     * Obtains a Parcel from the pool with the IMEDIA_PLAYER interface token already written; the
     * caller owns the returned Parcel.
     */
    public Parcel newRequest(){
        Parcel parcel = Parcel.obtain();  
        parcel.writeInterfaceToken(IMEDIA_PLAYER);  
        return parcel;  
    } 
    
    /**
     * Gives the class name and the current type in braces, for example AUTO PLAYER before the
     * first setDataSource and KI PLAYER after it when AUTO_PLAYER was chosen.
     */
    public String toString(){
    	StringBuilder sb = new StringBuilder(128);  
        sb.append(KiMediaPlayer.class.getName());  
        sb.append('{');  
        String name = "UNKNOWN PLAYER";  
        switch (mPlayerType) {  
            case KI_PLAYER:  
                name = "KI PLAYER";  
                break;  
            case SYS_PLAYER:  
                name = "SYSTEM PLAYER";  
                break;  
            case AUTO_PLAYER:  
                name = "AUTO PLAYER";  
                break;  
        }
        sb.append(name);  
        sb.append("}");
        return sb.toString();
    }
    
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public int getAudioSessionId(){
		KiLogger.d(TAG," getAudioSessionId");
		// Returns 0 instead of a session id when no backend is loaded.
		if(mKiPlayer == null){
			return 0;
		}
		return mKiPlayer.getAudioSessionId();
	}

	@Override
	public int getCurrentPosition() {
		
		// Like most getters here, returns 0 rather than throwing when no setDataSource has loaded
		// a backend.
		if(mKiPlayer == null)
			return 0;
		// The backend's value is cast to int, which keeps only the low 32 bits, so values above
		// 2147483647 wrap around.
		return (int) mKiPlayer.getCurrentPosition();
	}

	@Override
	public int getDuration() {
		
		if(mKiPlayer == null)
			return 0;
		
		return (int) mKiPlayer.getDuration();
	}

	@Override
	public TrackInfo[] getTrackInfo() throws IllegalStateException {
		// Stays null when no backend is loaded.
		TrackInfo[] trackInfo = null;
		if(mKiPlayer != null){
			trackInfo = mKiPlayer.getTrackInfo();
		}
		KiLogger.d(TAG, " getTrackInfo: " + trackInfo);
		return trackInfo;	
	}

	@Override
	public int getVideoHeight() {
		int videoHeight = 0;
		if(mKiPlayer != null){
			videoHeight = mKiPlayer.getVideoHeight();
		}
		KiLogger.d(TAG, " getVideoHeight: " + videoHeight);
		return videoHeight;
	}

	@Override
	public int getVideoWidth() {
		int videoWidth = 0;
		if(mKiPlayer != null){
			videoWidth = mKiPlayer.getVideoWidth();
		}
		KiLogger.d(TAG, " getVideoWidth: " + videoWidth);
		return videoWidth;
	}

	@Override
	public boolean isLooping() {
		KiLogger.d(TAG, " isLooping");
		if(mKiPlayer == null)
			return false;
		return mKiPlayer.isLooping();
	}

	@Override
	public boolean isPlaying() {
		if(mKiPlayer == null)
			return false;
		return mKiPlayer.isPlaying();
	}

	@Override
	public void pause() throws IllegalStateException {
		KiLogger.d(TAG, " pause");
		// Like the other commands, returns silently before the first setDataSource.
		if(mKiPlayer == null)
			return;
		mKiPlayer.pause();
	}


	@Override
	public void prepare() throws IOException, IllegalStateException {
		// Takes effect only after a setDataSource call; before it the call returns without
		// preparing and without an error.
		KiLogger.d(TAG," prepare");
		if(mKiPlayer == null)
			return;
		mKiPlayer.prepare();
	}

	@Override
	public void prepareAsync() throws IllegalStateException {
		KiLogger.d(TAG," prepareAsync");
		if(mKiPlayer == null)
			return;
		mKiPlayer.prepareAsync();
	}
	
	
	@Override
	public void release() {
		KiLogger.d(TAG," release");
		// The backend is reset before it is released, and both listener sets are cleared so a
		// reused instance starts with no callbacks.
		if(mKiPlayer != null){
			mKiPlayer.reset();
			mKiPlayer.release();
			clearAllMyListeners();
			clearAllListeners();
			mKiPlayer = null;
		}
		// The type is reset even when no backend existed, so a later setDataSource on this object
		// resolves AUTO_PLAYER to KI_PLAYER.
		mPlayerType = PlayerType.AUTO_PLAYER;
		// Frees the platform MediaPlayer built by the inherited constructor, which the overridden
		// methods here do not forward to.
		super.release();
		
	}

	@Override
	public void reset() {
		KiLogger.d(TAG, " reset");
		// Keeps the backend and the type; only the wrappers are dropped, so the next setDataSource
		// re-registers them.
		if(mKiPlayer != null){
			mKiPlayer.reset();
			clearAllMyListeners();
		}
	}

	@Override
	public void seekTo(int msec) throws IllegalStateException {
		KiLogger.d(TAG," seekTo msec: " + msec);
		if(mKiPlayer == null)
			return;
		mKiPlayer.seekTo(msec);
	}

	@Override
	public void setAudioStreamType(int streamtype) {
		KiLogger.d(TAG," streamtype: " +streamtype);
		if(mKiPlayer == null)
			return;
		mKiPlayer.setAudioStreamType(streamtype);
	}

	@Override
	public void setDataSource(Context context, Uri uri)
			throws IOException, IllegalArgumentException, SecurityException,
			IllegalStateException {
		KiLogger.d(TAG," setDataSource: " + uri);
		
		// The order is backend creation, then listener registration, then the data source, so
		// wrappers are in place before the backend receives the source.
		createKiPlayer();
		
        checkAllMyListeners();
		
		if(mKiPlayer != null){
			mKiPlayer.setDataSource(context, uri);
		}
	}
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public void setDataSource(Context context, Uri uri,
			Map<String, String> headers) throws IOException,
			IllegalArgumentException, SecurityException, IllegalStateException {
		KiLogger.d(TAG, "setDataSource: " + uri + " headers: " + headers); 
		
        // Same three steps as the other overloads: new backend, listeners, then the source.
        createKiPlayer();
        
        checkAllMyListeners();
		
		if(mKiPlayer != null){
			mKiPlayer.setDataSource(context, uri, headers);
		}
		
	}

	@Override
	public void setDataSource(FileDescriptor fd) throws IOException,
			IllegalArgumentException, IllegalStateException {
		KiLogger.d(TAG," setDataSource: " +fd);
		
		// Same three steps; the descriptor goes only to the newly loaded backend.
		createKiPlayer();
		
        checkAllMyListeners();
		
		if(mKiPlayer != null){
			mKiPlayer.setDataSource(fd);
		}
		
	}

	@Override
	public void setDataSource(FileDescriptor fd, long offset, long length)
			throws IOException, IllegalArgumentException, IllegalStateException {
		KiLogger.d(TAG, " setDataSource: " + fd + " offset: " + offset + " length: " + length);
		
		// Same three steps; offset and length are passed through unchanged.
		createKiPlayer();
		
        checkAllMyListeners();
		
		if(mKiPlayer != null){
			mKiPlayer.setDataSource(fd, offset, length);
		}
		
	}
	
	@Override
	public void setDataSource(String uri) throws IOException,
			IllegalArgumentException, SecurityException, IllegalStateException {
		KiLogger.d(TAG," setDataSource: " + uri);
		
		// Same three steps as the other overloads.
		createKiPlayer();
		
        checkAllMyListeners();
		
		if(mKiPlayer != null){
			mKiPlayer.setDataSource(uri);
		}
	}

	@Override
	public void setDataSource(String path, Map<String, String> headers)
			throws IOException, IllegalArgumentException, SecurityException,
			IllegalStateException {
		KiLogger.d(TAG," setDataSource: " + path +" headers" +headers);
		
		// Same three steps; the headers map is passed through unchanged.
		createKiPlayer();
		
        checkAllMyListeners();
		
		if(mKiPlayer != null){
			mKiPlayer.setDataSource(path, headers);
		}
	}
	

	/**
	 * The holder is always stored and applied in createKiPlayer. When a backend exists it also
	 * goes straight to the backend.
	 */
	@Override
	public void setDisplay(SurfaceHolder sh) {
		KiLogger.d(TAG," setDisplay: " + sh);
		saveSh = sh;
		if(mKiPlayer != null){
			mKiPlayer.setDisplay(sh);
		}	
	}

	@Override
	public void setLooping(boolean looping) {
		KiLogger.d(TAG," setLooping: " + looping);
		if(mKiPlayer == null)
			return;
		mKiPlayer.setLooping(looping);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void setNextMediaPlayer(MediaPlayer next) {
		KiLogger.d(TAG,  " setNextMediaPlayer");
		// Only validates the argument: with a backend present, a KiMediaPlayer that has no backend
		// of its own is rejected, while null and other MediaPlayer objects are only logged.
		if (mKiPlayer != null) {
			KiMediaPlayer nextPlayer = null;
			if (next != null && next instanceof KiMediaPlayer) {
				nextPlayer = (KiMediaPlayer) next;
			} else {
				KiLogger.i(TAG,  "MediaPlayer next is null");
			}

			if (nextPlayer != null && nextPlayer.getKiPlayer() == null) {
				throw new IllegalArgumentException("That player not initialized");
			}
		}
	}
	
	@Override
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		KiLogger.d(TAG," setOnBufferingUpdateListener: " + listener);
		// The app listener is always stored; a wrapper is built now only if a backend exists,
		// otherwise checkAllMyListeners builds it at the next setDataSource.
		mOnBufferingUpdateListener = listener;
		if(mKiPlayer != null){
			// A new wrapper replaces the old one on the backend; passing null gives a wrapper that
			// drops every event.
			mMyOnBufferingUpdateListener = new MyOnBufferingUpdateListener(this, mOnBufferingUpdateListener);
			mKiPlayer.setOnBufferingUpdateListener(mMyOnBufferingUpdateListener);
		}
	}

	@Override
	public void setOnCompletionListener(OnCompletionListener listener) {
		KiLogger.d(TAG," setOnCompletionListener: " + listener);
		// Same store-then-wrap rule as setOnBufferingUpdateListener.
		mOnCompletionListener = listener;
		if(mKiPlayer != null){
			mMyOnCompletionListener = new MyOnCompletionListener(this, mOnCompletionListener);
			mKiPlayer.setOnCompletionListener(mMyOnCompletionListener);
		}
	}

	@Override
	public void setOnErrorListener(OnErrorListener listener) {
		KiLogger.d(TAG," setOnErrorListener: " + listener);
		// Same rule; a wrapper built with a null listener reports every error as not handled.
		mOnErrorListener = listener;
		if(mKiPlayer != null){
			mMyOnErrorListener = new MyOnErrorListener(this, mOnErrorListener);
			mKiPlayer.setOnErrorListener(mMyOnErrorListener);
		}
	}

	@Override
	public void setOnInfoListener(OnInfoListener listener) {
		KiLogger.d(TAG," setOnInfoListener: " + listener);
		// Same rule; a wrapper built with a null listener still records timing and sends buffer
		// and start events.
		mOnInfoListener = listener;
		
		if(mKiPlayer != null){
			mMyOnInfoListener = new MyOnInfoListener(this, mOnInfoListener);
			mKiPlayer.setOnInfoListener(mMyOnInfoListener);
		}
	}

	@Override
	public void setOnPreparedListener(OnPreparedListener listener) {
		KiLogger.d(TAG," setOnPreparedListener: " + listener);
		// Same store-then-wrap rule as the other listener setters.
		mOnPreparedListener = listener;
		if(mKiPlayer != null){
			mMyPreparedListener = new MyOnPreparedListener(this, mOnPreparedListener);
			mKiPlayer.setOnPreparedListener(mMyPreparedListener);
		}
	}

	@Override
	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		KiLogger.d(TAG," setOnSeekCompleteListener: " + listener);
		// Same store-then-wrap rule as the other listener setters.
		mOnSeekCompleteListener = listener;
		if(mKiPlayer != null){
			mMySeekCompleteListener = new MyOnSeekCompleteListener(this, mOnSeekCompleteListener);
			mKiPlayer.setOnSeekCompleteListener(mMySeekCompleteListener);
		}
	}

	@Override
	public void setOnTimedTextListener(OnTimedTextListener listener) {
		KiLogger.d(TAG," setOnTimedTextListener: " + listener);
	}

	@Override
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		KiLogger.d(TAG," setOnVideoSizeChangedListener: " + listener);
		// Same store-then-wrap rule as the other listener setters.
		mOnVideoSizeChangedListener = listener;
		if(mKiPlayer != null){
			mMyOnVideoSizeChangedListener = new MyOnVideoSizeChangedListener(this, mOnVideoSizeChangedListener);
			mKiPlayer.setOnVideoSizeChangedListener(mMyOnVideoSizeChangedListener);
		}
	}

	@Override
	public void setScreenOnWhilePlaying(boolean screenOn) {
		KiLogger.d(TAG," setScreenOnWhilePlaying: " + screenOn);
		if(mKiPlayer == null)
			return;
		mKiPlayer.setScreenOnWhilePlaying(screenOn);
	}
	
	/**
	 * The Surface follows the same rule as setDisplay: always stored, and passed through to any
	 * existing backend.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public void setSurface(Surface surface) {
		KiLogger.d(TAG," setSurface: " + surface);
		saveSurface  = surface;
		if(mKiPlayer != null){
			mKiPlayer.setSurface(surface);
		}
	}

	@Override
	public void setVideoScalingMode(int mode) {
		KiLogger.d(TAG, " setVideoScalingMode");
	}

	@Override
	public void setVolume(float leftVolume, float rightVolume) {
		KiLogger.d(TAG," setVolume: " + leftVolume + "," + rightVolume);
		if(mKiPlayer == null)
			return;
		mKiPlayer.setVolume(leftVolume, rightVolume);
	}
	
	@Override
	public void setWakeMode(Context context, int mode) {
		KiLogger.d(TAG," setWakeMode: " + mode);
		if(mKiPlayer == null)
			return;
		mKiPlayer.setWakeMode(context, mode);
	}
	
	@Override
	public void start() throws IllegalStateException {
		KiLogger.d(TAG," start");
		// Unlike the other commands, a missing backend is logged as an error before returning.
		if(mKiPlayer == null){
			KiLogger.e(TAG,"mKiPlayer is null");
			return;
		}
		mKiPlayer.start();
	}

	@Override
	public void stop() throws IllegalStateException {
		KiLogger.d(TAG," stop");
		if(mKiPlayer == null)
			return;
		mKiPlayer.stop();
	}

}

package com.game.BallBlast;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;

import com.gameqm.ygxgg.mi.StringFog;

/**
 * This class uses to play background music.
 */
public class BackgroundMusic {

	private static final String TAG = StringFog.decrypt(new byte[]{},
            new byte[]{});
	private static BackgroundMusic backgroundMusic = null;

    private MediaPlayer mBackgroundMediaPlayer;
	private boolean mIsPaused = true;
	private boolean mHasBGM = true;
	private float mLeftVolume;
	private float mRightVolume;
	private String mCurrentPath;
	private Context mContext;

	
	/**
	 * Creates an instance.
	 */
	private BackgroundMusic(Context context) {
		
		mContext = context;
        // init other data.
        initData();
	}

	/**
	 * Creates a media player from a specified path.
	 * 
	 * @param path
	 * @return MediaPlayer, or null if the asset is missing or cannot be opened
	 */
	private MediaPlayer createMediaplayerFromAssets(String path) {
		MediaPlayer mediaPlayer = null;
		try {
		    // open assets directory
			String[] listFileName = mContext.getAssets().list("");
			boolean hasFile = false;
	        for (String name : listFileName) {
	            if (name.equals(path)) {
	                hasFile = true;
	                break;              
	            }
	        }

	        if (!hasFile) {
	            return mediaPlayer;
	        }
	        AssetFileDescriptor assetFileDescritor = mContext.getAssets().openFd(path);
		    mediaPlayer = new MediaPlayer();
		    mediaPlayer.setDataSource(assetFileDescritor.getFileDescriptor(), assetFileDescritor.getStartOffset(),    
		    		assetFileDescritor.getLength());
		    assetFileDescritor.close();
		    mediaPlayer.prepare();
		    mediaPlayer.setVolume(mLeftVolume, mRightVolume);
		} catch (Exception e) {
		    StringFog.decrypt(new byte[]{},
                    new byte[]{});
		    e.getMessage();
		    mediaPlayer = null;
		}

		return mediaPlayer;
	}
	
	public static BackgroundMusic getInstance(Context context) {
        if(backgroundMusic == null)
        	backgroundMusic = new BackgroundMusic(context);
        return backgroundMusic;
    }
	
    /**
     * Init data.
     */
    private void initData() {
    	mLeftVolume = 0.5f;
		mRightVolume = 0.5f;
		mBackgroundMediaPlayer = null;
		mIsPaused = false;
		mCurrentPath = StringFog.decrypt(new byte[]{},
                new byte[]{});
		mHasBGM = true;
    }

	private static boolean isViewVisible(View view) {
        return (view.getParent() != null);
    }
	
    /**
     * End all resources.
     */
	public void end() {
		if (mBackgroundMediaPlayer != null) {
			mBackgroundMediaPlayer.release();
		}
		
		initData();
	}
	
	/**
	 * Returns the background volume.
	 * 
	 * @return Float
	 */
	public float getBackgroundVolume() {
		float volume = 0.0f;
		if (mBackgroundMediaPlayer != null) {
			volume = (mLeftVolume + mRightVolume)/2;
		}
		
		return volume;
	}
	
	/**
	 * Check whether the background is playing music.
	 * 
	 * @return boolean
	 */
	public boolean isBackgroundMusicPlaying() {
		boolean isPlaying = false;
		
		if (mBackgroundMediaPlayer == null) {
			isPlaying = false;
		} else {
			isPlaying = mBackgroundMediaPlayer.isPlaying();
		}
		
		return isPlaying;
	}
	
	/**
	 * Check whether the background is paused.
	 * 
	 * @return boolean
	 */
	public boolean isPaused() {
		return mIsPaused;
	}
	
	/**
	 * Pause background music.
	 */
	public void pauseBackgroundMusic() {
		if (mBackgroundMediaPlayer != null) {
			if (mBackgroundMediaPlayer.isPlaying()) {
				mBackgroundMediaPlayer.pause();
                mIsPaused = true;
			}
		}				
	}

	/**
	 * Play default background music from assets.
	 */
	public void play() {
		playBackgroundMusic(StringFog.decrypt(new byte[]{},
                new byte[]{}), true);
	}

	/**
	 * Play background music from assets, falling back to mCurrentPath when path is null.
	 * 
	 * @param isLooping 
	 * @param path
	 */
	public void playBackgroundMusic(String path, boolean isLooping) {
		if (path == null) {
			path = mCurrentPath;
		}

		if (mCurrentPath == null || mBackgroundMediaPlayer == null) {
			mBackgroundMediaPlayer = createMediaplayerFromAssets(path);
			mCurrentPath = path;
		} else {
			if (!mCurrentPath.equals(path)) {
				// open new background music.
				mBackgroundMediaPlayer.release();
				mBackgroundMediaPlayer = createMediaplayerFromAssets(path);
				mCurrentPath = path;
			}
		}

		if (mBackgroundMediaPlayer == null) {			
			mHasBGM = false;
			StringFog.decrypt(new byte[]{},
                    new byte[]{});
		} else {			
            mBackgroundMediaPlayer.stop();
            mBackgroundMediaPlayer.setLooping(isLooping);
            try {
            	mBackgroundMediaPlayer.prepare();
            	mBackgroundMediaPlayer.seekTo(0);
            	mBackgroundMediaPlayer.start();
            	mIsPaused = false;
			} catch (Exception e) {
				StringFog.decrypt(new byte[]{},
                        new byte[]{});
			}
		}
	}	

	/**
	 * Resume background music.
	 */
	public void resumeBackgroundMusic() {
		if(mBackgroundMediaPlayer != null) {
			if(mIsPaused) {
				mBackgroundMediaPlayer.start();
				mIsPaused = false;
			}
		}				
	}
	
	/**
	 * Rewind background music.
	 */
	public void rewindBackgroundMusic() {
		if (mBackgroundMediaPlayer != null) {
            // stop and prepare to start
            mBackgroundMediaPlayer.stop();
            try {
            	mBackgroundMediaPlayer.prepare();
            	mBackgroundMediaPlayer.seekTo(0);
                mBackgroundMediaPlayer.start();
                mIsPaused = false;
			} catch (Exception e) {
				StringFog.decrypt(new byte[]{},
                        new byte[]{});
			}	            
		}	
	}

	/**
	 * Set background volume. 
	 * 
	 * @param volume
	 */
	public void setBackgroundVolume(float volume) {
		mRightVolume = mLeftVolume = volume;
		if (mBackgroundMediaPlayer != null) {
			mBackgroundMediaPlayer.setVolume(volume, volume);
		}
	}
	
	/**
	 * Stop background music.
	 */
	public void stopBackgroundMusic() {				
		if (mBackgroundMediaPlayer != null) {
			mBackgroundMediaPlayer.stop();
			try {
				// prepared again, so that a resume can start it
				mBackgroundMediaPlayer.prepare();
			} catch (Exception e) {
			}
			mIsPaused = true;
		}
	}
}

/*
 * Holds one shared player for sound effects and a single music track, with both mute flags kept in
 * Preferences. getInstance creates the instance lazily and reloads the flags from storage on every
 * call, and the setters write them back and flush. Sound effects come from an AssetManager that
 * can only be set once the instance exists. Music is streamed from internal files and then
 * replaced, paused, resumed or disposed by the other methods.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public final class SoundManager {

	public static SoundManager instance = null;

	@SuppressWarnings("unused")
	private static void initialize(){

	}

	private static final String SOUND_KEY = "sound";
	private static final String MUSIC_KEY = "music";
	private static final String PREFS_NAME = ".dngame.sound";
	private Music music = null;

	public boolean musicMuted = false;
	public boolean soundMuted = false;

	private Preferences preferences = null;
	public Sound currentSound;

	public AssetManager assetManager;

	public static void disposeInstance(){
		// Releases the music before dropping the singleton, so the next getInstance builds a fresh
		// one.
		if(instance != null){
			instance.releaseMusic();
			instance = null;
		}
	}

	private void stopCurrentSound(){

		if(currentSound != null){
			currentSound.stop();
		}
	}

	public static SoundManager getInstance(){
		if(instance == null){
			instance = new SoundManager();
		}

		// Runs on every call, so the in-memory flags always match what is stored.
		instance.preferences = Gdx.app.getPreferences(PREFS_NAME);
		instance.musicMuted = instance.preferences.getBoolean(MUSIC_KEY, false);
		instance.soundMuted = instance.preferences.getBoolean(SOUND_KEY, false);

		return instance;
	}

	public static void setAssetManager(AssetManager manager){
		// Needs getInstance to have run first, because instance is null before that.
		instance.assetManager = manager;
	}

	public final boolean isMusicMuted(){
		return this.musicMuted;
	}

	public final boolean isSoundMuted(){
		return this.soundMuted;
	}

	/**
	 * Returns the play id, or -1 when sound is muted, no asset manager is set or the file for that
	 * SoundCatalog index is not loaded. The last Sound played is kept in currentSound for
	 * stopSound.
	 */
	public final long playSound(final int soundIndex){
		long soundId = -1;
		if(!soundMuted){
			String fullFilename = "data/sound/"+SoundCatalog.soundFiles[soundIndex];
			if(assetManager != null && assetManager.isLoaded(fullFilename, Sound.class)){
				currentSound = assetManager.get(fullFilename, 
						Sound.class);
				soundId = currentSound.play();

			}
		}

		return soundId;
	}


	/**
	 * Only one Music exists at a time; any previous track is disposed first. When musicMuted is true
	 * the new track is paused right after starting.
	 */
	public final void playMusic(final String musicFile, final boolean loop) {  
		if(music != null) {  
			music.dispose();   
		}
		music = Gdx.audio.newMusic(Gdx.files.internal(musicFile));

		if(loop == true){
			music.setLooping(true);
		}

		music.play();

		if(musicMuted){
			music.pause();
		}
	}  
	
	public final void disposeMusic() {
		if(music != null) {
			music.dispose();
			music = null;
		}
	}
	
	public final void releaseMusic(){
		try{
			if(music != null){
				music.dispose();
				music = null;
			}
		}catch(NullPointerException ne){

		}
	}

	public final void setMusicMuted(final boolean value) {

		musicMuted = value;
		preferences.putBoolean(MUSIC_KEY, value).flush();

		if(musicMuted){
			if(music != null && music.isPlaying()){
				// Muting stops the track rather than pausing it, so unmuting plays it again from
				// the start.
				music.stop();
			}
		}else{
			if(music != null && !music.isPlaying()){
				music.play();
			}
		}
	}

	public final void setSoundMuted(final boolean value) {
		soundMuted = value;
		preferences.putBoolean(SOUND_KEY, value).flush();
	}

	public final void pauseMusic(){ 
		if(music != null){
			music.pause();
		}
	}

	public final void resumeMusic(){ 
		// Uses the same musicMuted test as playMusic, so resuming never overrides that setting.
		if(music != null && !musicMuted){
			music.play();
		}
	}

	/**
	 * Stops the given id on the Sound last played through playSound.
	 */
	public final void stopSound(final int soundId){

		if(currentSound != null){
			currentSound.stop(soundId);
		}
	}

}

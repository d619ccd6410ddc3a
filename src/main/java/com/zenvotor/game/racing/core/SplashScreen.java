/*
 * Shows a logo splash on its own 800x480 stage while the game's asset manager loads, then moves to
 * the shop screen. The constructor builds the background, icon, title and loading text, all at
 * alpha 0. show starts the music, calls loadMenu and fades the images in. render polls the asset
 * manager after the first second, fades the images out once loading is done and switches screens
 * 0.5 s later, and hide disposes the music, stage and atlas.
 */
package com.zenvotor.game.racing.core;

import static com.badlogic.gdx.math.Interpolation.pow2Out;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * <strong>SplashScreen</strong> is the first screen seen by the player when running the game.<p>
 * It fades the logo in while the assets are loading, then fades it out and switches
 * to the next screen.
 */
public final class SplashScreen extends AppScreen {

	/** Time passed while waiting for the assets to load. */
	private float elapsedTime = 0f;
	
	/** Time passed since the logos started fading out. */
	private float fadeTime = 0f;
		
	private Stage stage;
	
	private Image iconImage;//logo icon
	
	private Image titleImage;//logo title
	
	private Image loadingImage;//loading text
	
	private Image backgroundImage;//background
	
	private TextureAtlas atlas;
	
	public SplashScreen (GameApplication game) {
		super(game);
		// StretchViewport scales the fixed 800x480 layout to any window size, ignoring aspect
		// ratio.
		this.stage = new Stage(new StretchViewport(800, 480));

		atlas = new TextureAtlas(Gdx.files.internal("data/pic/start.atlas"));
		
		iconImage =  new Image(atlas.findRegion("icon-zenvotor"));
		iconImage.setSize(144, 144);
		titleImage = new Image(atlas.findRegion("icon-zenvotor-text"));
		titleImage.setSize(150, 50);
		loadingImage = new Image(atlas.findRegion("loading-text"));
		
		// The icon is centred horizontally with its bottom at y=240, and the title is centred 10
		// units below it.
		iconImage.setPosition(400-(iconImage.getWidth()/2f), 240);
		titleImage.setPosition(400-(titleImage.getWidth()/2f), iconImage.getY()-titleImage.getHeight()-10);
		loadingImage.setPosition(680, 20);
		
		AtlasRegion logoRegion = atlas.findRegion("icon-zenvotor");
		NinePatch backgroundPatch;
		// The middle patch is always 10x10 source pixels, since regionWidth - 1 - (regionWidth -
		// 11) = 10; stretching it to 800x480 fills the screen with that small part of the logo
		// region.
		backgroundPatch = new NinePatch(logoRegion, 1, logoRegion.getRegionWidth() - 11, 1, logoRegion.getRegionHeight() - 11);
		backgroundPatch.setMiddleHeight(480);
		backgroundPatch.setMiddleWidth(800);
				
		backgroundImage = new Image(new NinePatchDrawable(backgroundPatch));
		backgroundImage.setPosition(0, 0);
		
        stage.addActor(backgroundImage);
        stage.addActor(iconImage);
        stage.addActor(titleImage);
        stage.addActor(loadingImage);
        
        // Alpha 0 hides the images until the fades in show run; Color clamps each component to
        // 0..1, so 255 acts as 1.
        iconImage.setColor(new Color(255, 255, 255, 0));
        titleImage.setColor(new Color(255, 255, 255, 0));
        loadingImage.setColor(new Color(255, 255, 255, 0));
	}

	@Override 
	public final void hide() {
		Gdx.app.log(this.getClass().getName(), "hide");
        SoundManager.getInstance().disposeMusic();
        stage.clear();
        stage.dispose();
        atlas.dispose();
        // After hide this instance cannot render or show again, because stage, atlas and images
        // are disposed or null.
        stage = null;
        titleImage = null;
        loadingImage = null;
        iconImage = null;
        backgroundImage = null;
	}

	@Override
	public final void render(final float delta) {
		// Clears to transparent black before the stage draws.
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
		stage.act();
		stage.draw();
		
		//loading..
		if((this.elapsedTime > 1) && app.getAssets().update()) {
			// The && polls the asset manager only after a full second, so the splash stays up at
			// least that long, and elapsedTime keeps counting until both conditions hold. fadeTime
			// is 0 only on the first frame past that point, so the fade-out actions are added
			// once.
			if(fadeTime == 0){
				iconImage.addAction(fadeOut(0.5f, pow2Out));
				titleImage.addAction(fadeOut(0.5f, pow2Out));
				loadingImage.addAction(fadeOut(0.5f, pow2Out));
			}
			fadeTime += delta;
			if(this.fadeTime > 0.5f){
				// Switches only after the 0.5 s fade-out has finished.
				app.setScreen(app.getShopScreen());
			}
		}else{
			elapsedTime += delta;
		}
	}

	@Override
	public final void show() {
        // The music does not loop, and hide disposes it.
        SoundManager.getInstance().playMusic("data/sound/start.ogg", false);
        // Called before render starts polling the asset manager.
        app.getResources().loadMenu();
        
        iconImage.addAction(fadeIn(1.5f, pow2Out));
        titleImage.addAction(fadeIn(1.5f, pow2Out));
        // The loading text starts at alpha 0, so the 1.2 s fade-out acts as a delay before the 0.5
        // s fade-in.
        loadingImage.addAction(sequence(fadeOut(1.2f, pow2Out), fadeIn(0.5f, pow2Out)));
	}
    
}

/*
 * Top-level libGDX game and singleton. create() publishes the instance, loads saved gold and
 * fonts, and builds one SpriteBatch with a default shader and an 800×480 camera. It then creates
 * the resource manager, whose assets the sound manager shares, and shows either the splash screen
 * or the loading screen for the menu. Screens are built lazily by their getters and cached until
 * dispose(), which releases assets, music, fonts, batch and shader and resets static game state.
 * The platform injects the pay, statistics and ad services through the IDNPlatApp setters.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.zenvotor.game.plat.IDNAdService;
import com.zenvotor.game.plat.IDNPayService;
import com.zenvotor.game.plat.IDNPlatApp;
import com.zenvotor.game.plat.IDNStatisticService;

public class GameApplication extends Game implements IDNPlatApp {

	/**
	 * Stays null until create() runs, so getInstance() returns null before that.
	 */
	private static GameApplication instance = null;
	public ShaderProgram shader;	
	private SpriteBatch batch;
	private OrthographicCamera camera;
	private ResourceManager resources = null;
	public GameScreen gameState = null;
	private LoadingScreen loadingScreen = null;
	public MenuScreen shopScreen = null;
	private SplashScreen splashScreen = null;	
	private IDNPayService payService = null;
	private IDNStatisticService statisticService = null;
	private IDNAdService adService = null;
	
	private void showScreen(Screen newScreen) {
		setScreen(newScreen);
	}
	
	public final static GameApplication getInstance() {
		return instance;
	}

	private SplashScreen getGameplayScreen() {
		if (splashScreen == null) {
			splashScreen = new SplashScreen(this);	
		}
		return splashScreen;
	}

	/**
	 * resources is null before create() and after dispose(), so this is only valid between them.
	 */
	public final AssetManager getAssets() {
		return resources.assets;
	}
	public final ResourceManager getResources() {
		return resources;
	}

	public final SpriteBatch getBatch() {
		return batch;
	}

	@Override
	public void create() {
		// A debugMode of 1 turns on debug logging; any other value logs errors only.
		if (GameConfig.debugMode == 1) {
			Gdx.app.setLogLevel(Application.LOG_DEBUG);
		} else {
			Gdx.app.setLogLevel(Application.LOG_ERROR);
		}
		Gdx.app.error(getClass().getName(), "GameApplication create");
		instance = this;					
		SaveData.loadGold();				
		FontHolder.initialize();
		shader = SpriteBatch.createDefaultShader();
		// The batch holds up to 1000 sprites per flush. The camera centred at (400, 240) maps
		// world 0..800 × 0..480 onto the screen, which is the space the dialog layouts assume.
		batch = new SpriteBatch(1000, shader);
		camera = new OrthographicCamera(800.0F, 480.0F);
		camera.position.set(400.0F, 240.0F, 0.0F);
		camera.update();				
		batch.setProjectionMatrix(camera.combined);
		resources = new ResourceManager();
		SoundManager.getInstance();
		SoundManager.instance.assetManager = resources.assets;
		GameRuntime.carIndex = 0;
		GameRuntime.currentStage = 0;
		// A loadMode of 0 shows the splash screen. Any other value clears readyToSwitch before
		// starting the menu load on the loading screen.
		if (GameConfig.loadMode == 0) {
			if (splashScreen == null) {
				splashScreen = new SplashScreen(this);
			}										
			showScreen(splashScreen);			
		} else {
			LoadingScreen.readyToSwitch = false;
			getLoadingScreen().startLoad(LoadStage.LoadMenu);
			showScreen(getLoadingScreen());
		}
	}

	public final LoadingScreen getLoadingScreen() {
		if (loadingScreen == null) {
			loadingScreen = new LoadingScreen(this);	
		}
		return loadingScreen;
	}

	@Override
	public void dispose() {
		// super.dispose() hides the current screen first, while the assets it uses still exist.
		super.dispose();
		Gdx.app.error(getClass().getName(), "GameApplication dispose");
		if (resources != null) {
			// An exception from disposing assets is printed rather than thrown, so the rest of the
			// cleanup still runs.
			try {
				resources.assets.dispose();
				resources.assets = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.resources = null;
		}
		if (SoundManager.instance != null) {
			SoundManager.instance.releaseMusic();
			SoundManager.instance = null;
		}
		FontHolder.initialize();
		FontHolder.dispose();
		// Static fields outlive this object; resetting them means a later create() in the same
		// process starts at stage 0 and unpaused.
		GameRuntime.carIndex = 0;
		GameRuntime.currentStage = 0;
		GameScreen.paused = false;
		if (batch != null) {
			batch.dispose();			
			batch = null;			
		}
		// The batch was handed this shader, so it does not dispose it.
		if (shader != null) {
			shader.dispose();
			shader = null;
		}
		camera = null;
		// Screens are only dropped, not disposed, so the lazy getters build fresh ones after the
		// next create().
		if (loadingScreen != null) {
			loadingScreen = null;
		}
		if (shopScreen != null) {
			shopScreen = null;
		}
		if (loadingScreen != null) {
			loadingScreen = null;
		}
		if (shopScreen != null) {
			shopScreen = null;
		}
		if(gameState != null){
			gameState=null;
		}
	}

	public final MenuScreen getShopScreen() {
		if (shopScreen == null) {
			shopScreen = new MenuScreen(this);
		}		
		return shopScreen;
	}

	public final GameScreen getGameState() {
		if (gameState == null) {
			gameState = new GameScreen(this);
		}
		return gameState;		
	}

	/**
	 * Each service getter returns null until the platform calls the matching setter.
	 */
	public final IDNPayService getPayService() {
		return payService;
	}

	public final IDNStatisticService getStatisticService() {
		return statisticService;
	}

	public final IDNAdService getAdService() {
		return adService;
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void render() {
		super.render();
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void setAdService(IDNAdService adService) {
		this.adService = adService;
	}

	@Override
	public void setPayService(IDNPayService payService) {
		this.payService = payService;
	}

	@Override
	public void setStatisticService(IDNStatisticService statisticService) {
		this.statisticService = statisticService;
	}

}

/*
 * Wraps a libGDX AssetManager and swaps asset sets between the menu and a race stage. The
 * constructor registers custom loaders for the road and Spriter types. loadStage drops the menu
 * images and queues race atlases, map files, Spriter data and per-stage textures. loadMenu drops
 * the current stage's race assets and queues sounds, fonts and menu images. Both methods only
 * queue loads, so the caller must drive the manager until loading finishes before any asset is
 * fetched.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.brashmonkey.spriter.SCMLReader;

public final class ResourceManager {
	/**
	 * Public, and also returned by getAssets. dispose sets it to null, so no other method here may
	 * run after dispose, because they all dereference it.
	 */
	public AssetManager assets = null;

	public ResourceManager() {
		// Each custom loader resolves paths as internal files. The class passed to load picks the
		// loader, so the map files ending _b, _f and _g are parsed by the three road loaders.
		this.assets = new AssetManager();
		this.assets.setLoader(RoadSection.class, new TrackLoader(
				new InternalFileHandleResolver()));
		this.assets.setLoader(RoadSurface.class, new RoadSurfaceLoader(
				new InternalFileHandleResolver()));
		this.assets.setLoader(RoadBackGround.class, new RoadBackGroundLoader(
				new InternalFileHandleResolver()));
		this.assets.setLoader(SCMLReader.class, new SpriterAssetLoader(
				new InternalFileHandleResolver()));
	}

	public void dispose() {
		// Exceptions from disposing are printed, not thrown. In that case the null assignment is
		// skipped and assets keeps its old reference.
		try {
			this.assets.dispose();
			this.assets = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public AssetManager getAssets() {
		return this.assets;
	}

	/**
	 * Unloads stage n. The three map files are unloaded only when the stage atlas was loaded: for
	 * example, n = 3 checks data/pic/stage3.atlas and then data/map/3/3_b, 3_f and 3_g. The clay
	 * and floor textures use GameRuntime.currentStage rather than n, and the race UI and bomb
	 * atlases are dropped too.
	 */
	private void unloadStage(int n) {
		String path = "data/pic/stage" + n + ".atlas";
		if (this.assets.isLoaded(path)) {
			this.assets.unload(path);
			path = "data/map/" + n + "/"
					+ n + "_b";
			if (this.assets.isLoaded(path))
				this.assets.unload(path);
			path = "data/map/" + n + "/"
					+ n + "_f";
			if (this.assets.isLoaded(path))
				this.assets.unload(path);
			path = "data/map/" + n + "/"
					+ n + "_g";
			if (this.assets.isLoaded(path))
				this.assets.unload(path);
		}
		if (this.assets.isLoaded("data/pic/clay-"
				+ GameRuntime.currentStage + ".jpg"))
			this.assets.unload("data/pic/clay-"
					+ GameRuntime.currentStage + ".jpg");
		if (this.assets.isLoaded("data/pic/floor-"
				+ GameRuntime.currentStage + ".png"))
			this.assets.unload("data/pic/floor-"
					+ GameRuntime.currentStage + ".png");
		if (this.assets.isLoaded("data/pic/gameUI.atlas"))
			this.assets.unload("data/pic/gameUI.atlas");
		if (this.assets.isLoaded("data/pic/bomb.atlas"))
			this.assets.unload("data/pic/bomb.atlas");
	}

	/**
	 * Queues the three map files of stage n, each under the class whose registered loader parses
	 * it, and skips any that are already loaded.
	 */
	private void loadMap(int n) {
		String path = "data/map/" + n + "/" + n
				+ "_b";
		if (!this.assets.isLoaded(path))
			this.assets.load(path, RoadSection.class);
		path = "data/map/" + n + "/" + n + "_f";
		if (!this.assets.isLoaded(path))
			this.assets.load(path, RoadSurface.class);
		path = "data/map/" + n + "/" + n + "_g";
		if (!this.assets.isLoaded(path))
			this.assets.load(path, RoadBackGround.class);
	}

	/**
	 * Unloads whichever of the three menu images is loaded; loadStage does the same steps inline.
	 */
	private void unloadMenu() {
		if (this.assets.isLoaded("data/pic/menu.atlas"))
			this.assets.unload("data/pic/menu.atlas");
		if (this.assets.isLoaded("data/pic/background1.jpg"))
			this.assets.unload("data/pic/background1.jpg");
		if (this.assets.isLoaded("data/pic/background3.jpg"))
			this.assets.unload("data/pic/background3.jpg");
	}

	/**
	 * Mirrors loadMap: unloads whichever of the three map files of stage n is loaded.
	 */
	private void unloadMap(int n) {
		String path = "data/map/" + n + "/" + n
				+ "_b";
		if (this.assets.isLoaded(path))
			this.assets.unload(path);
		path = "data/map/" + n + "/" + n + "_f";
		if (this.assets.isLoaded(path))
			this.assets.unload(path);
		path = "data/map/" + n + "/" + n + "_g";
		if (this.assets.isLoaded(path))
			this.assets.unload(path);
	}

	public void loadStage(int n) {

		// Only menu.atlas and the two backgrounds are dropped, so load.atlas, the fonts, the
		// sounds and payUI.atlas stay resident during the race.
		if (this.assets.isLoaded("data/pic/menu.atlas"))
			this.assets.unload("data/pic/menu.atlas");
		if (this.assets.isLoaded("data/pic/background1.jpg"))
			this.assets.unload("data/pic/background1.jpg");
		if (this.assets.isLoaded("data/pic/background3.jpg"))
			this.assets.unload("data/pic/background3.jpg");

		if (!this.assets.isLoaded("data/pic/gameUI.atlas",
				TextureAtlas.class))
			this.assets.load("data/pic/gameUI.atlas", TextureAtlas.class);

		if (!this.assets.isLoaded("data/pic/bomb.atlas",
				TextureAtlas.class))
			this.assets.load("data/pic/bomb.atlas", TextureAtlas.class);

		// The map files are checked and queued only when the stage atlas is not yet loaded. If the
		// atlas is already loaded, the map files are not looked at.
		String path = "data/pic/stage" + n + ".atlas";
		if (!this.assets.isLoaded(path)) {
			this.assets.load(path, TextureAtlas.class);
			path = "data/map/" + n + "/" + n
					+ "_b";
			if (!this.assets.isLoaded(path))
				this.assets.load(path, RoadSection.class);
			path = "data/map/" + n + "/" + n
					+ "_f";
			if (!this.assets.isLoaded(path))
				this.assets.load(path, RoadSurface.class);
			path = "data/map/" + n + "/" + n
					+ "_g";
			if (!this.assets.isLoaded(path))
				this.assets.load(path, RoadBackGround.class);
		}
		// Zombie reads these Spriter files and atlases, plus bomb.atlas, when it is constructed,
		// so they must finish loading before any zombie is created.
		if (!this.assets.isLoaded("data/scml/zombie.scml"))
			this.assets.load("data/scml/zombie.scml",
					SCMLReader.class);
		if (!this.assets.isLoaded("data/pic/zombie.atlas"))
			this.assets.load("data/pic/zombie.atlas",
					TextureAtlas.class);

		if (!this.assets.isLoaded("data/scml/boom.scml"))
			this.assets.load("data/scml/boom.scml",
					SCMLReader.class);
		if (!this.assets.isLoaded("data/pic/boom.atlas",
				TextureAtlas.class))
			this.assets.load("data/pic/boom.atlas", TextureAtlas.class);

		if (!this.assets.isLoaded("data/pic/payUI.atlas"))
			this.assets.load("data/pic/payUI.atlas", TextureAtlas.class);


		// These paths take GameRuntime.currentStage, not n. For example, stage 2 gives
		// data/pic/clay-2.jpg and data/pic/floor-2.png, so currentStage must already name the
		// stage being loaded.
		path = "data/pic/clay-"
				+ GameRuntime.currentStage + ".jpg";
		if (!this.assets.isLoaded(path)) {
			this.assets.load(path, Texture.class);
		}
		path = "data/pic/floor-"
				+ GameRuntime.currentStage + ".png";
		if (!this.assets.isLoaded(path)) {
			this.assets.load(path, Texture.class);
		}
	}

	/**
	 * Unloads the race assets of GameRuntime.currentStage, which must still name the stage just
	 * played, and then queues the menu set.
	 */
	public void loadMenu() {

		int n = GameRuntime.currentStage;
		String path = null;

		path = "data/pic/stage" + n + ".atlas";
		if (this.assets.isLoaded(path)) {
			this.assets.unload(path);
			path = "data/map/" + n + "/" + n
					+ "_b";
			if (this.assets.isLoaded(path))
				this.assets.unload(path);
			path = "data/map/" + n + "/" + n
					+ "_f";
			if (this.assets.isLoaded(path))
				this.assets.unload(path);
			path = "data/map/" + n + "/" + n
					+ "_g";
			if (this.assets.isLoaded(path))
				this.assets.unload(path);
		}

		path = "data/pic/clay-"
				+ GameRuntime.currentStage + ".jpg";
		if (this.assets.isLoaded(path))
			this.assets.unload(path);
		path = "data/pic/floor-"
				+ GameRuntime.currentStage + ".png";
		if (this.assets.isLoaded(path))
			this.assets.unload(path);
		if (this.assets.isLoaded("data/pic/gameUI.atlas"))
			this.assets.unload("data/pic/gameUI.atlas");
		if (this.assets.isLoaded("data/pic/bomb.atlas"))
			this.assets.unload("data/pic/bomb.atlas");

		// Every entry of SoundCatalog.soundFiles is queued as a Sound under data/sound/, skipping
		// those already loaded.
		for(int i=0;i<SoundCatalog.soundFiles.length;i++) {
			if(!this.assets.isLoaded("data/sound/"+SoundCatalog.soundFiles[i])) {
				this.assets.load("data/sound/"+SoundCatalog.soundFiles[i], Sound.class);
			}
		}

		if (!this.assets.isLoaded("data/pic/menu.atlas"))
			this.assets.load("data/pic/menu.atlas",
					TextureAtlas.class);

		if (!this.assets.isLoaded("data/pic/menutext.fnt"))
			this.assets.load("data/pic/menutext.fnt", BitmapFont.class,
					new BitmapFontLoader.BitmapFontParameter());

		if (!this.assets.isLoaded("data/pic/pay.fnt"))
			this.assets.load("data/pic/pay.fnt", BitmapFont.class);

		// payUI.atlas is queued by both loadStage and loadMenu and unloaded by neither, so it
		// survives every switch.
		if (!this.assets.isLoaded("data/pic/payUI.atlas"))
			this.assets.load("data/pic/payUI.atlas", TextureAtlas.class);

		if (!this.assets.isLoaded("data/pic/load.atlas"))
			this.assets.load("data/pic/load.atlas",
					TextureAtlas.class);

		if (!this.assets.isLoaded("data/pic/background1.jpg"))
			this.assets.load("data/pic/background1.jpg", Texture.class);
		if (!this.assets.isLoaded("data/pic/background3.jpg"))
			this.assets.load("data/pic/background3.jpg", Texture.class);
	}
}

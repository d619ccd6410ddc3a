/*
 * Shows a progress bar with a moving zombie sprite while the asset manager loads a stage or the
 * menu, then switches screens. startLoad queues the assets for the chosen LoadStage, and render
 * pumps the asset manager each frame. loadPhase counts the frames where update() returns true, so
 * loading is treated as done only on the second one. A menu target then sets up the level view of
 * the menu screen, while a stage target sets the game screen and calls startLevel. readyToSwitch
 * and elapsedTime decide whether the screen also stays up for at least a second.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class LoadingScreen extends AppScreen {
   /**
    * When true, the screen stays up for at least one second even if loading ends sooner; it is set
    * back to true after every switch.
    */
   public static boolean readyToSwitch = true;
   private LoadStage loadTarget;
   private Screen previousScreen;
   private float pendingTime;
   private String pendingLabel;
   private float elapsedTime = 0.0F;
   /**
    * Stays 0 until update() first reports done, becomes 1 then, and 2 on any later report; it goes
    * back to 0 on each switch.
    */
   private int loadPhase = 0;
   private SpriteBatch batch;
   private Sprite zombieSprite;
   private Sprite progressBackground;
   private Sprite progressForeground;

   public LoadingScreen(GameApplication app) {
      super(app);
      this.batch = app.getBatch();
      TextureAtlas textureAtlas = new TextureAtlas(Gdx.files.internal("data/pic/load.atlas"));
      this.zombieSprite = textureAtlas.createSprite("zombie");
      this.progressBackground = textureAtlas.createSprite("progress-bg");
      this.progressForeground = textureAtlas.createSprite("progress-fg");
      // Positions are in the 800 by 480 space set in show; the fill starts 9 units right of and
      // above the background's corner.
      this.progressBackground.setPosition(203.0F, 175.0F);
      this.progressForeground.setPosition(212.0F, 184.0F);
   }

   /**
    * If MD5 is unavailable, the exception is printed and the empty result is returned.
    */
   private static String md5Hash(String val) {
      String result = "";

      try {
         MessageDigest msgDigest = MessageDigest.getInstance("MD5");
         result = new String(msgDigest.digest(val.getBytes()));
      } catch (NoSuchAlgorithmException algException) {
         algException.printStackTrace();
      }

      return result;
   }

   private void setPreviousScreen(Screen screen) {
      this.previousScreen = screen;
   }

   /**
    * Only queues the assets; the loading itself advances in render. Values other than the five
    * listed queue nothing.
    */
   public final void startLoad(LoadStage newStage) {
      this.loadTarget = newStage;
      switch(this.loadTarget) {
      case Load0:
         app.getResources().loadStage(0);
         break;
      case Load1:
         app.getResources().loadStage(1);
         break;
      case Load2:
         app.getResources().loadStage(2);
         break;
      case Load3:
         app.getResources().loadStage(3);
         break;
      case LoadMenu:
         app.getResources().loadMenu();
         break;
      default:
         break;
      }

   }

   public final void hide() {
      Gdx.app.log(this.getClass().getName(), "hide");
      SoundManager.getInstance().disposeMusic();
   }

   public final void pause() {
      Gdx.app.log(this.getClass().getName(), "pause");
   }

   public final void render(float delta) {
      Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
      // The first frame reporting done only moves to phase 1, which draws a full bar; a later
      // report finishes the load.
      if(app.getAssets().update()) {
         if(this.loadPhase == 0) {
            this.loadPhase = 1;
         } else {
            this.loadPhase = 2;
         }
      }

      // With readyToSwitch true and loading done at 0.4 s, the full bar stays up until elapsedTime
      // reaches 1.0.
      boolean loadFinished = this.loadPhase == 2 && (!readyToSwitch || this.elapsedTime >= 1.0F);
      if(loadFinished) {
         Gdx.app.log(this.getClass().getName(), "loadScreen load over: " + this.previousScreen + " " + this.loadTarget);
         readyToSwitch = true;
         this.elapsedTime = 0.0F;
         if(this.loadTarget == LoadStage.LoadMenu) {
            // Both screen fields are cleared before getShopScreen is called. The menu it returns
            // is then set up the way returnToLevel does it: cover removed, level panel and
            // carousel inserted under the cloud layer, input given to its stage, and the daily
            // reward checked.
            app.gameState = null;
            app.shopScreen = null;
            app.setScreen(app.getShopScreen());
            MenuScreen menu = app.getShopScreen();
            menu.coverPanel.remove();
            menu.currentState = MenuState.LEVEL;
            menu.stage.getRoot().addActorAt(menu.getCloudLayerIndex(), menu.levelPanel);
            menu.stage.getRoot().addActorAt(menu.getCloudLayerIndex(), menu.carousel);
            menu.levelPanel.setGlowVisible(false);
            menu.cloudLayer.remove();
            Gdx.input.setInputProcessor(menu.stage);
            menu.checkDailyReward();
         } else {
            // The timestamps only feed the log line, which splits the time spent in setScreen from
            // the time spent in startLevel.
            long startTime = System.currentTimeMillis();
            app.setScreen(app.getGameState());
            long screenSetTime = System.currentTimeMillis();
            app.getGameState().startLevel();
            long levelSetTime = System.currentTimeMillis();
            Gdx.app.log("LoadScreen", "delta create game screen:" + (screenSetTime - startTime) + " setLevelandCar:" + (levelSetTime - screenSetTime));
         }

         // Resetting the phase lets this same screen run another load from the start.
         this.loadPhase = 0;
      } else {
         this.elapsedTime += delta;
         this.batch.begin();
         float loadProgress = app.getAssets().getProgress();
         float displayProgress = 0.0F;
         // Shows at least 5 percent at once and scales real progress by 1.1, capped at 1, so 0.5
         // reads as 0.55 and anything from about 0.91 up reads as full.
         if(loadProgress < 0.05F) {
            displayProgress = 0.05F;
         } else {
            displayProgress = (float)(loadProgress * 1.1);
            if(displayProgress > 1.0F) {
               displayProgress = 1.0F;
            }
         }

         // Phase 1 means the queue already reported done, so the bar is drawn full while waiting
         // for the next report.
         if(this.loadPhase == 1) {
            displayProgress = 1.0F;
         }

         // The bar is drawn in three slices: a fixed 15-pixel left cap, a middle stretched by
         // displayProgress, and a right cap at the end of the fill. With a region width of 330 the
         // middle is 300, and at 0.5 the right cap sits at 377.
         // The background is drawn first, so the fill slices appear over it.
         this.progressBackground.draw(this.batch);
         float fillWidth = (float)(this.progressForeground.getRegionWidth() - 30) * displayProgress;
         this.batch.draw(this.progressForeground.getTexture(), 212.0F, 184.0F, 0.0F, 0.0F, 15.0F, (float)this.progressForeground.getRegionHeight(), 1.0F, 1.0F, 0.0F, this.progressForeground.getRegionX(), this.progressForeground.getRegionY(), 15, this.progressForeground.getRegionHeight(), false, false);
         this.batch.draw(this.progressForeground.getTexture(), 227.0F, 184.0F, 0.0F, 0.0F, (float)(this.progressForeground.getRegionWidth() - 30), (float)this.progressForeground.getRegionHeight(), displayProgress, 1.0F, 0.0F, this.progressForeground.getRegionX() + 15, this.progressForeground.getRegionY(), this.progressForeground.getRegionWidth() - 30, this.progressForeground.getRegionHeight(), false, false);
         this.batch.draw(this.progressForeground.getTexture(), 227.0F + fillWidth, 184.0F, 0.0F, 0.0F, 15.0F, (float)this.progressForeground.getRegionHeight(), 1.0F, 1.0F, 0.0F, this.progressForeground.getRegionX() + this.progressForeground.getRegionWidth() - 15, this.progressForeground.getRegionY(), 15, this.progressForeground.getRegionHeight(), false, false);
         // The sprite's x follows the fill's end; at 0.5 with a region width of 330 it sits at
         // 355.
         this.zombieSprite.setPosition(190.0F + (float)this.progressForeground.getRegionWidth() * displayProgress, 210.0F);
         // The zombie is drawn after the fill slices, so it appears over them.
         this.zombieSprite.draw(this.batch);
         this.batch.end();
      }

   }

   public final void resume() {
      Gdx.app.log(this.getClass().getName(), "resume");
   }

   public final void show() {
      this.elapsedTime = 0.0F;
      // Fixes an 800 by 480 projection, the space the bar and sprite positions use.
      this.batch.getProjectionMatrix().setToOrtho2D(0.0F, 0.0F, 800.0F, 480.0F);
      // Making this screen the input processor stops the previous screen's stage from receiving
      // input during loading.
      Gdx.input.setInputProcessor(this);
      SoundManager.getInstance().playMusic("data/sound/music-load.ogg", true);
   }
}

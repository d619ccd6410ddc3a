/*
 * Runs the main menu on one 800 by 480 stage holding a cover, the level carousel and its panel,
 * the shop, the car panel, the cloud layer and a daily reward dialog. Screen changes share one
 * pattern: input is turned off, the cloud layer is moved to the top and started with
 * resetAndSlide, and an invisible actor runs a sequence. That sequence swaps panels after one
 * slide duration and restores input after a second one. Panels go in at getCloudLayerIndex, which
 * puts them under the clouds. Purchases pay through PayHelper.pay2 or through a panel, chosen by
 * GameConfig.payHintMode.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;
import com.zenvotor.game.plat.IDNPayService.PayPoint;

public final class MenuScreen extends AppScreen {
   private boolean needsRefresh;
   boolean busy;
   private boolean dirty;
   private SpriteBatch batch;
   /**
    * Which panel is on screen; TransitionEndTask reads it to choose between removing the carousel
    * and removing the car panel.
    */
   MenuState currentState = MenuState.COVER;
   int currentLevel = 0;
   private boolean waitingForPurchase = false;
   boolean inputLocked = false;
   private OrthographicCamera camera = new OrthographicCamera(800.0F, 480.0F);
   Stage stage;
   /**
    * Invisible actor whose only job is to run the timed transition sequences.
    */
   private Actor animationTarget;
   CoverPanel coverPanel;
   LevelPanel levelPanel;
   LevelSelectGroup carousel;
   ShopGroup shopGroup;
   CarSelectGroup carPanel;
   CloudLayer cloudLayer;
   private DailyRewardDialog dailyReward;
   private ExitHintGroup exitHint;

   public MenuScreen(GameApplication app) {
      super(app);
      this.camera.position.set(400.0F, 240.0F, 0.0F);
      this.camera.update();
      this.stage = new MenuStage(this, new StretchViewport(800.0F, 480.0F));
      this.animationTarget = new Actor();
      this.coverPanel = new CoverPanel(this);
      this.levelPanel = new LevelPanel(this);
      this.carousel = new LevelSelectGroup(this);
      this.shopGroup = new ShopGroup(this);
      this.carPanel = new CarSelectGroup(this);
      this.cloudLayer = new CloudLayer(this);
      this.dailyReward = new DailyRewardDialog(this);
      this.exitHint = new ExitHintGroup(this);
      this.stage.addActor(this.animationTarget);
      // A loadMode of 0 starts on the cover and reports screen 0 to the ad service. Any other
      // value goes straight to the level view and checks the daily reward.
      if(GameConfig.loadMode == 0) {
         this.stage.addActor(this.coverPanel);
         if(GameApplication.getInstance().getAdService() != null) {
            GameApplication.getInstance().getAdService().onShowScreen(0);
         }
      } else {
         this.stage.getRoot().addActorAt(this.getCloudLayerIndex(), this.levelPanel);
         this.stage.getRoot().addActorAt(this.getCloudLayerIndex(), this.carousel);
         this.checkDailyReward();
      }

   }

   /**
    * Mode 3 pays at once; every other mode first shows a panel that receives the handler.
    */
   private void buyAllLevels(IDNPayHandler handler) {
      if(GameConfig.payHintMode == 3) {
         PayHelper.pay2(PayPoint.unlock_levelall, handler);
      } else {
         this.stage.addActor(new UnlockAllPanel(handler));
      }
   }

   private void buyAllCars(IDNPayHandler handler) {
      if(GameConfig.payHintMode == 3) {
         PayHelper.pay2(PayPoint.unlock_carall, handler);
      } else {
         this.stage.addActor(new UnlockCarPayPanel(handler));
      }
   }

   private void buyItem(PayPoint point, int level, IDNPayHandler handler) {
      if(GameConfig.payHintMode == 3) {
         PayHelper.pay2(point, handler);
      } else {
         this.stage.addActor(new LevelUnlockPanel(point, level, handler));
      }
   }

   /**
    * Clears the purchase wait flag and resets both the carousel and the car selection.
    */
   private void clearState() {
      this.waitingForPurchase = false;
      this.carousel.reset();
      this.carPanel.resetCarSelection();
   }

   private LevelPanel getLevelPanel() {
      return this.levelPanel;
   }

   private ExitHintGroup getExitHint() {
      return this.exitHint;
   }

   private CarSelectGroup getCarPanel() {
      return this.carPanel;
   }

   private boolean isWaitingForPurchase() {
      return this.waitingForPurchase;
   }

   private boolean isAdsReady() {
      return false;
   }

   void openShop() {
      Gdx.app.log(this.getClass().getName(), "toShop");
      // A null processor blocks every tap until the closing task gives input back to the stage.
      Gdx.input.setInputProcessor(null);
      // Removing and then re-adding the cloud layer puts it last among the root's children, so it
      // draws over every panel.
      this.cloudLayer.remove();
      this.stage.addActor(this.cloudLayer);
      this.cloudLayer.resetAndSlide();
      // At one slide duration (0.7 s) TransitionEndTask swaps in the shop; at twice that,
      // CloseOverlayTask removes the clouds and restores input.
      this.animationTarget.addAction(Actions.sequence(Actions.delay(this.cloudLayer.getSlideDuration()), Actions.run(new TransitionEndTask(this)), Actions.delay(this.cloudLayer.getSlideDuration()), Actions.run(new CloseOverlayTask(this))));
   }

   int getCloudLayerIndex() {
      // Searches by identity; if the cloud layer is not attached it returns the child count, so
      // addActorAt then appends.
      int cloudLayerIndex = this.stage.getRoot().getChildren().indexOf(this.cloudLayer, true);
      if(cloudLayerIndex < 0) {
         cloudLayerIndex = this.stage.getRoot().getChildren().size;
      }

      return cloudLayerIndex;
   }

   public final void purchase(PayPoint point, int level, IDNPayHandler handler) {
      // Modes 0 and 2 show a coin purchase panel; the other modes pay at once.
      if(GameConfig.payHintMode == 0 || GameConfig.payHintMode == 2) {
         this.stage.addActor(new CoinPurchasePanel(point, 0, handler));
      } else {
         PayHelper.pay2(point, handler);
      }

   }

   public final void setWaitingForPurchase(boolean waitingForPurchase) {
      this.waitingForPurchase = true;
   }

   /**
    * Same cloud transition as openShop, with LevelSwitchTask at the midpoint and InputRestoreTask
    * at the end.
    */
   public final void openGarage() {
      Gdx.input.setInputProcessor(null);
      this.cloudLayer.remove();
      this.stage.addActor(this.cloudLayer);
      this.cloudLayer.resetAndSlide();
      this.animationTarget.addAction(Actions.sequence(Actions.delay(this.cloudLayer.getSlideDuration()), Actions.run(new LevelSwitchTask(this)), Actions.delay(this.cloudLayer.getSlideDuration()), Actions.run(new InputRestoreTask(this))));
   }

   public final void openLevelsScreen() {
      Gdx.input.setInputProcessor(null);
      this.cloudLayer.remove();
      this.stage.addActor(this.cloudLayer);
      this.cloudLayer.resetAndSlide();
      // Here each run action is wrapped inside its delay instead of following it; LevelStartTask
      // still runs after the first delay and InputResumeTask after the second.
      this.animationTarget.addAction(Actions.sequence(Actions.delay(this.cloudLayer.getSlideDuration(), Actions.run(new LevelStartTask(this))), Actions.delay(this.cloudLayer.getSlideDuration(), Actions.run(new InputResumeTask(this)))));
   }

   public final void openCarScreen() {
      Gdx.input.setInputProcessor(null);
      this.cloudLayer.remove();
      this.stage.addActor(this.cloudLayer);
      this.cloudLayer.resetAndSlide();
      // CoverResetTask runs at the midpoint and ShowInputRunnable at the end.
      this.animationTarget.addAction(Actions.sequence(Actions.delay(this.cloudLayer.getSlideDuration()), Actions.run(new CoverResetTask(this)), Actions.delay(this.cloudLayer.getSlideDuration()), Actions.run(new ShowInputRunnable(this))));
   }

   public final void openShopScreen() {
      Gdx.input.setInputProcessor(null);
      this.cloudLayer.remove();
      this.stage.addActor(this.cloudLayer);
      this.cloudLayer.resetAndSlide();
      // StartGameRunnable runs at the midpoint and RestoreInputRunnable at the end.
      this.animationTarget.addAction(Actions.sequence(Actions.delay(this.cloudLayer.getSlideDuration()), Actions.run(new StartGameRunnable(this)), Actions.delay(this.cloudLayer.getSlideDuration()), Actions.run(new RestoreInputRunnable(this))));
   }

   /**
    * Sets up the level view at once, with no cloud animation, then removes any cloud layer and
    * gives input back to the stage.
    */
   public final void returnToLevel() {
      this.coverPanel.remove();
      this.currentState = MenuState.LEVEL;
      this.stage.getRoot().addActorAt(this.getCloudLayerIndex(), this.levelPanel);
      this.stage.getRoot().addActorAt(this.getCloudLayerIndex(), this.carousel);
      this.levelPanel.setGlowVisible(false);
      this.cloudLayer.remove();
      Gdx.input.setInputProcessor(this.stage);
      this.checkDailyReward();
   }

   public final void closeCarPanel() {
      Gdx.input.setInputProcessor(null);
      this.cloudLayer.remove();
      this.stage.addActor(this.cloudLayer);
      this.cloudLayer.resetAndSlide();
      // ReturnToLevelTask swaps in the carousel at the midpoint, and ResumeMenuTask ends the
      // transition.
      this.animationTarget.addAction(Actions.sequence(Actions.delay(this.cloudLayer.getSlideDuration()), Actions.run(new ReturnToLevelTask(this)), Actions.delay(this.cloudLayer.getSlideDuration()), Actions.run(new ResumeMenuTask(this))));
   }

   /**
    * Days are whole UTC days since the epoch. A new day is recorded only if at least an hour of
    * PayHelper's elapsed realtime has passed since the last bonus; before that the method returns
    * and shows nothing.
    */
   public final void checkDailyReward() {
      int day = 1;
      int lastLogin = SaveData.getLastLogin();
      int today = (int)(System.currentTimeMillis() / 86400000L);
      if(today != lastLogin) {
         long sinceLastBonus = Math.abs(PayHelper.getElapsedRealtime() - SaveData.getLastBonusTime());
         if(sinceLastBonus < 3600000L) {
            return;
         }

         SaveData.saveLastBonusTime(PayHelper.getElapsedRealtime());
         SaveData.setLastLogin(today);
      }

      // lastLogin still holds the previous login day. On the next day the streak count rises, and
      // beyond 5 the dialog falls back to day 1.
      if(today == lastLogin + 1) {
         int logins = SaveData.getLogins();
         ++logins;
         if(logins <= 5) {
            day = logins;
         }

         this.dailyReward.setReward(day, today);
         this.carousel.addActor(this.dailyReward);
         this.dailyReward.showDialog();
      } else if(today > lastLogin + 1) {
         this.dailyReward.setReward(1, today);
         this.carousel.addActor(this.dailyReward);
         this.dailyReward.showDialog();
      }

   }

   public final void hide() {
      SoundManager.getInstance().disposeMusic();
   }

   public final void startLevel() {
      // Copies currentLevel into the shared stage index, then picks the LoadStage whose ordinal
      // equals that level.
      GameRuntime.currentStage = this.currentLevel;
      GameRuntime.resetState();
      app.getLoadingScreen().startLoad(LoadStage.values()[GameRuntime.currentStage]);
      app.setScreen(app.getLoadingScreen());
      if(GameApplication.getInstance().getStatisticService() != null) {
         GameApplication.getInstance().getStatisticService().startLevel("" + GameRuntime.currentStage);
      }

   }

   public final void refreshLevelPanel() {
      this.levelPanel.refreshCoins();
   }

   public final void resetMenu() {
      // Rereads coins and lock states on the panels and hides the sale offer.
      this.levelPanel.refreshCoins();
      this.carousel.refreshLocks();
      this.carPanel.refreshLocks();
      this.levelPanel.hideSale();
   }

   /**
    * When PayHelper reports no next stage, refreshes the menu and marks the sale. Otherwise it
    * sets the source to menu and offers the sale pack, at once in mode 3 or through a SalePanel.
    */
   public final void handleExit() {
      if(!PayHelper.hasNextStage()) {
         this.resetMenu();
         SaveData.setSale();
      } else {
         PayResultHandler3 payResultHandler = new PayResultHandler3(this);
         PayHelper.setSource("menu");
         if(GameConfig.payHintMode == 3) {
            PayHelper.pay2(PayPoint.buy_sale, payResultHandler);
         } else {
            this.stage.addActor(new SalePanel(payResultHandler));
         }
      }

   }

   public final void render(float delta) {
      Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
      // The no-argument act uses the frame time reported by the graphics module, not the delta
      // passed in.
      this.stage.act();
      this.stage.draw();
   }

   public final void show() {
      // Every time the menu is shown, its stage takes input again and the coin count and best
      // scores are reread.
      Gdx.input.setInputProcessor(this.stage);
      SoundManager.getInstance().playMusic("data/sound/music-menu.ogg", true);
      this.levelPanel.refreshCoins();
      this.carousel.refreshBestScores();
   }
}

/*
 * Popup built from scene2d actors: a gray backdrop, a centred outer frame with an inner panel, a
 * title, OK and exit buttons, and a row of brake and gas control tips. The constructor builds the
 * actors, places them within an 800×480 area, then binds the listeners; placement uses the sizes
 * set while building. Both buttons end in close(), which removes the group and runs the optional
 * callback.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;

public final class PopupDialog extends Group {
    private String title;
    private Runnable closeCallback;
    private TextureAtlas atlas;
    private Image background;
    private Image frame;
    private Image innerFrame;
    private Button okButton;
    private Button exitButton;
    private BitmapTextLabel titleText;
    private Image leftArrow;
    private Image brakeTip;
    private Image rightArrow;
    private Image gasTip;
    private float frameWidth = 320.0f;
    private float frameHeight = 200.0f;
    private float sideMargin = 5.0f;
    private float titlePadding = 15.0f;
    private float footerHeight = 50.0f;

    public PopupDialog(String title, Runnable closeCallback) {
        this.title = title;
        this.closeCallback = closeCallback;
        buildWidgets();
        layoutWidgets();
        bindListeners();
    }

    private void buildWidgets() {
        atlas = GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas",
                TextureAtlas.class);
        NinePatch background9 = new NinePatch(atlas.findRegion("frame-bg-gray"), 0, 0, 0, 0);
        // Zero borders and a 1000×600 middle make the backdrop larger than the 800×480 area that
        // layoutWidgets centres on, and it is placed at the origin.
        background9.setMiddleHeight(600.0f);
        background9.setMiddleWidth(1000.0f);
        background = new Image(new NinePatchDrawable(background9));
        // The borders are left 22, right 22, top 23 and bottom 23, so with the 320×200 middle the
        // frame image is 364×246.
        NinePatch frame9 = new NinePatch(atlas.findRegion("frame-bg-outer"), 22, 22, 23, 23);
        frame9.setMiddleHeight(frameHeight);
        frame9.setMiddleWidth(frameWidth);
        frame = new Image(new NinePatchDrawable(frame9));
        NinePatch innerFrame9 = new NinePatch(atlas.findRegion("frame-bg-inner"), 11, 11, 11, 11);
        // The inner panel leaves room for the title padding and the 50-unit footer. Its middle
        // height is 246 − 22 − 15 − 50 = 159, or 181 with its 11-unit borders. Its middle width is
        // 364 − 22 − 10 = 332, or 354 in all.
        innerFrame9.setMiddleHeight(frame.getHeight() - 22.0f - titlePadding - footerHeight);
        innerFrame9.setMiddleWidth(frame.getWidth() - 22.0f - 2 * sideMargin);
        innerFrame = new Image(new NinePatchDrawable(innerFrame9));
        okButton = ButtonFactory.createImageButton(atlas.findRegion("button-ok-up"),
                atlas.findRegion("button-ok-down"));
        exitButton = ButtonFactory.createImageButton(atlas.findRegion("button-exit-up"),
                atlas.findRegion("button-exit-down"));
        // A centred origin makes any scale or rotation action on the frame pivot on its middle.
        frame.setOrigin(frame.getWidth() / 2.0f, frame.getHeight() / 2.0f);
        titleText = new BitmapTextLabel(GameRuntime.fontMedium, title, 1.0f, null);
        TextureAtlas gameAtlas = GameApplication.getInstance().getAssets()
                .get("data/pic/gameUI.atlas", TextureAtlas.class);
        leftArrow = new Image(gameAtlas.findRegion("icon-left-small"));
        leftArrow.setOrigin(Align.center);
        leftArrow.setScale(0.5f);
        // The region is copied before flipping, so the left arrow's atlas region stays unflipped.
        TextureRegion rightRegion = new TextureRegion(gameAtlas.findRegion("icon-left-small"));
        rightRegion.flip(true, false);
        rightArrow = new Image(rightRegion);
        rightArrow.setOrigin(Align.center);
        rightArrow.setScale(0.5f);
        brakeTip = new Image(gameAtlas.findRegion("tips-ctrl-brake"));
        gasTip = new Image(gameAtlas.findRegion("tips-ctrl-gas"));
        // Add order is draw order, so the backdrop is at the back and the tips are on top.
        addActor(background);
        addActor(frame);
        addActor(innerFrame);
        addActor(okButton);
        addActor(exitButton);
        addActor(titleText);
        addActor(leftArrow);
        addActor(brakeTip);
        addActor(rightArrow);
        addActor(gasTip);
    }

    private void layoutWidgets() {
        background.setPosition(0.0f, 0.0f);
        // Centring the 364×246 frame in 800×480 puts it at (218, 117). The 354-wide inner panel
        // then sits at (223, 167), 50 units up to leave the footer.
        frame.setPosition((800.0f - frame.getWidth()) / 2.0f, (480.0f - frame.getHeight()) / 2.0f);
        innerFrame.setPosition(frame.getX() + (frame.getWidth() - innerFrame.getWidth()) / 2.0f,
                frame.getY() + footerHeight);
        // The exit button overlaps the frame's top-right corner, 30 in from the right edge and 20
        // below the top.
        exitButton.setPosition(frame.getX() + frame.getWidth() - 30.0f, frame.getY() + frame.getHeight() - 20.0f);
        // The OK button is centred both ways within the 50-unit footer strip at the frame's
        // bottom.
        okButton.setPosition(frame.getX() + (frame.getWidth() - okButton.getWidth()) / 2.0f,
                (footerHeight - okButton.getHeight()) / 2.0f + frame.getY());
        titleText.setPosition(frame.getX() + frame.getWidth() / 2.0f - titleText.getBounds().width / 2.0f,
                frame.getY() + frame.getHeight() / 2.0f + titleText.getBounds().height + 30.0f);
        // The arrows and tips are chained left to right, each starting 10 units left of the
        // previous actor's unscaled right edge. The arrows sit 10 below the inner panel's bottom
        // and the tips 10 above it.
        leftArrow.setPosition(innerFrame.getX() - 10.0f, innerFrame.getY() - 10.0f);
        brakeTip.setPosition(leftArrow.getRight() - 10.0f, innerFrame.getY() + 10.0f);
        rightArrow.setPosition(brakeTip.getRight() - 10.0f, innerFrame.getY() - 10.0f);
        gasTip.setPosition(rightArrow.getRight() - 10.0f, innerFrame.getY() + 10.0f);
    }

    private void bindListeners() {
        okButton.addListener(new DialogCloseListener(this));
        exitButton.addListener(new DialogExitListener(this));
    }

    public final void close() {
        remove();
        if (closeCallback != null) {
            closeCallback.run();
        }
    }
}

/*
 * Group that frames a snapshot of the play area for the revive dialog, with a rotated new-record
 * badge. captureScreen reads a window-scaled rectangle of the framebuffer into the dialog's
 * snapshotPixmap, wraps it in a flipped texture region and inserts it as an image just above the
 * background, replacing any earlier screenshot. saveScreenshot writes that shared pixmap to the
 * local file current.cim, and loadSavedScreenshot reads it back and builds the same image. Each
 * new capture or load frees the previous pixmap. playAnimation shrinks the badge back into place
 * and plays a sound when it lands.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.ScreenUtils;

final class DeathPanel extends Group {
    /**
     * Capture size in pixels on an 800x480 screen; captureScreen scales it to the real window
     * size.
     */
    private static int DEFAULT_WIDTH = 200;
    private static int DEFAULT_HEIGHT = 200;
    /**
     * Size, in local units, that the screenshot is scaled to fill inside the frame, whatever the
     * capture size.
     */
    private static float FRAME_HEIGHT = 188.0f;
    private static float FRAME_WIDTH = 166.0f;
    /**
     * Seconds for the badge to shrink and slide home; also the delay before the landing sound.
     */
    private float animDuration;
    /** Frame background image. */
    Image frameBg;
    /** Upper label image. */
    private Image titleLabelTop;
    /** Frame foreground overlay image. */
    private Image frameFg;
    /** Lower label image. */
    private Image titleLabelBottom;
    /** Screenshot shown inside the frame. */
    Image screenshot;
    /** New-record badge image. */
    Image newRecordImage;
    /** Owner handler dialog. */
    final ReviveDialog owner;
    /** Width of the captured frame. */
    int captureWidth = 0;
    /** Height of the captured frame. */
    int captureHeight = 0;

    /** Build the death panel. */
    public DeathPanel(ReviveDialog dialog) {
        super();
        
        this.owner = dialog;
        
        frameBg = new Image(dialog.gameAtlas.findRegion("frame-bg-die-small"));
        animDuration = 0.5F;
        frameBg.setPosition(0, 0);
        
        titleLabelTop = new Image(dialog.gameAtlas.findRegion("label-text-die"));
        titleLabelTop.setPosition((frameBg.getWidth() - titleLabelTop.getWidth()) / 2, 80);
        
        frameFg = new Image(dialog.gameAtlas.findRegion("frame-fg-die-small"));
        frameFg.setPosition(12, 59);
        
        titleLabelBottom = new Image(dialog.gameAtlas.findRegion("label-text-die"));
        titleLabelBottom.setPosition((frameBg.getWidth() - titleLabelBottom.getWidth()) / 2, 0);
        
        newRecordImage = new Image(dialog.gameAtlas.findRegion("new_record"));
        // Resting place of the badge, rotated 45 degrees about its centre; playAnimation always
        // tweens back to exactly (-50, 190).
        newRecordImage.setPosition(-50, 190);
        newRecordImage.setOrigin(newRecordImage.getWidth() / 2, newRecordImage.getHeight() / 2);
        newRecordImage.setRotation(45);
        
        // Child order sets draw order: background, foreground overlay, lower label, badge.
        addActor(frameBg);
        addActor(frameFg);
        addActor(titleLabelBottom);
        addActor(newRecordImage);
    }
    
    /** Play the new-record animation. */
    public final void playAnimation() {
        newRecordImage.setVisible(true);
        // From rest the badge starts at (-30, 140), 20 right and 50 below, and at triple size from
        // scale 1 (scaleBy adds 2). The tweens then return it to (-50, 190) at scale 1.
        newRecordImage.moveBy(20, -50);
        newRecordImage.scaleBy(2);
        
        // The delay runs alongside the tweens, so DelayedResumeAction fires as they finish.
        newRecordImage.addAction(Actions.parallel(Actions.scaleTo(1, 1, animDuration, Interpolation.sineIn), Actions
                .moveTo(-50, 190, animDuration, Interpolation.sineIn), Actions.delay(animDuration,
                new DelayedResumeAction(this))));
    }
    
    /** Capture the current screen as the death-panel snapshot. */
    public final void captureScreen() {
        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();
        
        Gdx.app.log(getClass().getName(), "w: " + w + " h: " + h);
        
        // Capture size follows the window: 1600x960 gives 400x400 and 800x480 gives 200x200.
        captureWidth = (int) (DEFAULT_WIDTH * w / 800);
        captureHeight = (int) (DEFAULT_HEIGHT * h / 480);
        
        Gdx.app.log(getClass().getName(), "capW: " + captureWidth + " capH: " + captureHeight);
        
        // Capture origin scales (100, 70) the same way, e.g. (200, 140) on 1600x960; this reads
        // whatever is currently in the framebuffer.
        // The previous capture's pixmap is freed before a new one replaces it.
        if (owner.snapshotPixmap != null) {
            owner.snapshotPixmap.dispose();
        }
        owner.snapshotPixmap = ScreenUtils.getFrameBufferPixmap((int) (w * 100 / 800), (int) (h * 70 / 480),
                captureWidth, captureHeight);
        
        if (owner.snapshotPixmap != null) {
            Gdx.app.log(getClass().getName(), "pixW: " + owner.snapshotPixmap.getWidth() + " pixH: "
                    + owner.snapshotPixmap.getHeight());
            
            Texture snapshot = new Texture(owner.snapshotPixmap);
            // Linear filtering smooths the downscale, e.g. from 400 pixels to 166.
            snapshot.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            
            TextureRegion region = new TextureRegion(snapshot, 0, 0, captureWidth, captureHeight);
            // glReadPixels returns rows bottom-up, so the region is flipped vertically to show
            // upright.
            region.flip(false, true);
            
            // Only one screenshot actor is kept in the group; an earlier one is detached, and its
            // texture freed, before the new one is added.
            if (screenshot != null) {
                screenshot.remove();
                ((TextureRegionDrawable) screenshot.getDrawable()).getRegion().getTexture().dispose();
            }
            
            screenshot = new Image(region);
            
            screenshot.setOrigin(0, 0);
            // Scaling from origin (0, 0) makes the image 166 by 188 local units on any screen,
            // e.g. 166/400 = 0.415 by 188/400 = 0.47 for a 400x400 capture.
            screenshot.setScaleX(FRAME_WIDTH / captureWidth);
            screenshot.setScaleY(FRAME_HEIGHT / captureHeight);
            
            screenshot.setPosition(23, 63);
            // Inserting right after frameBg puts the screenshot under frameFg, the label and the
            // badge, which were added later.
            addActorAfter(frameBg, screenshot);
        }
    }
    
    /** Load the previously saved death-panel screenshot. */
    public final void loadSavedScreenshot() {
        // Reads the pixmap written by saveScreenshot from local storage, freeing the current one
        // first.
        FileHandle file = Gdx.files.local("current.cim");
        if (owner.snapshotPixmap != null) {
            owner.snapshotPixmap.dispose();
        }
        owner.snapshotPixmap = PixmapIO.readCIM(file);
        
        if (owner.snapshotPixmap != null) {
            
            Texture snapshot = new Texture(owner.snapshotPixmap);
            
            // The region size comes from captureWidth and captureHeight of the last capture, not
            // from the loaded pixmap.
            TextureRegion region = new TextureRegion(snapshot, 0, 0, captureWidth, captureHeight);
            region.flip(false, true);
            
            if (screenshot != null) {
                screenshot.remove();
                ((TextureRegionDrawable) screenshot.getDrawable()).getRegion().getTexture().dispose();
            }
            
            screenshot = new Image(region);
            
            screenshot.setOrigin(0, 0);
            screenshot.setScaleX(FRAME_WIDTH / captureWidth);
            screenshot.setScaleY(FRAME_HEIGHT / captureHeight);
            
            screenshot.setPosition(23, 63);
            addActorAfter(frameBg, screenshot);
        }
    }
    
    /** Save the current death-panel screenshot for later viewing. */
    public final void saveScreenshot() {
        FileHandle file = Gdx.files.local("current.cim");
        // Writes the shared snapshot pixmap to current.cim; any exception is printed and ignored,
        // leaving the panel unchanged.
        try {
            PixmapIO.writeCIM(file, owner.snapshotPixmap);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}

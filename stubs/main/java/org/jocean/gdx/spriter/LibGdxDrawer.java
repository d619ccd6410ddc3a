package org.jocean.gdx.spriter;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.brashmonkey.spriter.Drawer;
import com.brashmonkey.spriter.Loader;
import com.brashmonkey.spriter.Timeline;

/**
 * Small working replacement for the libGDX Spriter drawer (outside code that no registry serves),
 * written from its caller Zombie: a Spriter Drawer that draws each object's sprite with a Batch
 * that is already begun, at the object's position, pivot, angle, scale and alpha. The debug
 * shapes (lines, rectangles, circles) go to the ShapeRenderer, or nowhere when it is null.
 */
public class LibGdxDrawer extends Drawer<Sprite> {
	private final Batch batch;
	private final ShapeRenderer renderer;

	public LibGdxDrawer(Loader<Sprite> loader, Batch batch, ShapeRenderer renderer) {
		super(loader);
		this.batch = batch;
		this.renderer = renderer;
	}

	@Override
	public void setColor(float r, float g, float b, float a) {
		if (renderer != null) renderer.setColor(r, g, b, a);
	}

	@Override
	public void line(float x1, float y1, float x2, float y2) {
		if (renderer != null) renderer.line(x1, y1, x2, y2);
	}

	@Override
	public void rectangle(float x, float y, float width, float height) {
		if (renderer != null) renderer.rect(x, y, width, height);
	}

	@Override
	public void circle(float x, float y, float radius) {
		if (renderer != null) renderer.circle(x, y, radius);
	}

	@Override
	public void draw(Timeline.Key.Object object) {
		Sprite sprite = loader.get(object.ref);
		if (sprite == null) return;
		float pivotX = sprite.getWidth() * object.pivot.x;
		float pivotY = sprite.getHeight() * object.pivot.y;
		sprite.setPosition(object.position.x - pivotX, object.position.y - pivotY);
		sprite.setOrigin(pivotX, pivotY);
		sprite.setRotation(object.angle);
		sprite.setScale(object.scale.x, object.scale.y);
		sprite.setAlpha(object.alpha);
		sprite.draw(batch);
	}
}

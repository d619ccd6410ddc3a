/*
 * Actor for a fixed piece of ground: the constructor adds a static seven-sided Box2D body to
 * GameScreen.world and loads the "block" image from the current stage's atlas. The body and the
 * image are independent, and draw renders only the image at the spot set by positionImage,
 * ignoring the actor's own position. destroyBody removes the body from the world and must run at
 * most once.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class GroundBlock extends Actor{
	private Body
		body;
	private TextureAtlas 
		atlas;
	private Image
		image;
	public GroundBlock(){
		BodyDef groundDef = new BodyDef();
		groundDef.type = BodyDef.BodyType.StaticBody;
		groundDef.awake = false;
		groundDef.allowSleep = true;
		groundDef.position.set(-7f,0f);

		body = GameScreen.world.createBody(groundDef);

		FixtureDef fixtureDef = new FixtureDef();
		PolygonShape shape = new PolygonShape();
		float [] vertices = {-54.8082f, 78.4948f, -96.3698f, 19.9693f, -86.6155f, -16.503f, -39.1166f, 
		-89.8719f, 56.3054f, -80.9659f, 97.8669f, 13.6079f, 50.7921f,81.8876f};
		// Divides every coordinate by 100, the same scale RacingCar uses between body positions
		// and sprite pixels.
		for(int i =  0; i < vertices.length; i++) vertices[i] /=100f;

		shape.set(vertices);
		fixtureDef.shape =shape;
		fixtureDef.filter.categoryBits = 4;
		// The block is in category 4, and a mask of -1 sets every bit, so it collides with all
		// categories.
		fixtureDef.filter.maskBits = -1;
		body.createFixture(fixtureDef);
		// createFixture copies the shape into the fixture, so the shape can be disposed here.
		shape.dispose();
		body.setUserData(1048576);
		body.getFixtureList().get(0).setUserData(1048576);
		// Stage 2, for example, loads data/pic/stage2.atlas, and that atlas must already be loaded
		// in the asset manager.
		atlas = GameApplication.getInstance().getAssets().get(
			"data/pic/stage"+GameRuntime.currentStage+".atlas", TextureAtlas.class);
		image = new Image(atlas.findRegion("block"));
	}

	private void reloadImage(){
		// Replaces the image with a new one from the current stage's atlas; positionImage has to
		// follow, because a new Image starts at 0,0.
		atlas = GameApplication.getInstance().getAssets().get(
			"data/pic/stage"+GameRuntime.currentStage+".atlas", TextureAtlas.class);
		image = new Image(atlas.findRegion("block"));
	}

	public void destroyBody(){
		GameScreen.world.destroyBody(body);
	}

	public void positionImage(){
		// Centres the image on -300,240, so a 200 by 100 image goes to -400,190.
		image.setPosition(-300f-image.getWidth()/2f,240f-image.getHeight()/2f);
	}

	@Override
	public void draw(Batch batch,float parentAlpha){
		image.draw(batch,parentAlpha);
	}
	
}

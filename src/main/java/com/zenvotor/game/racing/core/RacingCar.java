/*
 * Builds a drivable vehicle by loading a RUBE scene into GameScreen.world, tagging its bodies and
 * fixtures with the owning RacingVehicle and numeric codes, and binding atlas sprites to scene
 * bodies. Each update copies body positions and angles onto the sprites, animates the fire sprite
 * from boostTimer and pushes the car while nitroTimer runs, and draw then renders the sprites in
 * render order. Input calls brake and accelerate, which step the wheel bodies' spin toward limits
 * set by the scene's engine value. dispose destroys every scene body and nulls the body fields, so
 * the accessors and driving methods must not be called afterwards.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap.Entry;
import com.gushikustudios.rube.RubeScene;
import com.gushikustudios.rube.loader.RubeSceneLoader;
import com.gushikustudios.rube.loader.serializers.utils.RubeImage;

import java.util.Iterator;

public final class RacingCar{
	private static final String
		BLOOD_NAME="blood",FIRE_NAME="fire", SCENE_PATH="data/scene/",
		BODY_NAME="body",FRONT_NAME="front",BACK_NAME="back",
		FRONT_WHEEL_NAME="frontwheel",BACK_WHEEL_NAME="backwheel",
		DRIVER_NAME="driver", HEAD_REVOLUTE_NAME="headrevolute";

	/**
	 * The constructor finds these bodies by name; fireBody stays null when the scene has no body
	 * named "fire".
	 */
	public Body 
		chassis=null,frontBody=null, backBody=null,fireBody=null;
	
	public WheelJoint 
		frontWheel=null, backWheel=null;
	
	private Array<Body>
		drivers=null;
	
	public RevoluteJoint
		headJoint=null;
	
	private boolean active;
	
	public Array<Entry<Sprite,RubeImage>>
		sprites=null;	
	
	private Body
		spare;
	
	private RubeScene
		scene=null;

	public float enginePower,
		fuel,
		friction,
		gravity;
	/**
	 * Comes from the custom property "wd"; only the value 4 makes brake and accelerate drive the
	 * back wheel as well.
	 */
	public int wheelDrive;
		
	/**
	 * boostTimer is -1 while the flame is off and counts up from 0 after resetTimer; nitroTimer
	 * counts down from activateBoost and applies the nitro push while it is above 0.
	 */
	public float boostTimer,nitroTimer;

	public RacingCar(RacingVehicle vehicle, String car,String driver, String atlasName){
		//LOAD SCENE
		this.enginePower = 0f;
		// These defaults are replaced by the chassis custom properties read at the end of the
		// constructor.
		this.fuel = 0f;
		this.friction = 1f;
		this.wheelDrive= 2;
		this.gravity = 1f;
		this.boostTimer=-1f;
		this.nitroTimer=0f;
		// The scene file is data/scene/<car>_<driver>.json; car "1" with driver "boy" loads
		// data/scene/1_boy.json.
		this.scene=new RubeSceneLoader(GameScreen.world).addScene(Gdx.files.internal
			(SCENE_PATH+car+"_"+driver+".json"));
		//GET BODY
		chassis = scene.getNamed(Body.class, BODY_NAME).get(0);
		frontBody = scene.getNamed(Body.class, FRONT_NAME).get(0);
		backBody = scene.getNamed(Body.class, BACK_NAME).get(0);
		// Only the fire body is optional; without it fireBody stays null, and because every sprite
		// entry has a body, the flame branch in update never matches.
		Array<Body> fireBodies = scene.getNamed(Body.class, FIRE_NAME);
		if(fireBodies!=null && fireBodies.size>0){
			fireBody = fireBodies.get(0);
		}
		//GET JOINTS
		frontWheel = (WheelJoint)scene.getNamed(Joint.class, FRONT_WHEEL_NAME).get(0);
		backWheel = (WheelJoint)scene.getNamed(Joint.class, BACK_WHEEL_NAME).get(0);
		drivers = scene.getNamed(Body.class, DRIVER_NAME);		
		headJoint = (RevoluteJoint)scene.getNamed(Joint.class, HEAD_REVOLUTE_NAME).get(0);
		//LOAD SPRITES FROM TEXTURE ATLAS
		TextureAtlas atlas =GameApplication.getInstance().getAssets().get(atlasName,
			TextureAtlas.class);
		sprites = new Array();
		Iterator<RubeImage> iterator = scene.getImages().iterator();
		Array.ArrayIterator<Entry<Sprite,RubeImage>> it;
		while(iterator.hasNext()) {
			RubeImage image = iterator.next();
			if(image.name!=null){
				Sprite sprite = atlas.createSprite(image.name);
				// An image is skipped when its atlas region is missing or when it has no body, so
				// every entry holds both a sprite and a body for update to read.
				if(sprite!=null && image.body==null)continue;
				if(sprite!=null){
					// keep sprites sorted by render order
					int index=0;
					// Scans to the first entry whose renderOrder is not lower and inserts before
					// it. With orders 1 and 3 present, a new 2 lands at index 1, and a new image
					// goes ahead of earlier ones that share its order.
					for(it=sprites.iterator();index<sprites.size;){
						if(it.next().value.renderOrder<image.renderOrder){
							index++;
							continue;
						}
						break;
					}
					Entry entry= new Entry();
					entry.key = sprite;
					entry.value = image;
					sprites.insert(index,entry);
				}
			}
		}
		//SET BODY ATTRIBUTES
		for (Fixture iter : chassis.getFixtureList()) 
			iter.setUserData(65539);
		frontBody.getFixtureList().get(0).setUserData(65537);
		backBody.getFixtureList().get(0).setUserData(65538);
		//SET BODY DATA
		chassis.setUserData(vehicle);
		// The chassis, both wheel bodies and every driver body carry the same RacingVehicle as
		// user data.
		frontBody.setUserData(vehicle);
		backBody.setUserData(vehicle);
		for(Body iter : drivers){
			iter.setUserData(vehicle);
			iter.getFixtureList().get(0).setUserData(4194305);
		}
		//GET CUSTOM PROPERTIES
		this.enginePower = (Float)scene.getCustom(chassis, "engine");	
		this.fuel = (Float)scene.getCustom(chassis, "fuel");
		this.wheelDrive = (Integer)scene.getCustom(chassis, "wd");
		this.friction = (Float)scene.getCustom(chassis, "friction");
		this.gravity = (Float)scene.getCustom(chassis, "gravity");
	}

	public Vector2 getPosition(){
		return chassis.getPosition();
	}

	public static void reset(){
	}

	public void update(float delta){
		// While paused, both timers stop and the sprites keep their last placement.
		if(GameScreen.paused)return;
		if(boostTimer>=0f)
			boostTimer+=delta;
		if(sprites!=null){
			Array.ArrayIterator<Entry<Sprite,RubeImage>> it;
			for(it =sprites.iterator();it.hasNext();){
				Entry<Sprite,RubeImage> entry =it.next();
				// Body coordinates are multiplied by 100 and offset by 400,240, and the sprite is
				// centred on that point; the angle is converted from radians to degrees.
				entry.key.setPosition(
					400f+entry.value.body.getPosition().x*100f-entry.key.getWidth()/2f, 
					240f+entry.value.body.getPosition().y*100f-entry.key.getHeight()/2f);
				entry.key.setRotation(entry.value.body.getAngle()*57.295784f);
				if(entry.value.body == fireBody){
					// The flame grows, holds and shrinks over 1.5 s of timer: 0.25 gives scale
					// 0.5, 0.75 gives 1 and 1.25 gives 0.5.
					if(boostTimer>=0f && boostTimer<=1.5){
						float scale = boostTimer;
						if(boostTimer<0.5)
							scale = 2f*boostTimer;
						else if (boostTimer<1)
							scale = 1f;
						else if(boostTimer<=1.5)
							scale = 2*(1.5f-boostTimer);
						// Because h*h/4 binds first, the shift is sqrt(w² + h²/4) × (1 − scale),
						// taken along the body's angle. For w 40, h 20 and scale 0.5 that is
						// sqrt(1700)/2, about 20.6; at full scale the shift is 0.
						double distance =  Math.sqrt(
									entry.key.getWidth()*
									entry.key.getWidth()+
									entry.key.getHeight()*
									entry.key.getHeight()/4f)*(1-scale);
						entry.key.setScale(scale);
						entry.key.translate(
							(float)(Math.cos(entry.value.body.getAngle())*distance), 
							(float)(Math.sin(entry.value.body.getAngle())*distance));
					}
					else{
						// Also runs each frame while the timer is -1, which keeps the flame at
						// scale 0 until resetTimer starts a new cycle.
						boostTimer=-1f;
						entry.key.setScale(0f);
					}
				}
			}
		}
		if(nitroTimer>0){
			nitroTimer-=delta;
			// Both wheel spins are set rather than added to, and the forward push is runSpeed
			// times the summed mass of the chassis and both wheel bodies, applied along the
			// chassis angle.
			backBody.setAngularVelocity(-GameConfig.jumpSpeed*this.enginePower);
			frontBody.setAngularVelocity(-GameConfig.jumpSpeed*this.enginePower);
			float force =  GameConfig.runSpeed*(chassis.getMass()+backBody.getMass()+frontBody.getMass());
			chassis.applyForceToCenter(force*(float)Math.cos(chassis.getAngle()),
				force*(float)Math.sin(chassis.getAngle()), true);
		}
	}

	public void translate(Vector2 offset){
		// Moves every body in the scene by offset and keeps each angle; setTransform leaves
		// velocities unchanged.
		Array<Body> bodies = scene.getBodies();
		Iterator<Body> iterator = bodies.iterator();
		while(iterator.hasNext()){
			Body body = iterator.next();
			body.setTransform(body.getPosition().x + offset.x, body.getPosition().y+offset.y,body.getAngle());
		}
	}

	//All draw actions...
	public void draw(Batch batch){		
		if(sprites!=null){
			for(Iterator<Entry<Sprite,RubeImage>> it =sprites.iterator();it.hasNext();){
				Entry<Sprite,RubeImage> entry =it.next();
				entry.key.draw(batch);
			}
		}
	}

	public float getAngle(){
		return chassis.getAngle();
	}

	public float getBackWheelAngularVelocity(){
		return this.backBody.getAngularVelocity();
	}

	public float getFrontWheelAngularVelocity(){
		return this.frontBody.getAngularVelocity();
	}

	public float getSpeed(){
		// Only the horizontal component, so a car falling straight down reports 0.
		return this.chassis.getLinearVelocity().x;
	}
	
	private float getAngularVelocity(){
		return this.chassis.getAngularVelocity();
	}

	public void setAngularVelocity(float value){
		this.chassis.setAngularVelocity(value);
	}

	public void dispose(){
		// Destroys the bodies through the scene's own world, then clears the scene and nulls it,
		// so a second dispose skips this block.
		if(scene!=null){
			Array<Body> bodies = scene.getBodies();
			Iterator<Body> iter = bodies.iterator();
			while(iter.hasNext()){
				Body body = iter.next();
				scene.getWorld().destroyBody(body);
			}
			scene.clear();
			scene = null;
		}
		if(sprites!=null)
		sprites.clear();
		sprites = null;
		chassis =  null;
		backBody = null;
		frontBody = null;
	}

	public void brake(){
		float backVel = backBody.getAngularVelocity();
		float frontVel = frontBody.getAngularVelocity();		 	
		// The spin limit is multiplied by GameConfig.maxCars while the speed slot is active.
		// Positive spin is first cut to 0, and the locals are zeroed with it.
		float speedFactor =  ItemSlots.speedSlot.active?GameConfig.maxCars:1;
		if(backVel > 0) { 
			backVel = 0; 
			backBody.setAngularVelocity(backVel);
		}
		if(frontVel > 0) { 
			frontVel = 0; 
			frontBody.setAngularVelocity(frontVel);
		}
		// Each call lowers the front spin by 5 while it is above the negative limit, so it can end
		// up to 5 past the limit. With enginePower 20 and a factor of 1, -18 becomes -23. The back
		// wheel follows only when wheelDrive is 4.
		if(frontVel>-this.enginePower*speedFactor)
			frontBody.setAngularVelocity(frontVel-5f);
		if(this.wheelDrive==4 && backVel>-this.enginePower*speedFactor)
			backBody.setAngularVelocity(backVel-5f);
	}

	public void accelerate(){
		float backVel = backBody.getAngularVelocity();
		float frontVel = frontBody.getAngularVelocity();		 	
		// Unlike brake, the locals keep their negative values after the reset, so the step starts
		// from them: a front spin of -3 with enginePower 20 is set to 0 and then to 2.
		if(backVel < 0) { 
			backBody.setAngularVelocity(0);
		}
		if(frontVel < 0) { 
			frontBody.setAngularVelocity(0);
		}
		// Each call adds 5 while the spin is below enginePower, so it can overshoot by up to 5;
		// the back wheel is driven only when wheelDrive is 4.
		if(frontVel < this.enginePower)
			frontBody.setAngularVelocity(frontVel+5f);
		if(this.wheelDrive==4 && backVel < this.enginePower)
			backBody.setAngularVelocity(backVel+5f);
	}
	
	public void disableSuspension(){
		headJoint.enableLimit(false);
		frontWheel.setSpringDampingRatio(0f);
		frontWheel.setSpringFrequencyHz(0f);
		backWheel.setSpringDampingRatio(0f);
		backWheel.setSpringFrequencyHz(0f);
	}
	
	public void resetTimer(){
		// Restarts the flame cycle from scale 0 even when one is already running, and plays sound
		// 12.
		boostTimer=0f;
		SoundManager.getInstance().playSound(12);
	}
	
	public void activateBoost(){
		// The nitro push lasts GameConfig.bonusGold seconds of unpaused update time, and
		// isBoosting reports true until it runs out.
		this.nitroTimer = GameConfig.bonusGold;
	}
	
	public boolean isBoosting(){
		return nitroTimer>0f;
	}
}

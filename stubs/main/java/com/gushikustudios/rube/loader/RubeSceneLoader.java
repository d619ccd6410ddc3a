/*
 * Builds one scene in the World in a fixed order: bodies first, kept in file order so that the
 * bodyA, bodyB and image body indices can refer to them, then joints, then images. Each item's
 * name and custom properties go into the RubeScene as the item is created.
 */
package com.gushikustudios.rube.loader;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.badlogic.gdx.physics.box2d.joints.WheelJointDef;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.gushikustudios.rube.RubeScene;
import com.gushikustudios.rube.loader.serializers.utils.RubeImage;

/**
 * Small working replacement for the RUBE scene loader (outside code that no registry serves),
 * written from its caller RacingCar and the RUBE JSON format: reads a scene file with libGDX's
 * JsonReader and builds its bodies, fixtures (circle, polygon, chain, loop), joints (revolute,
 * wheel, weld), images, names and custom properties in the given World. The file's
 * world settings (gravity, iterations...) are ignored. Body and fixture userData stay null.
 */
public class RubeSceneLoader {
	private final World world;

	public RubeSceneLoader(World world) {
		this.world = world;
	}

	public RubeScene addScene(FileHandle file) {
		RubeScene scene = new RubeScene(world);
		JsonValue root = new JsonReader().parse(file);
		Array<Body> fileBodies = new Array<Body>();
		JsonValue list = root.get("body");
		if (list != null) {
			for (JsonValue json = list.child; json != null; json = json.next) {
				Body body = readBody(scene, json);
				fileBodies.add(body);
			}
		}
		list = root.get("joint");
		if (list != null) {
			for (JsonValue json = list.child; json != null; json = json.next)
				readJoint(scene, json, fileBodies);
		}
		list = root.get("image");
		if (list != null) {
			for (JsonValue json = list.child; json != null; json = json.next) {
				RubeImage image = new RubeImage();
				image.name = json.getString("name", null);
				int index = json.getInt("body", -1);
				image.body = index < 0 ? null : fileBodies.get(index);
				image.renderOrder = json.getInt("renderOrder", 0);
				scene.getImages().add(image);
				name(scene, RubeImage.class, json, image);
			}
		}
		return scene;
	}

	private Body readBody(RubeScene scene, JsonValue json) {
		BodyDef def = new BodyDef();
		int type = json.getInt("type", 0);
		def.type = type == 2 ? BodyDef.BodyType.DynamicBody
			: type == 1 ? BodyDef.BodyType.KinematicBody : BodyDef.BodyType.StaticBody;
		def.position.set(vec2(json, "position"));
		def.angle = number(json, "angle", 0f);
		def.linearVelocity.set(vec2(json, "linearVelocity"));
		def.angularVelocity = number(json, "angularVelocity", 0f);
		def.linearDamping = number(json, "linearDamping", 0f);
		def.angularDamping = number(json, "angularDamping", 0f);
		def.gravityScale = number(json, "gravityScale", 1f);
		def.awake = json.getBoolean("awake", true);
		def.bullet = json.getBoolean("bullet", false);
		def.fixedRotation = json.getBoolean("fixedRotation", false);
		Body body = world.createBody(def);
		scene.getBodies().add(body);
		name(scene, Body.class, json, body);

		JsonValue list = json.get("fixture");
		if (list != null) {
			for (JsonValue fixture = list.child; fixture != null; fixture = fixture.next)
				readFixture(scene, body, fixture);
		}
		if (json.has("massData-mass")) {
			MassData mass = new MassData();
			mass.mass = number(json, "massData-mass", 0f);
			mass.center.set(vec2(json, "massData-center"));
			mass.I = number(json, "massData-I", 0f);
			body.setMassData(mass);
		}
		return body;
	}

	private void readFixture(RubeScene scene, Body body, JsonValue json) {
		FixtureDef def = new FixtureDef();
		def.density = number(json, "density", 0f);
		def.friction = number(json, "friction", 0.2f);
		def.restitution = number(json, "restitution", 0f);
		def.isSensor = json.getBoolean("sensor", false);
		def.filter.categoryBits = (short)json.getInt("filter-categoryBits", 1);
		def.filter.maskBits = (short)json.getInt("filter-maskBits", 65535);
		def.filter.groupIndex = (short)json.getInt("filter-groupIndex", 0);

		Shape shape = null;
		JsonValue value;
		if ((value = json.get("circle")) != null) {
			CircleShape circle = new CircleShape();
			circle.setPosition(vec2(value, "center"));
			circle.setRadius(number(value, "radius", 0f));
			shape = circle;
		} else if ((value = json.get("polygon")) != null) {
			PolygonShape polygon = new PolygonShape();
			polygon.set(vertices(value));
			shape = polygon;
		} else if ((value = json.get("loop")) != null) {
			ChainShape loop = new ChainShape();
			loop.createLoop(vertices(value));
			shape = loop;
		} else if ((value = json.get("chain")) != null) {
			Vector2[] points = vertices(value);
			if (points.length == 2) {
				EdgeShape edge = new EdgeShape();
				edge.set(points[0], points[1]);
				shape = edge;
			} else {
				ChainShape chain = new ChainShape();
				chain.createChain(points);
				if (value.getBoolean("hasPrevVertex", false))
					chain.setPrevVertex(vec2(value, "prevVertex"));
				if (value.getBoolean("hasNextVertex", false))
					chain.setNextVertex(vec2(value, "nextVertex"));
				shape = chain;
			}
		}
		if (shape == null) return;
		def.shape = shape;
		Fixture fixture = body.createFixture(def);
		shape.dispose();
		name(scene, Fixture.class, json, fixture);
	}

	private void readJoint(RubeScene scene, JsonValue json, Array<Body> fileBodies) {
		String type = json.getString("type", "");
		JointDef def;
		if (type.equals("revolute")) {
			RevoluteJointDef revolute = new RevoluteJointDef();
			revolute.localAnchorA.set(vec2(json, "anchorA"));
			revolute.localAnchorB.set(vec2(json, "anchorB"));
			revolute.referenceAngle = number(json, "refAngle", 0f);
			revolute.enableLimit = json.getBoolean("enableLimit", false);
			revolute.lowerAngle = number(json, "lowerLimit", 0f);
			revolute.upperAngle = number(json, "upperLimit", 0f);
			revolute.enableMotor = json.getBoolean("enableMotor", false);
			revolute.motorSpeed = number(json, "motorSpeed", 0f);
			revolute.maxMotorTorque = number(json, "maxMotorTorque", 0f);
			def = revolute;
		} else if (type.equals("wheel")) {
			WheelJointDef wheel = new WheelJointDef();
			wheel.localAnchorA.set(vec2(json, "anchorA"));
			wheel.localAnchorB.set(vec2(json, "anchorB"));
			wheel.localAxisA.set(vec2(json, "localAxisA"));
			wheel.enableMotor = json.getBoolean("enableMotor", false);
			wheel.motorSpeed = number(json, "motorSpeed", 0f);
			wheel.maxMotorTorque = number(json, "maxMotorTorque", 0f);
			wheel.frequencyHz = number(json, "springFrequency", 0f);
			wheel.dampingRatio = number(json, "springDampingRatio", 0f);
			def = wheel;
		} else if (type.equals("weld")) {
			WeldJointDef weld = new WeldJointDef();
			weld.localAnchorA.set(vec2(json, "anchorA"));
			weld.localAnchorB.set(vec2(json, "anchorB"));
			weld.referenceAngle = number(json, "refAngle", 0f);
			weld.frequencyHz = number(json, "frequency", 0f);
			weld.dampingRatio = number(json, "dampingRatio", 0f);
			def = weld;
		} else {
			// Joints of any type other than revolute, wheel or weld are skipped here, with no
			// joint, name or custom properties. The RUBE loader also builds the other Box2D joint
			// kinds, such as prismatic, distance and rope.
			return;
		}
		def.bodyA = fileBodies.get(json.getInt("bodyA"));
		def.bodyB = fileBodies.get(json.getInt("bodyB"));
		def.collideConnected = json.getBoolean("collideConnected", false);
		Joint joint = world.createJoint(def);
		name(scene, Joint.class, json, joint);
	}

	/** Registers the item's "name" under its kind and stores its "customProperties". */
	private void name(RubeScene scene, Class<?> type, JsonValue json, Object item) {
		scene.setNamed(type, json.getString("name", null), item);
		JsonValue list = json.get("customProperties");
		if (list == null) return;
		for (JsonValue property = list.child; property != null; property = property.next) {
			String name = property.getString("name", null);
			Object value;
			if (property.has("int")) value = Integer.valueOf(property.getInt("int"));
			else if (property.has("float")) value = Float.valueOf(number(property, "float", 0f));
			else if (property.has("string")) value = property.getString("string");
			else if (property.has("bool")) value = Boolean.valueOf(property.getBoolean("bool"));
			else if (property.has("vec2")) value = vec2(property, "vec2");
			else continue;
			scene.setCustom(item, name, value);
		}
	}

	/** A RUBE float: a number, or 8 hex digits holding the float's bits. */
	private static float number(JsonValue value) {
		if (value.isString()) return Float.intBitsToFloat((int)Long.parseLong(value.asString(), 16));
		return value.asFloat();
	}

	private static float number(JsonValue json, String name, float missing) {
		JsonValue value = json.get(name);
		return value == null ? missing : number(value);
	}

	/** A RUBE vec2: {x, y}, or 0 for the zero vector. */
	private static Vector2 vec2(JsonValue json, String name) {
		JsonValue value = json.get(name);
		if (value == null || !value.isObject()) return new Vector2();
		return new Vector2(number(value, "x", 0f), number(value, "y", 0f));
	}

	/** A RUBE vertex list: "vertices": {x: [...], y: [...]}. */
	private static Vector2[] vertices(JsonValue shape) {
		JsonValue vertices = shape.get("vertices");
		JsonValue x = vertices.get("x").child, y = vertices.get("y").child;
		Array<Vector2> points = new Array<Vector2>(Vector2.class);
		for (; x != null && y != null; x = x.next, y = y.next)
			points.add(new Vector2(number(x), number(y)));
		return points.toArray();
	}
}

package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * TrackActor - Manages the section-based road colliders (segments), the gap bridge
 * and stage-specific static barriers.
 *
 * This class keeps the data model (primary/secondary road sections) and manages
 * the dynamic world bodies for track segments and the gap bridge. It updates whether
 * segment bodies are active each act() depending on the visible range.
 */
public final class TrackActor extends Actor {

    /**
     * Compared against bound x multiplied by 100, so 150 here equals 1.5 in bound units.
     */
    private static final float BOUND_HIT_TOLERANCE = 150.0F; // pixel bias for bound checks
    /**
     * Consecutive segment ends this close in x, or closer, count as joined, and no bridge is built
     * between them.
     */
    private static final float BRIDGE_OVERLAP_THRESHOLD = 1.0F;
    /**
     * Vertical offset from origin.y shared by every segment body.
     */
    private static final float TRACK_BODY_Y = -2.4F;
    /**
     * Half the barrier thickness, so every barrier box is 0.2 tall.
     */
    private static final float BARRIER_HALF_HEIGHT = 0.1F;

    /**
     * Indexed by GameRuntime.currentStage to scale segment friction, so the stage must be in 0..3.
     */
    public static float[] frictionFactors = new float[] { 1.0F, 1.0F, 0.6F, 0.5F };

    private BridgeActor gap;
    /**
     * Index of the segment just before the current bridge, or -1 while there is none.
     */
    private int gapSegment;
    /**
     * Reused by wrapSegments for every fixture it recreates; each use overwrites its shape,
     * friction, restitution and filter.
     */
    private FixtureDef fixtureDef;
    private Body[] staticBodies;

    private Vector2 origin;
    private RoadSection primaryTrack;
    private LinkedList<Segment> primarySegments;      // list of Segment for primary track
    private LinkedList<Bound> bounds;            // list of Bound for dynamic bridging bounds
    private RoadSection secondaryTrack;
    private LinkedList<Segment> secondarySegments; // list of Segment for optional secondary track

    /**
     * Construct track actor with one or two road sections.
     *
     * @param sections ArrayList of RoadSection (index 0 mandatory, optional index 1)
     * @param startPoint start location offset for all road sections
     */
    public TrackActor(ArrayList sections, Vector2 startPoint) {
        this.gap = null;
        this.gapSegment = -1;
        this.fixtureDef = new FixtureDef();
        this.staticBodies = null;

        // Copied so that later changes to the caller's vector do not move the segments.
        this.origin = new Vector2(startPoint);
        // The list must hold at least one section, or get(0) throws.
        this.primaryTrack = (RoadSection) sections.get(0);
        this.primarySegments = new LinkedList<Segment>();
        this.bounds = new LinkedList<Bound>();

        // compute the track width used when wrapping segments horizontally
        float leftMost = 1E9F;
        float rightMost = -1E9F;
        for (int i = 0; i < primaryTrack.getEdge().getCount(); i++) {
            leftMost = Math.min(leftMost, primaryTrack.getEdge().getStartX(i));
            rightMost = Math.max(rightMost, primaryTrack.getEdge().getEndX(i));
        }

        Gdx.app.log(this.getClass().getName(), "road width: " + (rightMost - leftMost));

        // set trackWidth for wrapping segments horizontally
        GameRuntime.trackWidth = 100.0F * (rightMost - leftMost);

        // With one section, secondaryTrack and secondarySegments stay null, and every use checks
        // for that.
        if (sections.size() > 1) {
            this.secondaryTrack = (RoadSection) sections.get(1);
            this.secondarySegments = new LinkedList<Segment>();
        }
    }

    private static Body createBarrierBody(Vector2 pos, float halfLength, float angle) {
        // Static box of 2*halfLength by 0.2, rotated by angle in radians, kept awake, tagged with
        // the same userData value as primary segments.
        BodyDef barrierDef = new BodyDef();
        barrierDef.type = BodyDef.BodyType.StaticBody;
        barrierDef.allowSleep = false;
        barrierDef.awake = true;
        barrierDef.position.set(pos);
        barrierDef.angle = angle;

        FixtureDef barrierFixtureDef = new FixtureDef();
        PolygonShape barrierShape = new PolygonShape();
        barrierShape.setAsBox(halfLength, BARRIER_HALF_HEIGHT);

        barrierFixtureDef.shape = barrierShape;
        barrierFixtureDef.density = 1.0F;
        barrierFixtureDef.friction = 10.0F;
        barrierFixtureDef.filter.categoryBits = 4;
        barrierFixtureDef.filter.maskBits = -1;

        Body barrierBody = GameScreen.world.createBody(barrierDef);
        barrierBody.createFixture(barrierFixtureDef).setUserData(Integer.valueOf(262144));

        // createFixture copies the shape into the fixture, so the shape can be freed here.
        barrierShape.dispose();
        return barrierBody;
    }

    /**
     * Find bounds (start/end vectors) for the segment that covers or lies adjacent
     * between left and right world x coordinates. This function is used when two
     * segments are misconnected and a bridge should be created between them. When no bound
     * covers the gap, it logs the bounds and leaves the out vectors as they are.
     */
    private void findBoundsAround(float leftX, float rightX, Vector2 outStart, Vector2 outEnd) {
        // tolerance applied to left/right to increase hit matching stability
        leftX += 0.1F;
        rightX -= 0.1F;

        Iterator<Bound> it = bounds.iterator();

        Bound b;
        while (it.hasNext()) {
            b = it.next();
            if (b.start.x <= leftX && b.end.x >= rightX) {
                outStart.set(b.start);
                outEnd.set(b.end);
                return;
            }
        }

        // if nothing matched and rightX < first bound's start, wrap bounds from the back to the front
        while (rightX < bounds.getFirst().start.x) {
            b = bounds.removeLast();
            b.start.x -= GameRuntime.trackWidth / 100.0F;
            b.end.x -= GameRuntime.trackWidth / 100.0F;
            bounds.addFirst(b);

            if (b.start.x <= leftX && b.end.x >= rightX) {
                outStart.set(b.start);
                outEnd.set(b.end);
                return;
            }
        }

        if (bounds.size() > 0
                && bounds.get(0).start.x <= leftX
                && bounds.get(0).end.x >= rightX) {
            outStart.set(bounds.get(0).start);
            outEnd.set(bounds.get(0).end);
        }

        // Main loop - keep trying to find bound while walking through the list and shifting by trackWidth
        searchLoop:
        for (;;) {
            if (rightX >= bounds.getFirst().start.x) {
                do {
                    if (leftX <= bounds.getLast().end.x) {
                        Gdx.app.log(this.getClass().getName(), "not found: " + leftX + " " + rightX);
                        for (int i = 0; i < bounds.size(); i++) {
                            Gdx.app.log(this.getClass().getName(), "bound: " + bounds.get(i).start + " " + bounds.get(i).end + " " + i);
                        }
                        return;
                    }

                    b = bounds.removeFirst();
                    b.start.x += GameRuntime.trackWidth / 100.0F;
                    b.end.x += GameRuntime.trackWidth / 100.0F;
                    bounds.addLast(b);
                } while (b.start.x > leftX || b.end.x < rightX);

                outStart.set(b.start);
                outEnd.set(b.end);
                return;
            }

            b = bounds.removeLast();
            b.start.x -= GameRuntime.trackWidth / 100.0F;
            b.end.x -= GameRuntime.trackWidth / 100.0F;
            bounds.addFirst(b);

            if (b.start.x <= leftX && b.end.x >= rightX) {
                outStart.set(b.start);
                outEnd.set(b.end);
                return;
            }
        }
    }

    /**
     * Create physical bodies for each segment in the given track section and
     * populate segments list. userData is attached to the bodies and their fixtures.
     */
    private void buildSegments(RoadSection section, LinkedList<Segment> outSegments, int userData) {
        // The secondary section is optional; with null, no bodies are built.
        if (section == null) return;

        // reset bounds list based on primary section center polyline
        bounds.clear();
        for (int i = 0; i < primaryTrack.getCenter().count; i++) {
            bounds.add(new Bound(primaryTrack.getCenter().getPoints(i)));
        }

        BodyDef bDef = new BodyDef();
        for (int i = 0; i < section.getEdge().getCount(); i++) {
            bDef.type = BodyDef.BodyType.StaticBody;
            bDef.allowSleep = true;
            bDef.awake = false;
            // Every segment body sits at (-4, -2.4) from origin, and its chain points carry the
            // shape.
            bDef.position.set(-4.0F + origin.x, TRACK_BODY_Y + origin.y);

            Body body = GameScreen.world.createBody(bDef);
            body.setUserData(Integer.valueOf(userData));

            Vector2[] pts = section.getEdge().getPoints(i);

            ChainShape chain = new ChainShape();
            chain.createChain(pts);

            FixtureDef segmentFixtureDef = new FixtureDef();
            // Per-stage factor times the car's friction (its RUBE "friction" property), e.g. stage
            // 2 with friction 1 gives 0.6.
            segmentFixtureDef.friction = frictionFactors[GameRuntime.currentStage] * GameApplication.getInstance().getGameState().getCarState().getTopSpeed();
            segmentFixtureDef.restitution = 0.2F;
            segmentFixtureDef.shape = chain;
            segmentFixtureDef.filter.categoryBits = 4;
            segmentFixtureDef.filter.maskBits = -1;

            body.createFixture(segmentFixtureDef);
            body.getFixtureList().get(0).setUserData(Integer.valueOf(userData));

            // Only the first segment starts active; act() then sets activity from the view window
            // every frame.
            if (i == 0) {
                body.setActive(true);
            } else {
                body.setActive(false);
            }

            // Segment copies the points, so later wrapping shifts never alter the section's own
            // arrays.
            chain.dispose();
            outSegments.add(new Segment(section.getEdge().getPoints(i), i, body));
        }
    }

    /**
     * Iterate over segments and create a bridge actor if there's a gap between two consecutive
     * active segments. This method will only create one bridge per call.
     */
    private void createGapBetween(LinkedList<Segment> segments) {
        // Builds at most one bridge. Pairs are skipped if either body is inactive, if the ends
        // already meet, or if the bridge already starts at prev.
        Segment prev = null;
        Iterator<Segment> it = segments.iterator();

        while (it.hasNext()) {
            Segment seg = it.next();
            if (prev == null
                    || !prev.body.isActive()
                    || !seg.body.isActive()
                    || Math.abs(prev.points[prev.points.length - 1].x - seg.points[0].x) <= BRIDGE_OVERLAP_THRESHOLD
                    || (this.gap != null && this.gapSegment == prev.index)) {
                prev = seg;
                continue;
            }

            // gap found - create bridging actor
            if (gap != null) {
                gap.destroyBodies();
            }
            // The gap's own ends stand when no bound covers it.
            Vector2 start = new Vector2(prev.points[prev.points.length - 1]);
            Vector2 end = new Vector2(seg.points[0]);

            findBoundsAround(prev.points[prev.points.length - 1].x, seg.points[0].x, start, end);

            this.gap = new BridgeActor(prev.body, seg.body, start, end);
            this.gapSegment = prev.index;
            break;
        }
    }

    /**
     * Set segments active according to the supplied min/max x bounds.
     */
    private static void setSegmentsActive(LinkedList<Segment> segments, float minX, float maxX) {
        Iterator<Segment> it = segments.iterator();
        while (it.hasNext()) {
            Segment seg = it.next();
            Body body = seg.body;
            // A segment counts as in range if any part overlaps [minX, maxX]; touching an edge
            // counts.
            boolean withinRange = !(seg.points[0].x > maxX) && !(seg.points[seg.points.length - 1].x < minX);
            if (!withinRange) {
                // Activity is changed only when it differs, since each setActive adds the body to
                // the broad-phase or removes it.
                if (body.isActive()) {
                    body.setActive(false);
                }
            } else {
                if (!body.isActive()) {
                    body.setActive(true);
                }
            }
        }
    }

    /**
     * Shift all vectors in an array by dx (helper for shifting road segments).
     */
    private static void shiftVectors(Vector2[] vecs, float dx) {
        for (int i = 0; i < vecs.length; i++) {
            // Shifts in place; the caller passes Segment's own copies.
            vecs[i].add(dx, 0.0F);
        }
    }

    /**
     * Determine if the given world x coordinate is within any cached bound,
     * with a tolerance for partial overlap.
     */
    private boolean isWithinBoundsIndexed(float actorWorldX, int index) {
        Iterator<Bound> it = bounds.iterator();
        while (it.hasNext()) {
            Bound b = it.next();
            // Bound x is scaled by 100 to match actorWorldX, with BOUND_HIT_TOLERANCE slack on
            // both sides.
            if (actorWorldX >= b.start.x * 100.0F - BOUND_HIT_TOLERANCE
                    && actorWorldX <= b.end.x * 100.0F + BOUND_HIT_TOLERANCE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Move segments between left and right ends (circular buffer behaviour) depending
     * on the minX/maxX view window. Fixtures are recreated with the shifted chain
     * when a segment wraps.
     */
    private void wrapSegments(LinkedList<Segment> segments, float minX, float maxX) {
        Segment seg;
        Vector2[] pts;
        ChainShape shape;
        Body body;
        Fixture fixture;

        // Segments stay ordered by x. While the view's left edge is before the first segment, the
        // last segment moves to the front, shifted left one track width.
        while (minX < segments.getFirst().points[0].x) {
            seg = segments.removeLast();

            shape = new ChainShape();
            pts = seg.points;
            shiftVectors(pts, -GameRuntime.trackWidth / 100.0F);

            shape.createChain(pts);
            // A fixture's shape cannot be replaced, so the fixture is rebuilt from the shifted
            // chain, keeping friction, restitution, filter and userData.
            fixtureDef.shape = shape;

            body = seg.body;
            fixture = body.getFixtureList().get(0);

            fixtureDef.friction = fixture.getFriction();
            fixtureDef.restitution = fixture.getRestitution();
            fixtureDef.filter.categoryBits = fixture.getFilterData().categoryBits;
            fixtureDef.filter.maskBits = fixture.getFilterData().maskBits;

            // Read before destroyFixture, after which the old fixture must not be touched.
            Object userData = fixture.getUserData();

            body.destroyFixture(fixture);
            body.createFixture(fixtureDef);
            body.getFixtureList().get(0).setUserData(userData);

            shape.dispose();
            segments.addFirst(seg);
        }

        // Mirror of the loop above: the first segment moves to the back, shifted right, until the
        // view's right edge is covered.
        while (maxX > segments.getLast().points[segments.getLast().points.length - 1].x) {
            seg = segments.removeFirst();

            shape = new ChainShape();
            pts = seg.points;
            shiftVectors(pts, GameRuntime.trackWidth / 100.0F);

            shape.createChain(pts);
            fixtureDef.shape = shape;

            body = seg.body;
            fixture = body.getFixtureList().get(0);

            fixtureDef.friction = fixture.getFriction();
            fixtureDef.restitution = fixture.getRestitution();
            fixtureDef.filter.categoryBits = fixture.getFilterData().categoryBits;
            fixtureDef.filter.maskBits = fixture.getFilterData().maskBits;

            Object userData = fixture.getUserData();
            body.destroyFixture(fixture);
            body.createFixture(fixtureDef);
            body.getFixtureList().get(0).setUserData(userData);

            shape.dispose();
            segments.addLast(seg);
        }
    }

    void resetBounds() {
        // Rebuilds bounds from the primary center line, dropping any wrapping shifts.
        bounds.clear();
        for (int i = 0; i < primaryTrack.getCenter().count; i++) {
            bounds.add(new Bound(primaryTrack.getCenter().getPoints(i)));
        }
    }

    /**
     * Destroy all bodies and cached lists. Keeps the logic safe to reuse.
     */
    public final void dispose() {
        // Bodies are destroyed before the lists are cleared; GameScreen.world must still exist.
        Iterator<Segment> it = primarySegments.iterator();
        Segment seg;
        Body body;

        while (it.hasNext()) {
            seg = it.next();
            body = seg.body;
            GameScreen.world.destroyBody(body);
        }

        if (secondarySegments != null) {
            it = secondarySegments.iterator();
            while (it.hasNext()) {
                seg = it.next();
                body = seg.body;
                GameScreen.world.destroyBody(body);
            }
        }

        // The bridge owns its own bodies, which are destroyed here as well.
        if (gap != null) {
            gap.destroyBodies();
            gap = null;
        }

        primarySegments.clear();
        if (secondarySegments != null) {
            secondarySegments.clear();
        }
        bounds.clear();

        if (staticBodies != null) {
            for (int i = 0; i < staticBodies.length; i++) {
                GameScreen.world.destroyBody(staticBodies[i]);
                staticBodies[i] = null;
            }
            staticBodies = null;
        }
    }

    /**
     * Return true if actor world x is within known bounds (left/right), with a tolerance.
     */
    public final boolean isWithinBounds(float actorWorldX) {
        Iterator<Bound> it = bounds.iterator();
        while (it.hasNext()) {
            Bound b = it.next();
            // actorWorldX is in bound units times 100; a bound from 10 to 20 accepts 850..2150.
            if (actorWorldX >= b.start.x * 100.0F - BOUND_HIT_TOLERANCE
                    && actorWorldX <= b.end.x * 100.0F + BOUND_HIT_TOLERANCE) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);

        // View window is 1600 either side of GameRuntime.carX, in units of 100; a carX of 5000
        // gives 34..66.
        float leftViewX = (GameRuntime.carX - 1600.0F) / 100.0F;
        float rightViewX = (GameRuntime.carX + 1600.0F) / 100.0F;

        if (gap != null) {
            gap.act(delta);
        }

        // keep segments in play/wrapped mode around the visible window
        wrapSegments(primarySegments, leftViewX, rightViewX);
        if (secondarySegments != null) {
            wrapSegments(secondarySegments, leftViewX, rightViewX);
        }

        setSegmentsActive(primarySegments, leftViewX, rightViewX);
        if (secondarySegments != null) {
            setSegmentsActive(secondarySegments, leftViewX, rightViewX);
        }

        // When two adjacent segments become active but are separated, create a bridge.
        Segment prev = null;
        Iterator<Segment> it = primarySegments.iterator();
        while (it.hasNext()) {
            Segment seg = it.next();
            // Same rules as createGapBetween: one bridge at most, and never a second bridge at the
            // same prev segment.
            if (prev == null
                    || !prev.body.isActive()
                    || !seg.body.isActive()
                    || Math.abs(prev.points[prev.points.length - 1].x - seg.points[0].x) <= BRIDGE_OVERLAP_THRESHOLD
                    || (this.gap != null && gapSegment == prev.index)) {
                prev = seg;
                continue;
            }

            // The old bridge's bodies are removed before it is replaced, so only one bridge exists
            // in the world.
            if (gap != null) {
                gap.destroyBodies();
            }

            // The gap's own ends stand when no bound covers it.
            Vector2 start = new Vector2(prev.points[prev.points.length - 1]);
            Vector2 end = new Vector2(seg.points[0]);

            findBoundsAround(prev.points[prev.points.length - 1].x, seg.points[0].x, start, end);

            gap = new BridgeActor(prev.body, seg.body, start, end);

            gapSegment = prev.index;
            break;
        }
    }

    /**
     * Load the track into physics segments and create static barrier bodies for certain stages.
     */
    public final void load() {
        // Clears earlier bodies first, so calling load again does not leave duplicates in the
        // world.
        this.dispose();
        // The two userData tags let contacts tell primary segments from secondary ones.
        buildSegments(primaryTrack, primarySegments, 262144);  // primary
        buildSegments(secondaryTrack, secondarySegments, 8388608); // secondary

        // Add special static barriers for specific stages
        if (GameRuntime.currentStage == 0) {
            staticBodies = new Body[2];
            staticBodies[0] = createBarrierBody(new Vector2(502.2F, 0.0F), 0.8F, 0.0F);
            staticBodies[1] = createBarrierBody(new Vector2(507.0F, 0.5F), 1.5F, 0.26179937F);
        }
        if (GameRuntime.currentStage == 3) {
            staticBodies = new Body[1];
            staticBodies[0] = createBarrierBody(new Vector2(443.0F, -1.0F), 2.0F, 1.0471975F);
        }
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // Only the bridge draws here; segments have no visuals in this actor.
        if (gap != null) {
            gap.draw(batch, parentAlpha);
        }
    }
}

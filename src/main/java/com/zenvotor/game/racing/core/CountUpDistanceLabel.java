/*
 * Counts a displayed number from zero up to a target over a chosen time, optionally followed by a
 * metre unit.
 */
package com.zenvotor.game.racing.core;

public final class CountUpDistanceLabel extends TextLabel {
    private float speed;
    private int target;
    private float progress;
    private boolean withUnit;

    public CountUpDistanceLabel(boolean showUnit) {
        super();
        this.speed = 0f;
        this.target = -1;
        this.progress = 0f;
        this.withUnit = false;
        this.withUnit = showUnit;
    }

    /**
     * The speed makes progress reach the target after duration seconds: 300 over 2 s counts 150
     * per second and shows 75 after 0.5 s.
     */
    public void startCounting(int newTarget, float duration) {
        this.progress = 0f;
        this.target = newTarget;
        this.speed = this.target / duration;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // A reached target still sets the text, so a count to 0 replaces the last one.
        if(this.progress > this.target) {
            return;
        }

        this.progress += this.speed * delta;
        // Clamping stops the last frame overshooting, so the final text is exactly the target.
        if(this.progress >= this.target) {
            this.progress = ((float)this.target);
        }

        String suffix = "";
        if(this.withUnit) {
            suffix = " m";
        }

        // The float is truncated, so 149.9 shows as 149.
        this.setText(String.valueOf(((int)this.progress)) + suffix);
    }
}

/*
 * Label that steps an integer toward a target when the gap is small, and jumps otherwise.
 */
package com.zenvotor.game.racing.core;

public final class IntCounterLabel extends TextLabel {
    private int target;
    private int value;
    private float interval;
    private float elapsed;

    public IntCounterLabel(int initial) {
        super();
        this.interval = 0f;
        this.elapsed = 0f;
        this.value = initial;
        this.target = initial;
    }

    public void setTarget(int newTarget) {
        if(newTarget == this.target) {
            return;
        }

        this.target = newTarget;
        // Spreads the count over about half a second: from 10 to 30 gives 0.025 s per step. A
        // target below the value gives a negative interval, and act then jumps straight to the
        // target.
        this.interval = 0.5f / (this.target - this.value);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // small gaps are counted up one step at a time, larger ones jump straight to the target
        if(this.value >= this.target - 50 && this.value < this.target) {
            // A frame that finishes waiting only resets and steps, so each step takes at least two
            // frames; 20 steps at 60 fps take at least about two thirds of a second.
            if(this.elapsed < this.interval) {
                this.elapsed += delta;
            }
            else {
                this.elapsed = 0f;
                ++this.value;
                this.setText(String.valueOf(this.value));
            }
        }
        else {
            // This also runs when value already equals target; TextLabel.setText skips the
            // relayout when the text is unchanged.
            this.value = this.target;
            this.setText(String.valueOf(this.value));
        }
    }
}

/*
 * Draws four fixed images at absolute coordinates, ignoring the actor's own position and
 * parentAlpha, and each later image covers the earlier ones.
 */
package com.dorrinex.metronome.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class BackGround extends Actor {

    Texture bg;
    Texture panel;
    Texture dorrinex;
    Texture touch;

    public BackGround()
    {
        bg = new Texture("bg.jpg");
        panel = new Texture("panel.png");
        dorrinex = new Texture("logo.png");
        touch = new Texture("touch.png");
    }

    public void draw(Batch batch, float parentAlpha) {

        batch.draw(bg,0, 0);
        batch.draw(panel,0, -40);
        batch.draw(dorrinex,110, 650);
        batch.draw(touch,0, 0);
    }

    /**
     * The owner must call this, because Actor has no dispose of its own and the stage does not
     * free these textures.
     */
    public void dispose() {
        bg.dispose();
        panel.dispose();
        dorrinex.dispose();
        touch.dispose();
    }

    public void act(float delta) {
        super.act(delta);
    }

}

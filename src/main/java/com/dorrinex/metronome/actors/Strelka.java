/*
 * Scene2d actor for the needle: it loads strelka.png, sizes itself to that image and draws it
 * using the actor's position, origin, scale and rotation, so rotating the actor turns the drawn
 * needle. dispose() frees the texture.
 */
package com.dorrinex.metronome.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Strelka extends Actor {

    Texture strelka;

    public Strelka()
    {
        strelka = new Texture("strelka.png");
        setSize(strelka.getWidth(), strelka.getHeight());
    }

    /** Drawn rotated about its origin, so the swing turns it about its base. */
    public void draw(Batch batch, float parentAlpha) {

        batch.draw(strelka, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation(), 0, 0,
                strelka.getWidth(), strelka.getHeight(), false, false);
    }

    public void dispose() {
        strelka.dispose();
    }

}

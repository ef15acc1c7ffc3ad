/*
 * Scene2d actor that writes a tempo name and a rate as text with a default bitmap font. It reads
 * its two public strings on every draw, so changing them changes the next frame; dispose() frees
 * the font.
 */
package com.dorrinex.metronome.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Hud extends Actor {

    public String temponame;
    public String temponum;
    BitmapFont font;

    public Hud()
    {
        temponame = "Largo";
        temponum = "40/s";
        font = new BitmapFont();
    }

    /** Written above the needle's reach and below the logo. */
    public void draw(Batch batch, float parentAlpha) {

        font.draw(batch, temponame, 40, 620);
        font.draw(batch, temponum, 340, 620);
    }

    public void dispose() {
        font.dispose();
    }

}

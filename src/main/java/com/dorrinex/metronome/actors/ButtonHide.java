package com.dorrinex.metronome.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** The invisible button: draws nothing and covers touch.png, which BackGround draws at 0,0. */
public class ButtonHide extends Actor {

    public ButtonHide()
    {
        Texture touch = new Texture("touch.png");
        setSize(touch.getWidth(), touch.getHeight());
        touch.dispose();
    }

}

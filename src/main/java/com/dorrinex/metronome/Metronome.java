/*
 * Runs a visual and audible metronome: a needle actor swings back and forth between 70 and 110
 * degrees, and each time it lands on a limit, a click plays and a rotation toward the other limit
 * begins. Tapping the full-screen button actor steps through the tempo names held by the HUD and
 * changes the swing duration that render reads at the start of each swing. create must run before
 * render, since it builds the stage, the actors, the sound and the reused rotation action that
 * render drives; dispose releases them.
 */
package com.dorrinex.metronome;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.dorrinex.metronome.actors.BackGround;
import com.dorrinex.metronome.actors.ButtonHide;
import com.dorrinex.metronome.actors.Hud;
import com.dorrinex.metronome.actors.Strelka;

public class Metronome extends ApplicationAdapter {

    SpriteBatch batch;
    OrthographicCamera gamecam;
    StretchViewport gameport;
    Stage gameStage;
    RotateToAction rotateToAction;
    BackGround backGround;
    Strelka strelka;
    SequenceAction strelkaAction;
    Hud hud;
    ButtonHide buttonHide;
    enum TempoName {
        Largo, Larghetto, Adagio, Andante, Moderato, Allegro, Presto, Prestissimo
    }
    Boolean firstC;
    Boolean action;
    Float temp;
    Boolean left;
    Sound shelcok;
    RotateToAction strelkaRight;
    RotateToAction strelkaLeft;

    @Override
    public void create () {
        firstC = true;
        int V_HEIGHT = 800;
        int V_WIDTH = 480;
        // Seconds per swing from one limit to the other; each tempo label set on tap equals 60
        // divided by this, e.g. 60 / 1.5 = 40 and 60 / 0.5 = 120.
        temp = 1.5f;  // Чем меньше значение, тем быстрее
        left = true;
        action = false;
        shelcok = Gdx.audio.newSound(Gdx.files.internal("sound/shelcok.mp3"));

        gamecam = new OrthographicCamera();
        gameport = new StretchViewport(V_WIDTH, V_HEIGHT, gamecam);
        gameStage = new Stage(new StretchViewport(V_WIDTH, V_HEIGHT));

        // Создание элементов
        backGround = new BackGround();
        strelka = new Strelka();
        // The pivot sits one hundredth of the width in from the left edge and is vertically
        // centred, so the needle turns about its base.
        strelka.setOrigin((strelka.getWidth() / 100), (strelka.getHeight()/2));
        // x = 240 is the middle of the 480-wide view, and 90 degrees is the midpoint of the 70 to
        // 110 swing.
        strelka.setPosition(240,-40);
        strelka.setRotation(90);
        // This one RotateToAction serves both directions; render retargets it and resets it for
        // every swing.
        strelkaLeft = new RotateToAction();
        strelkaAction = new SequenceAction();
        hud = new Hud();

        buttonHide = new ButtonHide();
        buttonHide.setPosition(0,0);
        buttonHide.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x,
                                     float y, int pointer, int button) {
                // The checks run top to bottom without else, ordered from fastest to slowest, so a
                // name set by one block is never matched by an earlier block in the same tap, and
                // each tap advances one step.
                if (hud.temponame == "Prestissimo") {
                    // Wrapping to Largo leaves firstC false, so the Largo-and-firstC-true block
                    // below does not also advance to Larghetto in this tap; the final block then
                    // sets firstC back to true for the next tap.
                    if (firstC == false) {
                        hud.temponame = "Largo";
                        temp = 1.5f;
                        hud.temponum = "40/s";
                        firstC = false;
                    }
                }
                if (hud.temponame == "Presto") {
                    hud.temponame = "Prestissimo";
                    temp = 0.3f;
                    hud.temponum = "200/s";
                    firstC = false;
                }
                if (hud.temponame == "Allegro") {
                    hud.temponame = "Presto";
                    temp = 0.35f;
                    hud.temponum = "170/s";
                }
                if (hud.temponame == "Moderato") {
                    hud.temponame = "Allegro";
                    temp = 0.46f;
                    hud.temponum = "130/s";
                }
                if (hud.temponame == "Andante") {
                    hud.temponame = "Moderato";
                    temp = 0.5f;
                    hud.temponum = "120/s";
                }
                if (hud.temponame == "Adagio") {
                    hud.temponame = "Andante";
                    temp = 0.75f;
                    hud.temponum = "80/s";
                }
                if (hud.temponame == "Larghetto") {
                    hud.temponame = "Adagio";
                    temp = 0.857f;
                    hud.temponum = "70/s";
                }
                if (hud.temponame == "Largo" && firstC == true) {
                    hud.temponame = "Larghetto";
                    temp = 1.0f;
                    hud.temponum = "60/s";
                }
                if (hud.temponame == "Largo" && firstC == false) {
                    firstC = true;
                }
                Gdx.app.log("Example", "touch started at (" + hud.temponame + ", " + y + ") ");
                // Returning false means the stage does not route the rest of this touch, such as
                // drag or touchUp, to this listener.
                return false;
            }
        });
        gameStage.addActor(backGround);
        gameStage.addActor(hud);
        gameStage.addActor(strelka);
        gameStage.addActor(buttonHide);

        batch = new SpriteBatch();
    }

    public void metronom(){
    }

    @Override
    public void render () {

        // RotateToAction ends exactly on its target angle, so equality marks the end of a swing:
        // clear the busy flag and click.
        if (strelka.getRotation() == 70){
            action = false;
            shelcok.play();
        }
        if (strelka.getRotation() == 110){
            action = false;
            shelcok.play();
        }

        // left holds the next direction, and this block flips it and sets action, so at most one
        // of the two blocks starts a swing per frame; starting from 90 with left true, the swings
        // go to 110, then 70, then 110, and so on.
        if (left == true && action == false) {
            action = true;
            left = false;
            strelkaLeft.setRotation(110);
            // temp is read only when a swing starts, so a tap changes the speed from the next
            // swing on.
            strelkaLeft.setDuration(temp);
            // reset clears the action's elapsed time, so the reused instance runs again from the
            // current angle.
            strelkaLeft.reset();
            strelka.addAction(strelkaLeft);
            System.out.print("Стрелка влево");
        }
        if (left == false && action == false) {
            action = true;
            left = true;
            strelkaLeft.setRotation(70);
            strelkaLeft.setDuration(temp);
            strelkaLeft.reset();
            strelka.addAction(strelkaLeft);
            System.out.print("Стрелка вправо");
        }

        Gdx.input.setInputProcessor(gameStage);
        // Clears to red before the stage draws its actors in the order they were added:
        // background, HUD, needle, button.
        Gdx.gl.glClearColor(1, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gameStage.act(Gdx.graphics.getDeltaTime());
        gameStage.draw();
    }


    @Override
    public void dispose () {
        // The actors' textures are freed through their own dispose methods, because disposing the
        // stage does not free them.
        batch.dispose();
        shelcok.dispose();
        backGround.dispose();
        strelka.dispose();
        hud.dispose();
        gameStage.dispose();
    }
}

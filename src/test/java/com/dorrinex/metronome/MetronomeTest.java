/*
 * Tests Metronome end to end: each test runs create() once, then steps render() one frame at a
 * time. The setup uses real file access and native libraries but mocks GL, graphics, audio, app
 * and input, so every frame advances exactly a quarter second. Touches reach the game through the
 * input processor captured from Gdx.input, and textures are matched by the path of the file they
 * were loaded from.
 */
package com.dorrinex.metronome;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.GdxNativesLoader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.InOrder;

/**
 * Drives Metronome's own create() and render() on libGDX with the real files, textures, fonts and
 * scene2d, a mocked GL that reports its shaders compiled, and a frame time of a quarter second.
 */
public class MetronomeTest {

    GL20 gl;
    Sound click;
    Metronome metronome;

    @Before
    public void create() {
        GdxNativesLoader.load();
        Gdx.files = new Lwjgl3Files();
        gl = mock(GL20.class);
        // Nonzero handles, plus the status answers below, let the shaders of the sprite batches
        // and fonts pass their compile and link checks without a real GL context.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // Writes 1, meaning success, into the IntBuffer in the third argument, which is where the
        // queried status is returned.
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1))
                .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1))
                .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.graphics = mock(Graphics.class);
        when(Gdx.graphics.getWidth()).thenReturn(480);
        when(Gdx.graphics.getHeight()).thenReturn(800);
        // With the starting swing time of 1.5 s, a fixed 0.25 s frame makes one swing last six
        // frames.
        when(Gdx.graphics.getDeltaTime()).thenReturn(0.25f);
        click = mock(Sound.class);
        Gdx.audio = mock(Audio.class);
        // Every sound load returns this one mock, so the play() counts cover any sound Metronome
        // creates.
        when(Gdx.audio.newSound(any())).thenReturn(click);
        Gdx.app = mock(Application.class);
        Gdx.input = mock(Input.class);
        metronome = new Metronome();
        metronome.create();
    }

    void render(int frames) {
        for (int i = 0; i < frames; i++) {
            metronome.render();
        }
    }

    /** A touch at world (x, y), handed to the input processor that render() sets. */
    void touch(int x, int y) {
        // Only works after render() has run at least once, because the verify needs a processor to
        // have been set. The last processor set is the one used.
        ArgumentCaptor<InputProcessor> processor = ArgumentCaptor.forClass(InputProcessor.class);
        verify(Gdx.input, atLeastOnce()).setInputProcessor(processor.capture());
        // touchDown takes screen coordinates with y measured from the top, so a world y of 60
        // becomes screen y 740 on the 800-pixel screen.
        processor.getValue().touchDown(x, 800 - y, 0, Input.Buttons.LEFT);
    }

    static Texture file(String path) {
        return argThat(t -> ((FileTextureData) t.getTextureData()).getFileHandle().path().equals(path));
    }

    @Test
    public void startShowsBackgroundTempoAndUprightNeedle() {
        Batch batch = mock(Batch.class);
        when(batch.getTransformMatrix()).thenReturn(new Matrix4());
        // Draws the stage root straight into a mock batch, so only the actors' draw calls are
        // recorded. The root group reads the batch's transform matrix, so that call must not
        // return null.
        metronome.gameStage.getRoot().draw(batch, 1);

        // Checks the paint order: background, panel, logo, button art, then the two tempo strings,
        // with the needle last and on top.
        InOrder order = inOrder(batch);
        order.verify(batch).draw(file("bg.jpg"), eq(0f), eq(0f));
        order.verify(batch).draw(file("panel.png"), eq(0f), eq(-40f));
        order.verify(batch).draw(file("logo.png"), eq(110f), eq(650f));
        order.verify(batch).draw(file("touch.png"), eq(0f), eq(0f));
        // "Largo" and "40/s": 5 and 4 glyphs of 20 vertex floats each.
        order.verify(batch).draw(any(Texture.class), any(float[].class), eq(0), eq(100));
        order.verify(batch).draw(any(Texture.class), any(float[].class), eq(0), eq(80));
        float width = metronome.strelka.getWidth();
        float height = metronome.strelka.getHeight();
        // The origin sits at one hundredth of the width and half the height, so the needle turns
        // about a point near its left end; a rotation of 90 stands it upright.
        order.verify(batch).draw(file("strelka.png"), eq(240f), eq(-40f), eq(width / 100), eq(height / 2),
                eq(width), eq(height), eq(1f), eq(1f), eq(90f), eq(0), eq(0), anyInt(), anyInt(),
                eq(false), eq(false));
    }

    @Test
    public void needleSwingsEachWayInTempSecondsAndClicksAtEachEnd() {
        ArgumentCaptor<FileHandle> sound = ArgumentCaptor.forClass(FileHandle.class);
        // Captures the file the click sound was loaded from and checks that it exists on disk.
        verify(Gdx.audio).newSound(sound.capture());
        assertTrue(sound.getValue().exists());
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures the messages printed at each change of direction; the finally block restores
        // the console.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            // Traced at 0.25 s per frame: five frames leave the needle between 90 and 110, and the
            // sixth lands exactly on 110 without a click. The seventh frame plays the click, five
            // more frames reach 70, and the next frame clicks again.
            render(5);
            assertTrue(metronome.strelka.getRotation() > 90 && metronome.strelka.getRotation() < 110);
            render(1);
            assertEquals(110, metronome.strelka.getRotation(), 0);
            verify(click, never()).play();
            render(1);
            verify(click, times(1)).play();
            render(5);
            assertEquals(70, metronome.strelka.getRotation(), 0);
            verify(click, times(1)).play();
            render(1);
            verify(click, times(2)).play();
        } finally {
            System.setOut(out);
        }
        // Three messages after thirteen frames, one for each swing started, run together with no
        // separators.
        assertEquals("Стрелка влевоСтрелка вправоСтрелка влево", printed.toString(StandardCharsets.UTF_8));
    }

    @Test
    public void eachTouchOnTheButtonStepsTheTempoAndWrapsToLargo() {
        render(1);
        // Each row gives the name, the rate text and the swing time expected after one more touch.
        // The swing time is 60 divided by the rate, for example 60 / 80 = 0.75. The eighth touch
        // wraps back to Largo and 1.5, and the ninth repeats the first row.
        String[][] steps = {
            {"Larghetto", "60/s", "1.0"}, {"Adagio", "70/s", "0.857"}, {"Andante", "80/s", "0.75"},
            {"Moderato", "120/s", "0.5"}, {"Allegro", "130/s", "0.46"}, {"Presto", "170/s", "0.35"},
            {"Prestissimo", "200/s", "0.3"}, {"Largo", "40/s", "1.5"}, {"Larghetto", "60/s", "1.0"},
        };
        for (String[] step : steps) {
            // The point (240, 60) falls on the button; (240, 400) in the next test does not.
            touch(240, 60);
            assertEquals(step[0], metronome.hud.temponame);
            assertEquals(step[1], metronome.hud.temponum);
            assertEquals(Float.parseFloat(step[2]), metronome.temp, 0);
            // atLeastOnce is needed because the Larghetto message comes again once the cycle
            // wraps.
            verify(Gdx.app, atLeastOnce()).log("Example", "touch started at (" + step[0] + ", 60.0) ");
        }
    }

    @Test
    public void touchAboveTheButtonChangesNothing() {
        render(1);
        touch(240, 400);
        assertEquals("Largo", metronome.hud.temponame);
        assertEquals(1.5f, metronome.temp, 0);
        // No log call at all shows that the touch never reached the button's handler.
        verify(Gdx.app, never()).log(any(), any());
    }

    @Test
    public void newTempoTakesEffectFromTheNextSwing() {
        // The touch comes mid-swing, so the current swing still ends at 110 after six frames in
        // total. The return swing then uses the new 1.0 s, which is four frames: at frame nine the
        // needle has not yet reached 70, and it gets there at frame ten.
        render(3);
        touch(240, 60);
        render(3);
        assertEquals(110, metronome.strelka.getRotation(), 0);
        render(3);
        assertNotEquals(70, metronome.strelka.getRotation(), 0);
        render(1);
        assertEquals(70, metronome.strelka.getRotation(), 0);
    }

    @Test
    public void disposeFreesTheSpriteBatch() {
        metronome.dispose();
        // Metronome's own batch and the stage's.
        verify(gl, times(2)).glDeleteProgram(anyInt());
    }
}

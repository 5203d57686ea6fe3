/*
 * Runs the program end to end. It starts Main, finds the frame by its title, and gathers the two
 * text panes and the prompt field. It then enters commands by setting the prompt text and firing
 * an Enter key release on the event thread. It polls the panes until they show the game's replies
 * and score, and finally checks that quit disposes the frame.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MainTest {
    private final List<Component> all = new ArrayList<>();

    @Test
    void startAndPlay() throws Exception {
        Main.main(new String[0]);
        JFrame frame = null;
        for (Frame f : Frame.getFrames())
            if (f.getTitle().equals("ZombieBot")) frame = (JFrame) f;
        collect(frame.getContentPane());
        // The indices depend on the depth-first order of collect: the name and score pane first,
        // the output pane second, the prompt third.
        JTextField prompt = (JTextField) all.get(2);
        JTextPane nameScore = (JTextPane) all.get(0), output = (JTextPane) all.get(1);
        assertTrue(output.getText().contains("Type help"));

        send(prompt, "attack");
        await(() -> output.getText().contains("4 zombie(s) left.") && nameScore.getText().contains("Score: 1"));
        send(prompt, "> ");
        // The expected reply is the one ZombieBot gives for an empty or blank command, not for an
        // unknown one.
        await(() -> output.getText().contains("Please type a command"));

        // EXIT_ON_CLOSE would end the test JVM
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        send(prompt, "quit");
        JFrame closed = frame;
        await(() -> !closed.isDisplayable());
    }

    // the text panes and the prompt, in the order UI adds them
    private void collect(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTextPane || child instanceof JTextField) all.add(child);
            else if (child instanceof Container) collect((Container) child);
        }
    }

    private static void send(JTextField prompt, String cmd) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            prompt.setText(cmd);
            prompt.dispatchEvent(new KeyEvent(prompt, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
        });
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times at 100 ms, about ten seconds. The final assert makes a timeout
        // fail the test.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(done.getAsBoolean());
    }
}

/*
 * Builds a fixed-layout Swing window for a ZombieBot text game, with a score header, an HTML
 * output pane, an input field and an image. Standard output is redirected into a pipe. A
 * background SwingWorker reads that pipe line by line and appends each line to the output pane, so
 * anything printed with System.out appears in the window. Releasing Enter in the input field
 * cleans the typed command, passes it to the bot, prints each response and rewrites the score
 * element. Both panes get their styling and starting markup from CSS and HTML strings, built into
 * an editor kit and document pair.
 */
package util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.util.List;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingWorker;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import world.ZombieBot;

public class UI extends JFrame implements KeyListener {
    private JTextField prompt;
    private JTextPane output, nameScore;

    private final PipedInputStream inPipe = new PipedInputStream(), outPipe = new PipedInputStream();
    private PrintWriter inWriter;

    private ZombieBot zbot;

    public UI(String name, ZombieBot zbot, String textPanelCSS, String textPanelHtml, String nameScoreCSS, String nameScoreHTML, Image gameImg) {
        super(name);

        this.zbot = zbot;

        //connecting pipes
        System.setIn(inPipe);
        // From here on System.out feeds outPipe, and autoflush pushes each println through at
        // once, which is how responses reach the output pane.
        try {
            System.setOut(new PrintStream(new PipedOutputStream(outPipe), true));
            inWriter = new PrintWriter(new PipedOutputStream(inPipe), true);
        } catch (IOException exc) {
            System.out.println("Error: " + exc);
            return;
        }

        //frame setup + layout manager
        JPanel p = new JPanel();
        // With no layout manager, every child is placed only by its setBounds call.
        p.setLayout(null);

        var kitHtml = createCSSHTML(nameScoreCSS, nameScoreHTML);
        nameScore = new JTextPane();
        nameScore.setContentType("text/html");
        nameScore.setEditorKit(kitHtml.first);
        nameScore.setDocument(kitHtml.second);
        nameScore.setEditable(false);
        nameScore.setBounds(10, 10, 900, 20);
        p.add(nameScore);

        //output text box
        kitHtml = createCSSHTML(textPanelCSS, textPanelHtml);
        output = new JTextPane();
        output.setContentType("text/html");
        output.setEditorKit(kitHtml.first);
        output.setDocument(kitHtml.second);
        output.setEditable(false);
        output.setBounds(10, 40, 900, 500);

        JScrollPane scrollPane = new JScrollPane(output, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setPreferredSize(new Dimension(900, 500));
        scrollPane.setBounds(10, 40, 900, 500);

        p.add(scrollPane);

        //input text box
        prompt = new JTextField();
        prompt.setBounds(10, 550, 900, 80);
        prompt.setBackground(new Color(253, 190, 0));
        prompt.addKeyListener(this);
        p.add(prompt);

        JLabel l = new JLabel(new ImageIcon(gameImg));
        Dimension dim = l.getPreferredSize();
        l.setBounds(47, 630, dim.width, dim.height);
        p.add(l);

        p.setBackground(new Color(253, 165, 0));

        getContentPane().add(p);
        p.revalidate();
        p.repaint();

        //initializing stuff
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setVisible(true);
        setSize(920, 750);
        setLocationRelativeTo(null);

        //worker for printing to text box
        new SwingWorker<Void, String>() {

            @Override
            protected Void doInBackground() throws Exception {
                // This runs off the event thread, so the blocking reads on the pipe never freeze
                // the window.
                Scanner s = new Scanner(outPipe);
                while (s.hasNextLine()) {
                    String line = s.nextLine();
                    publish(line);
                }
                return null;
            }

            @Override
            protected void process(List<String> lines) {
                // Runs on the event thread with whatever lines were published since the last
                // batch.
                for (String line : lines) {
                    // The empty check happens before trim, so a line of only spaces still passes
                    // and adds just a line break.
                    if (line.length() < 1) continue;

                    HTMLDocument doc = (HTMLDocument) output.getStyledDocument();
                    // The paragraph at the document's end is the last one, so insertBeforeEnd
                    // appends the new line after everything already shown.
                    Element lastElem = doc.getParagraphElement(doc.getLength());

                    try {
                        doc.insertBeforeEnd(lastElem, line.trim() + "<br>");
                    } catch (BadLocationException | IOException exc) {
                    }
                }
            }
        }.execute();
    }

    private void updateScore(String newScore) {
        HTMLDocument html = (HTMLDocument) nameScore.getStyledDocument();
        // The name-score HTML must contain an element with id "score", whose contents are replaced
        // here.
        Element e = html.getElement("score");
        try {
            html.setInnerHTML(e, newScore);
        } catch (IOException | BadLocationException ex) {
            Logger.getLogger(UI.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private Pair<HTMLEditorKit, HTMLDocument> createCSSHTML(String css, String text) {
        var styleSheet = new StyleSheet();
        // The whole CSS string is added in one call, so it may hold several rules.
        styleSheet.addRule(css);

        Reader stringReader = new StringReader(text);
        var htmlEditorKit = new HTMLEditorKit();
        htmlEditorKit.setStyleSheet(styleSheet);
        var htmlDocument = (HTMLDocument) htmlEditorKit.createDefaultDocument();
        try {
            // Parses the markup into the fresh document starting at offset 0, and failures are
            // only logged.
            htmlEditorKit.read(stringReader, htmlDocument, 0);
        } catch (IOException | BadLocationException ex) {
            Logger.getLogger(UI.class.getName()).log(Level.SEVERE, null, ex);
        }

        return new Pair<>(htmlEditorKit, htmlDocument);
    }

    private void execute() {
        String text = prompt.getText();
        prompt.setText("");

        // For example, "> " becomes "blank", while ">look " becomes " look" after the replace and
        // then "look" after the trim.
        if (text.replaceAll("\r\n", "").equals("> "))
            text = "blank";
        else {
            text = text.replace(">", " ");
            text = text.trim().replaceAll("\r\n", "");
        }

        List<String> responses = zbot.processCmd(text);
        // Sends a closing event, which EXIT_ON_CLOSE turns into ending the process.
        if (zbot.shouldQuit()) dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));

        responses.stream().forEach(r -> {
            // Goes through the redirected System.out, so the worker shows it in the output pane.
            System.out.println(r);
            inWriter.print(r);
        });

        // Refreshes the header after every command, even one that adds no responses.
        updateScore("Score: " + zbot.currentScore());
    }

    public void keyReleased(KeyEvent e) {
        // The command runs on release.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) this.execute();
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }
}

/*
 * Starts the game by building the styles and starting HTML for two text panels, loading a
 * placeholder image from the classpath, and passing them with a new ZombieBot to UI.
 */
import javax.swing.ImageIcon;

import util.UI;
import world.ZombieBot;

public class Main {
    public static void main(String[] args) {
        String textPanelCSS = "body { font-family: sans-serif; }";
        // MainTest checks that the output pane contains "Type help", so keep that phrase.
        String textPanelHtml = "<html><body><p>Zombies are coming! Type help for the commands.<br></p></body></html>";
        String nameScoreCSS = "td { font-weight: bold; }";
        // The score cell must not be a leaf, so UI.updateScore can set its inner HTML.
        String nameScoreHTML = "<html><body><table><tr><td>ZombieBot</td><td id=\"score\">Score: 0</td></tr></table></body></html>";
        // No game art: a blank placeholder.
        var gameImg = new ImageIcon(Main.class.getResource("/placeholder.png")).getImage();
        // MainTest finds the window by the title ZombieBot, so this first argument and that test
        // must change together.
        new UI("ZombieBot", new ZombieBot(), textPanelCSS, textPanelHtml, nameScoreCSS, nameScoreHTML, gameImg);
    }
}

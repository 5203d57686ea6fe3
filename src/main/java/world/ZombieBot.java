/*
 * Holds the state of one zombie fight: a count of zombies left, which starts at HORDE, and a quit
 * flag. processCmd matches a command without regard to case, updates that state and returns the
 * lines to show. shouldQuit and currentScore read the state back.
 */
package world;

import java.util.List;

public class ZombieBot {
    private static final int HORDE = 5;

    private int left = HORDE;
    private boolean quit;

    public List<String> processCmd(String cmd) {
        switch (cmd.toLowerCase()) {
            case "attack":
                // This guard keeps left from going below zero, so the score never exceeds HORDE.
                if (left == 0) return List.of("There are no zombies left to attack.");
                left--;
                return List.of("You knock a zombie down!", left + " zombie(s) left.");
            case "look":
                return List.of(left + " zombie(s) left.");
            case "help":
                return List.of("Commands: attack, look, help, quit.");
            case "quit":
                quit = true;
                return List.of("Goodbye!");
            // The literal word blank gets the same reply as an empty command.
            case "blank":
            case "":
                return List.of("Please type a command; try help.");
            default:
                return List.of("Unknown command; try help.");
        }
    }

    public boolean shouldQuit() {
        return quit;
    }

    // one point per zombie knocked down
    public int currentScore() {
        // After two attacks left is 3, so the score is 5 - 3 = 2.
        return HORDE - left;
    }
}

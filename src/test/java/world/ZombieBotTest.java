/*
 * Tests ZombieBot directly through processCmd. They check the attack countdown, the score cap,
 * matching without regard to case, the quit flag, and that blank, empty or misspelled commands all
 * point to help without scoring.
 */
package world;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ZombieBotTest {
    @Test
    void attackUntilTheHordeIsGone() {
        ZombieBot bot = new ZombieBot();
        // i runs from 4 down to 0, the count left after each of five attacks; get(1) is the second
        // line of the attack reply.
        for (int i = 4; i >= 0; i--)
            assertEquals(i + " zombie(s) left.", bot.processCmd("ATTACK").get(1));
        assertEquals(5, bot.currentScore());
        // A sixth attack is refused, and the next assert shows the score stays at 5.
        assertEquals("There are no zombies left to attack.", bot.processCmd("attack").get(0));
        assertEquals("0 zombie(s) left.", bot.processCmd("look").get(0));
        assertEquals(5, bot.currentScore());
        assertFalse(bot.shouldQuit());
    }

    @Test
    void quit() {
        ZombieBot bot = new ZombieBot();
        assertEquals("Goodbye!", bot.processCmd("Quit").get(0));
        assertTrue(bot.shouldQuit());
    }

    @Test
    void blankOrUnknownNamesHelp() {
        ZombieBot bot = new ZombieBot();
        for (String cmd : new String[] {"blank", "", "atack"})
            assertTrue(bot.processCmd(cmd).get(0).contains("help"), cmd);
        assertEquals(0, bot.currentScore());
    }
}

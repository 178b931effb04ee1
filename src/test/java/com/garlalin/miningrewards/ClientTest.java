/*
 * Plays a started game and checks what reaches the client: the figures ClientMiningState mirrors
 * from server snapshots, and the text the mining screen draws on each tab. Games.start writes the
 * config and logs Steve in, so every test begins with a snapshot already on the client. The key,
 * click and scroll calls return lists of drawn strings in the form "x,y  text", and the assertions
 * search those lists.
 */
package com.garlalin.miningrewards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.garlalin.miningrewards.client.ClientMiningState;
import com.garlalin.miningrewards.common.DailyMiningData;
import com.garlalin.miningrewards.common.DailyResetClock;
import com.garlalin.miningrewards.common.DailySpecialChallenges;
import com.garlalin.miningrewards.common.SpecialChallenge;
import org.junit.jupiter.api.Test;
import standin.Game;

class ClientTest {
    @Test
    void theClientHoldsTheServersFiguresAndPressingMAsksForThem() throws Exception {
        Game game = Games.start("{\"settings\": {\"resetType\": \"MINECRAFT_DAY\"}}");
        // Logging in alone has already delivered a snapshot to the client.
        assertTrue(ClientMiningState.hasData());
        game.breakBlock(game.player, "stone", 3, null);
        // Each break pushes a fresh snapshot, so the client's count equals the server's without
        // any request.
        assertEquals(DailyMiningData.getSnapshot(game.player).blocksMined(), ClientMiningState.blocksMined());
        assertEquals(3, ClientMiningState.blocksMined());

        // The new day reaches the client only through the answer to the request that M sends.
        game.time(24000);
        game.key("M");

        assertEquals(0, ClientMiningState.blocksMined());
        // With MINECRAFT_DAY the day is game time divided by 24000, so a game time of 24000 gives
        // day 1.
        assertEquals(game.level.getGameTime() / 24000, ClientMiningState.epochDay());
    }

    @Test
    void theScreenShowsEachTabAndScrolls() throws Exception {
        Game game = Games.start("{\"settings\": {\"realTimeResetHour\": 0}}");
        game.breakBlock(game.player, "stone", 3, null);
        // The day's first mining challenge; the challenges tab must show its block name and
        // required count.
        SpecialChallenge challenge = DailySpecialChallenges.miningChallengesForDay(DailyResetClock.currentResetEpochDay()).get(0);

        List<String> mining = game.key("M");
        assertNotNull(game.client.screen);
        assertEquals(1, Games.linesWith(mining, "Resets every day at 00:00"));
        // 3 of 100 blocks gives 3%.
        assertEquals(1, Games.linesWith(mining, "Tier 100 - 3 / 100 (3%)"));
        int tier200 = rowY(mining, "Tier 200 - ");
        // One scroll step of -1 moves the row up by 20 pixels.
        assertEquals(tier200 - 20, rowY(game.scroll(-1), "Tier 200 - "));

        // Clicks at y 60 pick tabs by x, and x 160 opens the tab whose first tier is the farming
        // tier of 25.
        assertEquals(1, Games.linesWith(game.click(160, 60), "Tier 25 - 0 / 25 (0%)"));
        assertEquals(1, Games.linesWith(game.click(260, 60),
                challenge.targetBlock().getName().getString() + " x" + challenge.requiredCount()));
        // x 340 opens the enhancement tab, which lists the x2 challenge and the current multiplier
        // of 1.
        List<String> enhancement = game.click(340, 60);
        assertEquals(1, Games.linesWith(enhancement, "Each block counts x2"));
        assertEquals(1, Games.linesWith(enhancement, "Multiplier: x1"));
    }

    private static int rowY(List<String> frame, String text) {
        // Throws if no drawn line contains the text; otherwise the y is the digits between the
        // first comma and the first space, so "12,84  Tier 200 - ..." gives 84.
        String line = frame.stream().filter(l -> l.contains(text)).findFirst().orElseThrow();
        return Integer.parseInt(line.substring(line.indexOf(',') + 1, line.indexOf(' ')));
    }
}

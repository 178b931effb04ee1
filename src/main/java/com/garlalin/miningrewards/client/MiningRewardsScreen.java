/*
 * Draws a full-screen rewards panel with four tabs: mining tiers, farming tiers, daily special
 * challenges and mining enhancements, all read from ClientMiningState and the daily data classes.
 * Each render lays the panel out from the current window size, draws the tabs and stores their
 * rectangles, then computes the total content height, clamps the scroll offset and draws the
 * selected tab's rows inside a scissor region, followed by the scrollbar. The mouse handlers
 * hit-test against the tab and scrollbar geometry stored by the most recent render. Switching tabs
 * resets the scroll to the top.
 */
package com.garlalin.miningrewards.client;

import com.garlalin.miningrewards.common.DailyEnhancementChallenges;
import com.garlalin.miningrewards.common.DailyFarmingData;
import com.garlalin.miningrewards.common.DailyMiningData;
import com.garlalin.miningrewards.common.DailySpecialChallenges;
import com.garlalin.miningrewards.common.EnhancementChallenge;
import com.garlalin.miningrewards.common.RewardTier;
import com.garlalin.miningrewards.common.SpecialChallenge;
import com.garlalin.miningrewards.config.ConfigManager;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Keeps the selected tab, the scroll position and last-frame layout as mutable fields, so one
 * instance carries its state across frames while it is open.
 */
public class MiningRewardsScreen extends Screen {
    /**
     * The selected value decides which rows render draws, which figures the summary line shows,
     * and how computeContentHeight sizes the scrollable area.
     */
    private enum Tab {
        MINING,
        FARMING,
        DAILY,
        ENHANCEMENT
    }

    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /**
     * Pixel height of one tier row, including a 4px gap below its background; the row's contents
     * are placed at offsets 4, 14, 21, 33 and 49, so the amount text on the last line must stay
     * within this height.
     */
    private static final int ROW_HEIGHT = 60;
    /**
     * Pixel height of one challenge or enhancement row; each row background stops 2px short of it,
     * leaving a gap between rows.
     */
    private static final int CHALLENGE_ROW_HEIGHT = 26;

    private Tab selectedTab = Tab.MINING;
    /**
     * Pixels scrolled down from the top of the content; render clamps it to 0..maxScroll every
     * frame, so handlers may leave it briefly out of range.
     */
    private float scrollOffset = 0.0F;

    /**
     * Tab rectangles are rewritten by drawTabs on every frame and read by mouseClicked for hit
     * tests; before the first frame they are all zero.
     */
    private int tabMiningX;
    private int tabMiningY;
    private int tabMiningWidth;
    private int tabMiningHeight;
    private int tabFarmingX;
    private int tabFarmingY;
    private int tabFarmingWidth;
    private int tabFarmingHeight;
    private int tabDailyX;
    private int tabDailyY;
    private int tabDailyWidth;
    private int tabDailyHeight;
    private int tabEnhancementX;
    private int tabEnhancementY;
    private int tabEnhancementWidth;
    private int tabEnhancementHeight;

    /**
     * Content area geometry is set by render; totalContentHeight is only refreshed when data is
     * present, so the scroll handlers use the last computed value.
     */
    private int contentX;
    private int contentY;
    private int contentWidth;
    private int contentHeight;
    private int totalContentHeight;
    /**
     * Scrollbar track and thumb geometry are written by drawScrollbar; a scrollbarHeight of 0
     * marks that no scrollbar is shown, which canScroll checks.
     */
    private int scrollbarX;
    private int scrollbarY;
    private int scrollbarWidth;
    private int scrollbarHeight;
    private int thumbY;
    private int thumbHeight;
    private boolean draggingScrollbar;
    /**
     * Distance from the thumb's top to the point where it was grabbed, so dragging keeps that
     * point under the cursor instead of snapping the thumb's top to it.
     */
    private double dragOffsetY;

    public MiningRewardsScreen() {
        super(Component.translatable("screen.miningrewards.title"));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fillGradient(0, 0, this.width, this.height, 0xFF0B0F14, 0xFF151D28);

        // The margin scales with the smaller screen dimension but is at least 10; a height of 1080
        // gives 1080 / 26 = 41, while a height of 240 gives 9, raised to 10.
        int panelMargin = Math.max(10, Math.min(this.width, this.height) / 26);
        int panelX = panelMargin;
        int panelY = panelMargin;
        int panelWidth = this.width - panelMargin * 2;
        int panelHeight = this.height - panelMargin * 2;

        graphics.fill(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0xFF1A2230);
        // Filling a second rectangle 1px inside the first leaves a 1px border in the outer colour.
        graphics.fill(panelX + 1, panelY + 1, panelX + panelWidth - 1, panelY + panelHeight - 1, 0xFF111A26);

        graphics.drawString(this.font, this.title, panelX + 12, panelY + 10, 0xFFFFFFFF, false);
        graphics.drawString(this.font, Component.literal(resetInfoText()), panelX + 12, panelY + 24, 0xFFB8C7D9, false);

        // drawTabs must run before summaryY is computed, because it sets tabMiningY and
        // tabMiningHeight that the summary position depends on.
        drawTabs(graphics, panelX, panelY, panelWidth);

        int summaryY = tabMiningY + tabMiningHeight + 8;
        drawSummaryLine(graphics, panelX + 12, summaryY, panelWidth - 24);

        contentX = panelX + 10;
        contentY = summaryY + 18;
        contentWidth = panelWidth - 20;
        // The content area takes the rest of the panel below contentY and keeps a 10px bottom
        // margin.
        contentHeight = panelHeight - (contentY - panelY) - 10;
        graphics.fill(contentX, contentY, contentX + contentWidth, contentY + contentHeight, 0xFF0E1520);
        graphics.fill(contentX, contentY, contentX + contentWidth, contentY + 1, 0xFF2A3D55);

        // Without synced data only a loading message is drawn; the content height, scroll clamp
        // and scrollbar are left untouched for this frame.
        if (!ClientMiningState.hasData()) {
            graphics.drawString(this.font, Component.translatable("screen.miningrewards.loading"), contentX + 8, contentY + 8, 0xFFE0E8F2, false);
            super.render(graphics, mouseX, mouseY, partialTick);
            return;
        }

        // Recomputed every frame because the selected tab and the challenge lists for the reset
        // day can change between frames.
        totalContentHeight = computeContentHeight();
        int maxScroll = Math.max(0, totalContentHeight - contentHeight);
        // The clamp keeps the offset valid after a resize or a tab change; with total 500 and
        // content 300 the offset is limited to 0..200.
        scrollOffset = Mth.clamp(scrollOffset, 0.0F, maxScroll);

        // The scissor clips rows scrolled above or below the content area so they never draw over
        // the header or the panel border.
        graphics.enableScissor(contentX, contentY, contentX + contentWidth, contentY + contentHeight);
        // Rows start 6px below the content top and shift up by the scrolled amount, truncated to
        // whole pixels.
        int yStart = contentY + 6 - (int)scrollOffset;
        if (selectedTab == Tab.MINING || selectedTab == Tab.FARMING) {
            drawTierRows(graphics, yStart);
        } else if (selectedTab == Tab.DAILY) {
            drawDailyRows(graphics, yStart);
        } else {
            drawEnhancementRows(graphics, yStart);
        }
        graphics.disableScissor();
        drawScrollbar(graphics, maxScroll);

        super.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    protected void renderBlurredBackground(float partialTick) {
        // Disable Minecraft's default blur/global overlay so only our mod background is visible.
    }

    private void drawTabs(GuiGraphics graphics, int panelX, int panelY, int panelWidth) {
        int tabY = panelY + 42;
        int tabHeight = 18;
        int tabGap = 4;
        // Every tab gets the same width: the widest translated label plus 16px of padding, but
        // never less than 88.
        int tabWidth = Math.max(
                88,
                Math.max(
                        Math.max(this.font.width(tabTitle(Tab.MINING)), this.font.width(tabTitle(Tab.FARMING))),
                        Math.max(this.font.width(tabTitle(Tab.DAILY)), this.font.width(tabTitle(Tab.ENHANCEMENT)))
                ) + 16
        );

        // The tabs are right-aligned, so the first one starts four widths and three gaps from the
        // panel's right edge minus 10; with panelWidth 400 and tabWidth 88 that gives panelX + 400
        // - 352 - 12 - 10 = panelX + 26.
        tabMiningX = panelX + panelWidth - tabWidth * 4 - tabGap * 3 - 10;
        tabFarmingX = tabMiningX + tabWidth + tabGap;
        tabDailyX = tabFarmingX + tabWidth + tabGap;
        tabEnhancementX = tabDailyX + tabWidth + tabGap;
        tabMiningY = tabY;
        tabFarmingY = tabY;
        tabDailyY = tabY;
        tabEnhancementY = tabY;
        tabMiningWidth = tabWidth;
        tabFarmingWidth = tabWidth;
        tabDailyWidth = tabWidth;
        tabEnhancementWidth = tabWidth;
        tabMiningHeight = tabHeight;
        tabFarmingHeight = tabHeight;
        tabDailyHeight = tabHeight;
        tabEnhancementHeight = tabHeight;

        drawTab(graphics, tabMiningX, tabY, tabWidth, tabHeight, tabTitle(Tab.MINING), selectedTab == Tab.MINING);
        drawTab(graphics, tabFarmingX, tabY, tabWidth, tabHeight, tabTitle(Tab.FARMING), selectedTab == Tab.FARMING);
        drawTab(graphics, tabDailyX, tabY, tabWidth, tabHeight, tabTitle(Tab.DAILY), selectedTab == Tab.DAILY);
        drawTab(graphics, tabEnhancementX, tabY, tabWidth, tabHeight, tabTitle(Tab.ENHANCEMENT), selectedTab == Tab.ENHANCEMENT);
    }

    /**
     * The active tab gets brighter fill, border and text colours; the border is only a 1px line
     * along the bottom, and the label is centred horizontally at y + 5.
     */
    private void drawTab(GuiGraphics graphics, int x, int y, int w, int h, String label, boolean active) {
        int bg = active ? 0xFF2D6CA4 : 0xFF253346;
        int border = active ? 0xFF8ED0FF : 0xFF50637A;
        int text = active ? 0xFFFFFFFF : 0xFFD5E0EC;
        graphics.fill(x, y, x + w, y + h, bg);
        graphics.fill(x, y + h - 1, x + w, y + h, border);
        graphics.drawCenteredString(this.font, label, x + w / 2, y + 5, text);
    }

    /**
     * Builds one line of date, activity and progress whose parts depend on the tab, then clips it
     * to the given width.
     */
    private void drawSummaryLine(GuiGraphics graphics, int x, int y, int width) {
        String day = Component.translatable("screen.miningrewards.today").getString() + ": " + formatDay(ClientMiningState.epochDay());
        String activity;
        // The enhancement tab reuses the blocks-mined count, since enhancements are mining-based.
        if (selectedTab == Tab.MINING || selectedTab == Tab.ENHANCEMENT) {
            activity = Component.translatable("screen.miningrewards.blocks").getString() + ": " + ClientMiningState.blocksMined();
        } else if (selectedTab == Tab.FARMING) {
            activity = Component.translatable("screen.miningrewards.activity.crops", ClientMiningState.cropsHarvested()).getString();
        } else {
            // The daily tab shows claimed counts for mining and farming challenges; newlines in
            // the translation are turned into spaces so it stays on one line.
            activity = Component.translatable(
                    "screen.miningrewards.progress.daily",
                    completedDailyChallenges(false),
                    completedDailyChallenges(true)
            ).getString().replace('\n', ' ');
        }
        String progress;
        if (selectedTab == Tab.MINING) {
            progress = Component.translatable("screen.miningrewards.xp").getString() + ": " + ClientMiningState.miningXp();
        } else if (selectedTab == Tab.FARMING) {
            progress = Component.translatable("screen.miningrewards.progress.farming_xp", ClientMiningState.farmingXp()).getString();
        } else if (selectedTab == Tab.ENHANCEMENT) {
            progress = Component.translatable("screen.miningrewards.progress.multiplier", ClientMiningState.cumulativeMultiplier()).getString();
        } else {
            // The daily tab has no progress part, so the line below also drops the trailing
            // separator when progress is empty.
            progress = "";
        }

        String line = day + "   |   " + activity + (progress.isEmpty() ? "" : "   |   " + progress);
        // Clips to 4px less than the available width so long translations never run past the panel
        // edge.
        String clipped = this.font.plainSubstrByWidth(line, width - 4);
        graphics.drawString(this.font, Component.literal(clipped), x, y, 0xFFE8F2FF, false);
    }

    /**
     * Must match the vertical layout of the draw methods, or the scroll range will be off; five
     * mining tiers give 5 * 60 + 8 = 308, and three mining plus two farming challenges give 22 +
     * 78 + 16 + 22 + 52 + 8 = 198.
     */
    private int computeContentHeight() {
        if (selectedTab == Tab.MINING) {
            return DailyMiningData.getTiers().length * ROW_HEIGHT + 8;
        }
        if (selectedTab == Tab.FARMING) {
            return DailyFarmingData.getTiers().length * ROW_HEIGHT + 8;
        }
        if (selectedTab == Tab.DAILY) {
            int m = DailySpecialChallenges.miningChallengesForDay(ClientMiningState.resetEpochDay()).size();
            int f = DailySpecialChallenges.farmingChallengesForDay(ClientMiningState.resetEpochDay()).size();
            return 22 + m * CHALLENGE_ROW_HEIGHT + 16 + 22 + f * CHALLENGE_ROW_HEIGHT + 8;
        }
        int e = DailyEnhancementChallenges.miningEnhancementsForDay(ClientMiningState.resetEpochDay()).size();
        return 22 + e * CHALLENGE_ROW_HEIGHT + 8;
    }

    private void drawTierRows(GuiGraphics graphics, int yStart) {
        // The tab picks the tier array, the progress counter and the claimed set together; claimed
        // tiers are looked up by their threshold value, not their index.
        int[] tiers = selectedTab == Tab.FARMING ? DailyFarmingData.getTiers() : DailyMiningData.getTiers();
        int progress = selectedTab == Tab.FARMING ? ClientMiningState.cropsHarvested() : ClientMiningState.blocksMined();
        Set<Integer> claimed = selectedTab == Tab.FARMING ? ClientMiningState.claimedFarmingTiers() : ClientMiningState.claimedMiningTiers();

        for (int i = 0; i < tiers.length; i++) {
            int threshold = tiers[i];
            int y = yStart + i * ROW_HEIGHT;
            boolean isClaimed = claimed.contains(threshold);
            int bg = isClaimed ? 0xFF1D3A2B : 0xFF1F2B3A;
            int border = isClaimed ? 0xFF53B886 : 0xFF4C6C8C;

            graphics.fill(contentX + 6, y, contentX + contentWidth - 12, y + ROW_HEIGHT - 4, bg);
            graphics.fill(contentX + 6, y, contentX + contentWidth - 12, y + 1, border);

            // Percent is truncated and capped; progress 75 of threshold 200 gives 0.375, so 37%,
            // and any progress past the threshold shows 100%. A threshold of zero or less shows 0
            // instead of dividing by it.
            int pct = threshold <= 0 ? 0 : (int)(100.0F * Mth.clamp(progress / (float)threshold, 0.0F, 1.0F));
            float progressRatio = threshold <= 0 ? 0.0F : Mth.clamp(progress / (float)threshold, 0.0F, 1.0F);
            String status = isClaimed
                    ? Component.translatable("screen.miningrewards.claimed").getString() + " (100%)"
                    : progress + " / " + threshold + " (" + pct + "%)";
            String title = Component.translatable("screen.miningrewards.tier.label", threshold, status).getString();
            graphics.drawString(this.font, Component.literal(title), contentX + 10, y + 4, 0xFFF4F8FF, false);

            int barX = contentX + 10;
            int barY = y + 14;
            int barWidth = Math.max(8, contentWidth - 24);
            int barHeight = 5;
            // The fill width is rounded and kept within the bar; a 300px bar at ratio 0.375 fills
            // 112.5, rounded to 113.
            int barFillWidth = Math.max(0, Math.min(barWidth, Math.round(barWidth * progressRatio)));
            int barBg = 0xFF142333;
            int barBorder = 0xFF355067;
            int barFill = isClaimed ? 0xFF58C68F : 0xFF6FA4D4;

            graphics.fill(barX, barY, barX + barWidth, barY + barHeight, barBg);
            graphics.fill(barX, barY, barX + barWidth, barY + 1, barBorder);
            // A zero-width fill is skipped, so an empty bar shows only its background and top
            // border.
            if (barFillWidth > 0) {
                graphics.fill(barX, barY + 1, barX + barFillWidth, barY + barHeight, barFill);
            }

            RewardTier reward = selectedTab == Tab.FARMING
                    ? DailyFarmingData.getRewardTier(threshold)
                    : DailyMiningData.getRewardTier(threshold);
            // When no reward is defined for a threshold, the row shows only its title and progress
            // bar.
            if (reward != null) {
                String desc = Component.translatable(
                        "screen.miningrewards.tier.rewards",
                        reward.experiencePointsReward(),
                        reward.rewardPools().size()
                ).getString();
                graphics.drawString(this.font, Component.literal(this.font.plainSubstrByWidth(desc, contentWidth - 24)), contentX + 10, y + 21, 0xFFD5E3F0, false);

                int slotWidth = 52;
                // As many 52px preview slots as fit in the row, at least one; a content width of
                // 400 gives (400 - 30) / 52 = 7 slots.
                List<RewardPreview> previews = previewStacks(reward, Math.max(1, (contentWidth - 30) / slotWidth));
                int iconY = y + 33;
                int amountY = y + 49;
                for (int p = 0; p < previews.size(); p++) {
                    int slotX = contentX + 10 + p * slotWidth;
                    RewardPreview preview = previews.get(p);
                    // Centres the 16px item icon within its slot.
                    int iconX = slotX + (slotWidth - 16) / 2;
                    graphics.renderItem(new ItemStack(preview.item(), 1), iconX, iconY);
                    String amount = formatRange(preview.minCount(), preview.maxCount());
                    String clipped = this.font.plainSubstrByWidth(amount, slotWidth - 2);
                    // Centres the clipped amount text under the icon; the max keeps it from
                    // starting left of the slot.
                    int amountX = slotX + Math.max(0, (slotWidth - this.font.width(clipped)) / 2);
                    graphics.drawString(this.font, Component.literal(clipped), amountX, amountY, 0xFFE2EEF8, false);
                }
            }
        }
    }

    /**
     * Draws a mining section and then a farming section, each with a header, passing the running y
     * through drawSpecialChallengeRow, which returns where the next row starts.
     */
    private void drawDailyRows(GuiGraphics graphics, int yStart) {
        List<SpecialChallenge> mining = DailySpecialChallenges.miningChallengesForDay(ClientMiningState.resetEpochDay());
        List<SpecialChallenge> farming = DailySpecialChallenges.farmingChallengesForDay(ClientMiningState.resetEpochDay());

        int y = yStart;
        graphics.drawString(this.font, Component.translatable("screen.miningrewards.daily.mining_title"), contentX + 8, y, 0xFFFFFFFF, false);
        y += 18;
        for (SpecialChallenge c : mining) {
            y = drawSpecialChallengeRow(graphics, c, y, false);
        }

        y += 8;
        graphics.drawString(this.font, Component.translatable("screen.miningrewards.daily.farming_title"), contentX + 8, y, 0xFFFFFFFF, false);
        y += 18;
        for (SpecialChallenge c : farming) {
            y = drawSpecialChallengeRow(graphics, c, y, true);
        }
    }

    /**
     * Draws one challenge row using the mining or farming progress and claim lookups, and returns
     * the y just below it.
     */
    private int drawSpecialChallengeRow(GuiGraphics graphics, SpecialChallenge challenge, int y, boolean farming) {
        int progress = farming
                ? ClientMiningState.farmingChallengeProgress(challenge.id())
                : ClientMiningState.miningChallengeProgress(challenge.id());
        boolean claimed = farming
                ? ClientMiningState.isFarmingChallengeClaimed(challenge.id())
                : ClientMiningState.isMiningChallengeClaimed(challenge.id());

        graphics.fill(contentX + 6, y, contentX + contentWidth - 12, y + CHALLENGE_ROW_HEIGHT - 2, 0xFF1E2A38);
        graphics.renderItem(new ItemStack(challenge.displayItem()), contentX + 10, y + 4);

        String title = challenge.targetBlock().getName().getString() + " x" + challenge.requiredCount();
        String status = claimed
                ? Component.translatable("screen.miningrewards.claimed").getString()
                : progress + " / " + challenge.requiredCount();
        // 180px is kept free at the right so the title does not overlap the right-aligned XP
        // reward.
        graphics.drawString(this.font, Component.literal(this.font.plainSubstrByWidth(title, contentWidth - 180)), contentX + 30, y + 4, 0xFFEAF3FF, false);
        graphics.drawString(this.font, Component.literal(status), contentX + 30, y + 14, claimed ? 0xFF8BE4B1 : 0xFFCADCED, false);

        String reward = "+" + challenge.rewardTier().experiencePointsReward() + " XP";
        // Right-aligns the reward text 12px inside the content's right edge, matching the row
        // background's right side.
        int rewardX = contentX + contentWidth - 12 - this.font.width(reward);
        graphics.drawString(this.font, Component.literal(reward), rewardX, y + 9, 0xFFF8D98D, false);
        return y + CHALLENGE_ROW_HEIGHT;
    }

    /**
     * Lists the mining enhancements for the reset day under one header; a claimed enhancement is
     * shown as active and each row shows its multiplier bonus on the right.
     */
    private void drawEnhancementRows(GuiGraphics graphics, int yStart) {
        List<EnhancementChallenge> list = DailyEnhancementChallenges.miningEnhancementsForDay(ClientMiningState.resetEpochDay());
        int y = yStart;

        graphics.drawString(this.font, Component.translatable("screen.miningrewards.enhancement.header"), contentX + 8, y, 0xFFFFFFFF, false);
        y += 18;

        for (EnhancementChallenge c : list) {
            int progress = ClientMiningState.enhancementProgress(c.id());
            boolean claimed = ClientMiningState.isEnhancementClaimed(c.id());
            graphics.fill(contentX + 6, y, contentX + contentWidth - 12, y + CHALLENGE_ROW_HEIGHT - 2, 0xFF202E3E);

            graphics.renderItem(new ItemStack(c.targetBlock().asItem()), contentX + 10, y + 4);
            String title = c.targetBlock().getName().getString() + " x" + c.requiredCount();
            String status = claimed
                    ? Component.translatable("screen.miningrewards.enhancement.active").getString()
                    : progress + " / " + c.requiredCount();
            String bonus = Component.translatable("screen.miningrewards.enhancement.bonus", c.multiplier()).getString();

            // 220px is kept free at the right for the bonus text, more than daily rows reserve.
            graphics.drawString(this.font, Component.literal(this.font.plainSubstrByWidth(title, contentWidth - 220)), contentX + 30, y + 4, 0xFFEAF3FF, false);
            graphics.drawString(this.font, Component.literal(status), contentX + 30, y + 14, claimed ? 0xFF8BE4B1 : 0xFFCADCED, false);
            int bonusX = contentX + contentWidth - 12 - this.font.width(bonus);
            graphics.drawString(this.font, Component.literal(bonus), bonusX, y + 9, 0xFFF8D98D, false);

            y += CHALLENGE_ROW_HEIGHT;
        }
    }

    /**
     * Draws the scrollbar only when the content overflows; otherwise it zeroes scrollbarHeight and
     * cancels any drag, which disables scrollbar input through canScroll.
     */
    private void drawScrollbar(GuiGraphics graphics, int maxScroll) {
        if (maxScroll <= 0) {
            scrollbarHeight = 0;
            draggingScrollbar = false;
            return;
        }
        int barX = contentX + contentWidth - 8;
        int barY = contentY + 2;
        int barW = 5;
        int barH = contentHeight - 4;

        // The thumb size follows the visible fraction, at least 16px; with content 300, total 600
        // and track 296 the thumb is 148, leaving 148 of travel, so an offset of 150 out of 300
        // places it 74px below the track top.
        int thumbH = Math.max(16, (int)((contentHeight / (float)totalContentHeight) * barH));
        int thumbTravel = Math.max(1, barH - thumbH);
        int thumbY = barY + (int)((scrollOffset / (float)maxScroll) * thumbTravel);

        scrollbarX = barX;
        scrollbarY = barY;
        scrollbarWidth = barW;
        scrollbarHeight = barH;
        // Stored for mouseClicked and setScrollFromThumbTop; the local thumbY shadows the field,
        // hence the explicit this.
        this.thumbY = thumbY;
        this.thumbHeight = thumbH;

        graphics.fill(barX, barY, barX + barW, barY + barH, 0xFF273646);
        graphics.fill(barX, thumbY, barX + barW, thumbY + thumbH, 0xFF6FA4D4);
    }

    /**
     * Flattens each pool's options in order and stops as soon as limit previews are collected, so
     * pools beyond the visible slots are not read.
     */
    private List<RewardPreview> previewStacks(RewardTier reward, int limit) {
        List<RewardPreview> stacks = new ArrayList<>();
        for (RewardTier.RewardPool pool : reward.rewardPools()) {
            for (RewardTier.ItemRewardOption option : pool.options()) {
                stacks.add(new RewardPreview(option.item(), option.minCount(), option.maxCount()));
                if (stacks.size() >= limit) return stacks;
            }
        }
        return stacks;
    }

    /**
     * Shows a single count as x3 and a range as x1-4.
     */
    private String formatRange(int minCount, int maxCount) {
        if (minCount == maxCount) return "x" + minCount;
        return "x" + minCount + "-" + maxCount;
    }

    private String tabTitle(Tab tab) {
        return switch (tab) {
            case MINING -> Component.translatable("screen.miningrewards.tab.mining").getString();
            case FARMING -> Component.translatable("screen.miningrewards.tab.farming").getString();
            case DAILY -> Component.translatable("screen.miningrewards.tab.daily").getString();
            case ENHANCEMENT -> Component.translatable("screen.miningrewards.tab.enhancement").getString();
        };
    }

    private String resetHourText() {
        // The configured hour is clamped to 0..23 and padded to two digits, so 7 becomes 07:00.
        int hour = Mth.clamp(ConfigManager.getRealTimeResetHour(), 0, 23);
        return String.format(Locale.ROOT, "%02d:00", hour);
    }

    private String resetInfoText() {
        String resetType = ConfigManager.getResetType();
        // The reset type is compared ignoring case; any other value, including null, falls back to
        // the real-time message.
        if ("MINECRAFT_DAY".equalsIgnoreCase(resetType)) {
            return Component.translatable("screen.miningrewards.reset_info.minecraft_day").getString();
        }
        return Component.translatable("screen.miningrewards.reset_info.real_time", resetHourText()).getString();
    }

    /**
     * Counts how many of the reset day's mining or farming challenges are claimed, for the daily
     * summary.
     */
    private int completedDailyChallenges(boolean farming) {
        List<SpecialChallenge> challenges = farming
                ? DailySpecialChallenges.farmingChallengesForDay(ClientMiningState.resetEpochDay())
                : DailySpecialChallenges.miningChallengesForDay(ClientMiningState.resetEpochDay());
        int completed = 0;
        for (SpecialChallenge challenge : challenges) {
            boolean claimed = farming
                    ? ClientMiningState.isFarmingChallengeClaimed(challenge.id())
                    : ClientMiningState.isMiningChallengeClaimed(challenge.id());
            if (claimed) {
                completed++;
            }
        }
        return completed;
    }

    private String formatDay(long epochDay) {
        // Converts the synced epoch day to a yyyy-MM-dd date.
        return LocalDate.ofEpochDay(epochDay).format(DATE_FORMAT);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Scrolls 20px per wheel unit, and a positive scrollY moves up; it relies on heights stored by
     * the last render and passes the event on when nothing overflows.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int maxScroll = Math.max(0, totalContentHeight - contentHeight);
        if (maxScroll > 0) {
            scrollOffset = Mth.clamp(scrollOffset - (float)(scrollY * 20.0), 0.0F, maxScroll);
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button is handled; clicking the tab that is already selected is not
        // consumed here and falls through to the later checks.
        if (button == 0) {
            if (inside(mouseX, mouseY, tabMiningX, tabMiningY, tabMiningWidth, tabMiningHeight)
                    && selectedTab != Tab.MINING) {
                selectedTab = Tab.MINING;
                // Each tab switch resets scrolling so the new tab starts at its top.
                scrollOffset = 0.0F;
                return true;
            }
            if (inside(mouseX, mouseY, tabFarmingX, tabFarmingY, tabFarmingWidth, tabFarmingHeight)
                    && selectedTab != Tab.FARMING) {
                selectedTab = Tab.FARMING;
                scrollOffset = 0.0F;
                return true;
            }
            if (inside(mouseX, mouseY, tabDailyX, tabDailyY, tabDailyWidth, tabDailyHeight)
                    && selectedTab != Tab.DAILY) {
                selectedTab = Tab.DAILY;
                scrollOffset = 0.0F;
                return true;
            }
            if (inside(mouseX, mouseY, tabEnhancementX, tabEnhancementY, tabEnhancementWidth, tabEnhancementHeight)
                    && selectedTab != Tab.ENHANCEMENT) {
                selectedTab = Tab.ENHANCEMENT;
                scrollOffset = 0.0F;
                return true;
            }
            // A press on the thumb starts a drag; a press elsewhere on the track pages up or down
            // depending on which side of the thumb it lands.
            if (canScroll() && inside(mouseX, mouseY, scrollbarX, scrollbarY, scrollbarWidth, scrollbarHeight)) {
                if (mouseY >= thumbY && mouseY <= thumbY + thumbHeight) {
                    draggingScrollbar = true;
                    dragOffsetY = mouseY - thumbY;
                } else {
                    // Pages by 80% of the visible height, at least 24px; a content height of 300
                    // pages by 240. The next render clamps the result again.
                    float pageStep = Math.max(24.0F, contentHeight * 0.8F);
                    if (mouseY < thumbY) {
                        scrollOffset = Math.max(0.0F, scrollOffset - pageStep);
                    } else {
                        int maxScroll = Math.max(0, totalContentHeight - contentHeight);
                        scrollOffset = Math.min(maxScroll, scrollOffset + pageStep);
                    }
                }
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Dragging only moves the view while a drag started on the thumb and the content still
        // overflows.
        if (button == 0 && draggingScrollbar && canScroll()) {
            setScrollFromThumbTop(mouseY - dragOffsetY);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Releasing the left button ends any drag, even if the cursor has left the scrollbar.
        if (button == 0 && draggingScrollbar) {
            draggingScrollbar = false;
            return true;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    /**
     * Requires both overflowing content and a scrollbar drawn on the last frame, so input never
     * acts on a track that is not shown.
     */
    private boolean canScroll() {
        return Math.max(0, totalContentHeight - contentHeight) > 0 && scrollbarHeight > 0;
    }

    /**
     * Inverts the thumb placement from drawScrollbar: with track top 100, track 296 and thumb 148,
     * travel is 148, so a thumb top of 174 gives a ratio of 0.5 and an offset of 150 when
     * maxScroll is 300.
     */
    private void setScrollFromThumbTop(double thumbTopY) {
        int maxScroll = Math.max(0, totalContentHeight - contentHeight);
        if (maxScroll <= 0) {
            scrollOffset = 0.0F;
            return;
        }
        int minThumbY = scrollbarY;
        int maxThumbY = scrollbarY + scrollbarHeight - thumbHeight;
        // Keeps the thumb within the track even when the cursor is dragged past either end.
        double clampedThumbY = Mth.clamp((float)thumbTopY, (float)minThumbY, (float)maxThumbY);
        double travel = Math.max(1.0, maxThumbY - minThumbY);
        double ratio = (clampedThumbY - minThumbY) / travel;
        scrollOffset = (float)(ratio * maxScroll);
    }

    private boolean inside(double mouseX, double mouseY, int x, int y, int width, int height) {
        // All four edges are inclusive, so a point exactly on the right or bottom edge still
        // counts as inside.
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }

    /**
     * Holds one previewed reward item with its count range for the tier rows.
     */
    private record RewardPreview(Item item, int minCount, int maxCount) {}
}

/*
 * Carries a player's full daily progress from server to client in one custom payload. It holds two
 * day numbers, mining and farming counters with claimed tiers, challenge and enhancement progress
 * maps with claimed ids, and a cumulative multiplier. The server builds it with fromSnapshots from
 * four state records, and STREAM_CODEC turns it into bytes with encode and back with decode. On
 * the client, handle hands every field to ClientMiningState.update. encode and decode must walk
 * the fields in exactly the same order and widths, since the buffer holds no field names.
 */
package com.garlalin.miningrewards.network;

import com.garlalin.miningrewards.MiningRewardsMod;
import com.garlalin.miningrewards.client.ClientMiningState;
import com.garlalin.miningrewards.common.EnhancementState;
import com.garlalin.miningrewards.common.FarmingSnapshot;
import com.garlalin.miningrewards.common.MiningSnapshot;
import com.garlalin.miningrewards.common.SpecialChallengeState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class S2CMiningDataPacket implements CustomPacketPayload {
    /**
     * Identifies this payload on the network under the mod namespace with path sync_data; type()
     * returns it.
     */
    public static final Type<S2CMiningDataPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath(MiningRewardsMod.MOD_ID, "sync_data")
    );

    /**
     * Binds the static encode and decode pair; changing one without the other corrupts every field
     * read after the point where they differ.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, S2CMiningDataPacket> STREAM_CODEC =
            StreamCodec.of(S2CMiningDataPacket::encode, S2CMiningDataPacket::decode);

    /**
     * Taken from the mining snapshot, whereas resetEpochDay comes from the special-challenge
     * state.
     */
    private final long epochDay;
    private final long resetEpochDay;
    private final int blocksMined;
    private final int miningXp;
    /**
     * Claimed tier numbers, each sent as a fixed 4-byte int; as a set it carries no order and no
     * duplicates.
     */
    private final Set<Integer> claimedMiningTiers;
    private final int cropsHarvested;
    private final int farmingXp;
    private final Set<Integer> claimedFarmingTiers;
    /**
     * Challenge id to progress count; the counts travel as varints.
     */
    private final Map<String, Integer> miningChallengeProgress;
    private final Set<String> claimedMiningChallenges;
    private final Map<String, Integer> farmingChallengeProgress;
    private final Set<String> claimedFarmingChallenges;
    private final Map<String, Integer> enhancementProgress;
    private final Set<String> claimedEnhancements;
    /**
     * Sent as a full 8-byte long, unlike the varint progress values.
     */
    private final long cumulativeMultiplier;

    /**
     * Stores every argument as given, collections included. A caller that later changes a set or
     * map it passed in therefore also changes what encode writes for this packet.
     */
    public S2CMiningDataPacket(long epochDay, long resetEpochDay, int blocksMined, int miningXp, Set<Integer> claimedMiningTiers,
                               int cropsHarvested, int farmingXp, Set<Integer> claimedFarmingTiers,
                               Map<String, Integer> miningChallengeProgress, Set<String> claimedMiningChallenges,
                               Map<String, Integer> farmingChallengeProgress, Set<String> claimedFarmingChallenges,
                               Map<String, Integer> enhancementProgress, Set<String> claimedEnhancements,
                               long cumulativeMultiplier) {
        this.epochDay = epochDay;
        this.resetEpochDay = resetEpochDay;
        this.blocksMined = blocksMined;
        this.miningXp = miningXp;
        this.claimedMiningTiers = claimedMiningTiers;
        this.cropsHarvested = cropsHarvested;
        this.farmingXp = farmingXp;
        this.claimedFarmingTiers = claimedFarmingTiers;
        this.miningChallengeProgress = miningChallengeProgress;
        this.claimedMiningChallenges = claimedMiningChallenges;
        this.farmingChallengeProgress = farmingChallengeProgress;
        this.claimedFarmingChallenges = claimedFarmingChallenges;
        this.enhancementProgress = enhancementProgress;
        this.claimedEnhancements = claimedEnhancements;
        this.cumulativeMultiplier = cumulativeMultiplier;
    }

    /**
     * epochDay comes from the mining snapshot and resetEpochDay from the special-challenge state;
     * the other values map one to one, in order, onto the constructor's parameters. A null record
     * argument throws before any packet exists.
     */
    public static S2CMiningDataPacket fromSnapshots(MiningSnapshot mining, FarmingSnapshot farming,
                                                    SpecialChallengeState specials, EnhancementState enhancements) {
        return new S2CMiningDataPacket(
                mining.epochDay(),
                specials.resetEpochDay(),
                mining.blocksMined(),
                mining.miningXp(),
                mining.claimedThresholds(),
                farming.cropsHarvested(),
                farming.farmingXp(),
                farming.claimedThresholds(),
            specials.miningProgress(),
            specials.claimedMining(),
            specials.farmingProgress(),
            specials.claimedFarming(),
            enhancements.progress(),
            enhancements.claimed(),
            enhancements.cumulativeMultiplier()
        );
    }

    /**
     * Reads the fields back in encode's order. The collections come out as new HashMap and HashSet
     * instances, so the client's iteration order need not match the server's.
     */
    public static S2CMiningDataPacket decode(RegistryFriendlyByteBuf buffer) {
        long day = buffer.readLong();
        long resetEpochDay = buffer.readLong();
        int blocksMined = buffer.readInt();
        int miningXp = buffer.readInt();
        Set<Integer> claimedMining = readSet(buffer);
        int cropsHarvested = buffer.readInt();
        int farmingXp = buffer.readInt();
        Set<Integer> claimedFarming = readSet(buffer);
        Map<String, Integer> miningChallengeProgress = readProgressMap(buffer);
        Set<String> claimedMiningChallenges = readStringSet(buffer);
        Map<String, Integer> farmingChallengeProgress = readProgressMap(buffer);
        Set<String> claimedFarmingChallenges = readStringSet(buffer);
        Map<String, Integer> enhancementProgress = readProgressMap(buffer);
        Set<String> claimedEnhancements = readStringSet(buffer);
        long cumulativeMultiplier = buffer.readLong();
        return new S2CMiningDataPacket(day, resetEpochDay, blocksMined, miningXp, claimedMining, cropsHarvested, farmingXp, claimedFarming,
            miningChallengeProgress, claimedMiningChallenges, farmingChallengeProgress, claimedFarmingChallenges, enhancementProgress, claimedEnhancements,
            cumulativeMultiplier);
    }

    /**
     * Writes a fixed layout: 8+8 bytes of days, 4+4 of mining counts, the mining tier set, 4+4 of
     * farming counts, the farming tier set, three progress-map and id-set pairs, then an 8-byte
     * multiplier. A null collection, or a null Integer being unboxed, fails here with a
     * NullPointerException.
     */
    public static void encode(RegistryFriendlyByteBuf buffer, S2CMiningDataPacket packet) {
        buffer.writeLong(packet.epochDay);
        buffer.writeLong(packet.resetEpochDay);
        buffer.writeInt(packet.blocksMined);
        buffer.writeInt(packet.miningXp);
        writeSet(buffer, packet.claimedMiningTiers);
        buffer.writeInt(packet.cropsHarvested);
        buffer.writeInt(packet.farmingXp);
        writeSet(buffer, packet.claimedFarmingTiers);
        writeProgressMap(buffer, packet.miningChallengeProgress);
        writeStringSet(buffer, packet.claimedMiningChallenges);
        writeProgressMap(buffer, packet.farmingChallengeProgress);
        writeStringSet(buffer, packet.claimedFarmingChallenges);
        writeProgressMap(buffer, packet.enhancementProgress);
        writeStringSet(buffer, packet.claimedEnhancements);
        buffer.writeLong(packet.cumulativeMultiplier);
    }

    /**
     * Reads a varint count, then that many 4-byte ints; a value repeated on the wire collapses to
     * one entry in the set.
     */
    private static Set<Integer> readSet(FriendlyByteBuf buffer) {
        int size = buffer.readVarInt();
        Set<Integer> claimed = new HashSet<>();
        for (int i = 0; i < size; i++) {
            claimed.add(buffer.readInt());
        }
        return claimed;
    }

    /**
     * Layout is a varint count plus one 4-byte int per element; for {3, 5} that is 1 + 4 + 4 = 9
     * bytes.
     */
    private static void writeSet(FriendlyByteBuf buffer, Set<Integer> values) {
        buffer.writeVarInt(values.size());
        for (Integer value : values) {
            buffer.writeInt(value);
        }
    }

    /**
     * Each entry is a UTF string key followed by a varint value; if a key repeats, the later value
     * replaces the earlier one.
     */
    private static Map<String, Integer> readProgressMap(FriendlyByteBuf buffer) {
        int size = buffer.readVarInt();
        Map<String, Integer> values = new HashMap<>();
        for (int i = 0; i < size; i++) {
            values.put(buffer.readUtf(), buffer.readVarInt());
        }
        return values;
    }

    /**
     * For {"a"=10}: count 1 (1 byte), key as length 1 plus one byte, then value 10 as one varint
     * byte, 4 bytes in total. A negative value still encodes but takes five varint bytes.
     */
    private static void writeProgressMap(FriendlyByteBuf buffer, Map<String, Integer> values) {
        buffer.writeVarInt(values.size());
        for (Map.Entry<String, Integer> entry : values.entrySet()) {
            buffer.writeUtf(entry.getKey());
            buffer.writeVarInt(entry.getValue());
        }
    }

    /**
     * Same count-then-items shape as readSet, with UTF strings in place of ints.
     */
    private static Set<String> readStringSet(FriendlyByteBuf buffer) {
        int size = buffer.readVarInt();
        Set<String> values = new HashSet<>();
        for (int i = 0; i < size; i++) {
            values.add(buffer.readUtf());
        }
        return values;
    }

    /**
     * Mirror of readStringSet: a varint count, then each id as a length-prefixed UTF string.
     */
    private static void writeStringSet(FriendlyByteBuf buffer, Set<String> values) {
        buffer.writeVarInt(values.size());
        for (String value : values) {
            buffer.writeUtf(value);
        }
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Client-side entry point: forwards all fifteen fields, in declaration order, to
     * ClientMiningState.update.
     */
    public static void handle(S2CMiningDataPacket packet, IPayloadContext context) {
        ClientMiningState.update(packet.epochDay, packet.resetEpochDay, packet.blocksMined, packet.miningXp, packet.claimedMiningTiers,
                packet.cropsHarvested, packet.farmingXp, packet.claimedFarmingTiers, packet.miningChallengeProgress, packet.claimedMiningChallenges,
                packet.farmingChallengeProgress, packet.claimedFarmingChallenges, packet.enhancementProgress, packet.claimedEnhancements,
                packet.cumulativeMultiplier);
    }
}

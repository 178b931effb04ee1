/*
 * Marks the mod's entry class for NeoForge under the miningrewards id.
 */
package com.garlalin.miningrewards;

import net.neoforged.fml.common.Mod;

@Mod(MiningRewardsMod.MOD_ID)
public class MiningRewardsMod {
	public static final String MOD_ID = "miningrewards";
}

/*
 * Checks PurchaseData's NBT form: per-team counts keyed by the team UUID string, read back by load
 * and written by save.
 */
package com.quabero.buyable_claims.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import org.junit.jupiter.api.Test;

class PurchaseDataTest {
    private static final UUID TEAM = UUID.fromString("0f8fad5b-d9cb-469f-a165-70867728950e");

    @Test
    void loadSkipsKeysThatAreNotUuidsAndKeepsTheRest() {
        CompoundTag claims = new CompoundTag();
        // A key that is not a UUID is skipped rather than failing, and the other entries still
        // load; the absent force-load section reads as 0.
        claims.putInt("not-a-uuid", 9);
        claims.putInt(TEAM.toString(), 4);
        CompoundTag tag = new CompoundTag();
        tag.put("claimChunks", claims);
        PurchaseData data = PurchaseData.load(tag, null);
        assertEquals(4, data.getPurchasedClaimChunks(TEAM));
        assertEquals(0, data.getPurchasedForceLoadChunks(TEAM));
    }

    @Test
    void saveWritesBothSectionsAndMarksChangesDirty() {
        PurchaseData data = new PurchaseData();
        // Adds accumulate (2 + 3 = 5) and mark the data dirty, and save writes claimChunks even
        // when only force-load counts exist.
        data.addPurchasedForceLoadChunks(TEAM, 2);
        data.addPurchasedForceLoadChunks(TEAM, 3);
        assertTrue(data.isDirty());
        CompoundTag tag = data.save(new CompoundTag(), null);
        assertTrue(tag.contains("claimChunks"));
        assertEquals(5, PurchaseData.load(tag, null).getPurchasedForceLoadChunks(TEAM));
    }

    @Test
    void settingZeroOrLessRemovesTheEntry() {
        PurchaseData data = new PurchaseData();
        data.addPurchasedClaimChunks(TEAM, 3);
        // Setting a count to zero or below removes the team's entry, so it reads 0 and save leaves
        // it out.
        data.setPurchasedClaimChunks(TEAM, -3);
        assertEquals(0, data.getPurchasedClaimChunks(TEAM));
        assertFalse(data.save(new CompoundTag(), null).getCompound("claimChunks").contains(TEAM.toString()));
    }
}
